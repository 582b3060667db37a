// Stand-in for the B4A runtime's ViewWrapper: an Android view with its place in a BALayout, its
// common properties, and the click / long-click events it raises to "<eventname>_click" etc.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** The id given to the last view made in code; each activity start resets it. */
	public static int lastId;

	/** Makes the view (in code) and wires its events to eventName. */
	public void Initialize(BA ba, String eventName) {
		T v = newView(ba.context);
		v.setId(++lastId);
		setObject(v);
		bind(ba, eventName);
	}

	@SuppressWarnings("unchecked")
	protected T newView(android.content.Context context) {
		return (T) new View(context);
	}

	/** Wires the events whose subs exist: <eventname>_click and <eventname>_longclick. */
	protected void bind(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul);
		View v = getObject();
		if (v instanceof AdapterView)
			return;
		if (ba.subExists(ev + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, ev + "_click");
				}
			});
		if (ba.subExists(ev + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEvent(view, ev + "_longclick");
					return true;
				}
			});
	}

	private ViewGroup.LayoutParams lp() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			lp = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(lp);
		}
		return lp;
	}

	/** The view's BALayout position, or null when another kind of parent places it. */
	private BALayout.LayoutParams place() {
		ViewGroup.LayoutParams lp = lp();
		return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
	}

	public int getLeft() { BALayout.LayoutParams p = place(); return p != null ? p.left : getObject().getLeft(); }
	public int getTop() { BALayout.LayoutParams p = place(); return p != null ? p.top : getObject().getTop(); }
	public int getWidth() { int w = lp().width; return w >= 0 ? w : getObject().getWidth(); }
	public int getHeight() { int h = lp().height; return h >= 0 ? h : getObject().getHeight(); }

	public void setLeft(int left) { BALayout.LayoutParams p = place(); if (p != null) p.left = left; getObject().requestLayout(); }
	public void setTop(int top) { BALayout.LayoutParams p = place(); if (p != null) p.top = top; getObject().requestLayout(); }
	public void setWidth(int width) { lp().width = width; getObject().requestLayout(); }
	public void setHeight(int height) { lp().height = height; getObject().requestLayout(); }

	public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
	public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
	public boolean getEnabled() { return getObject().isEnabled(); }
	public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
	public Object getTag() { return getObject().getTag(); }
	public void setTag(Object tag) { getObject().setTag(tag); }
	public void setColor(int color) { getObject().setBackgroundColor(color); }
	public void setBackground(Drawable drawable) { getObject().setBackground(drawable); }
	public void BringToFront() { getObject().bringToFront(); }
	public boolean RequestFocus() { return getObject().requestFocus(); }
}
