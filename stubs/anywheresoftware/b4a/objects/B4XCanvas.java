// Stand-in for the B4X library's B4XCanvas: draws on a transparent bitmap shown as a view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class B4XCanvas {
	private View view;
	private Canvas canvas;
	private int width, height;

	public void Initialize(B4XViewWrapper target) {
		view = (View) target.getObject();
		width = Math.max(1, view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth());
		height = Math.max(1, view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : view.getHeight());
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bmp);
		view.setBackground(new BitmapDrawable(view.getResources(), bmp));
	}

	public B4XRect getTargetRect() {
		B4XRect r = new B4XRect();
		r.Initialize(0, 0, width, height);
		return r;
	}

	public void ClearRect(B4XRect r) {
		Paint p = new Paint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(r.rect, p);
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStrokeWidth(strokeWidth);
		canvas.drawLine(x1, y1, x2, y2, p);
	}

	public void Invalidate() {
		view.invalidate();
	}

	public static class B4XRect {
		final RectF rect = new RectF();

		public void Initialize(float left, float top, float right, float bottom) { rect.set(left, top, right, bottom); }
		public float getLeft() { return rect.left; }
		public float getTop() { return rect.top; }
		public float getRight() { return rect.right; }
		public float getBottom() { return rect.bottom; }
		public void setLeft(float v) { rect.left = v; }
		public void setTop(float v) { rect.top = v; }
		public void setRight(float v) { rect.right = v; }
		public void setBottom(float v) { rect.bottom = v; }
	}
}
