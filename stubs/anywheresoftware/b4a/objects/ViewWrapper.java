// Stand-in for the B4A runtime's ViewWrapper: a view with its position in a BALayout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

	protected BALayout.LayoutParams params() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (!(lp instanceof BALayout.LayoutParams)) {
			lp = lp == null ? new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
					: new BALayout.LayoutParams(0, 0, lp.width, lp.height);
			v.setLayoutParams(lp);
		}
		return (BALayout.LayoutParams) lp;
	}

	public int getLeft() { return params().left; }
	public int getTop() { return params().top; }
	public int getWidth() { return params().width; }
	public int getHeight() { return params().height; }

	public void setLeft(int left) { params().left = left; getObject().requestLayout(); }
	public void setTop(int top) { params().top = top; getObject().requestLayout(); }
	public void setWidth(int width) { params().width = width; getObject().requestLayout(); }
	public void setHeight(int height) { params().height = height; getObject().requestLayout(); }
}
