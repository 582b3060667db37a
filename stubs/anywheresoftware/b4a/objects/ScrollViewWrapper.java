// Stand-in for the B4A runtime's ScrollViewWrapper: a vertical ScrollView holding one inner panel
// (a BALayout as tall as its height says) that the code fills.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	/** The inner panel: a BALayout that measures to its own layout height, so the ScrollView can scroll it. */
	static class Inner extends BALayout {
		Inner(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, getLayoutParams().height), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected ScrollView newView(Context context) {
		return new ScrollView(context);
	}

	/** The inner panel; a layout's own inner view (if any) gives way to it on first use, keeping its
	 * height (else the scroll view's own). */
	public PanelWrapper getPanel() {
		ScrollView sv = getObject();
		View child = sv.getChildCount() > 0 ? sv.getChildAt(0) : null;
		if (!(child instanceof Inner)) {
			ViewGroup.LayoutParams lp = child != null ? child.getLayoutParams() : sv.getLayoutParams();
			int h = lp != null ? Math.max(0, lp.height) : 0;
			sv.removeAllViews();
			child = new Inner(sv.getContext());
			sv.addView(child, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		}
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), child);
	}

	public void ScrollToNow(int y) { getObject().scrollTo(0, y); }
	public void FullScroll(boolean bottom) { getObject().fullScroll(bottom ? View.FOCUS_DOWN : View.FOCUS_UP); }
}
