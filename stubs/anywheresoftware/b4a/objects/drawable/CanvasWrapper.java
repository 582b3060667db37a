// Stand-in for the B4A runtime's CanvasWrapper: what the app uses of it, measuring text as it would be
// drawn on a view; with its BitmapWrapper and RectWrapper holders.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	private float density;

	public void Initialize(View view) {
		density = view.getResources().getDisplayMetrics().density;
	}

	/** The pixel height of text drawn in the typeface at textSize (in the units of a label's text size). */
	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(typeface);
		p.setTextSize(textSize * density);
		Rect r = new Rect();
		p.getTextBounds(text, 0, text.length(), r);
		return r.height();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
