// Stand-in for the B4A runtime's LayoutBuilder: what the designer scripts call to position views.
// scaleAll grows every view by the same factor: 1 plus the scale rate times how much larger the
// screen (in dips) is than the 320 x 480 one that the layouts are drawn for.
package anywheresoftware.b4a.keywords;

import java.util.Map;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	private static double screenGrowth;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/** The screen that the next layout is loaded on, in pixels, with its density. */
	public static void setScreen(int width, int height, float scale) {
		screenGrowth = (width + height) / (double) scale / (320 + 480) - 1;
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	public static double getScale() {
		return 1 + scaleRate * screenGrowth;
	}

	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double f = getScale();
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * f));
			w.setTop((int) (w.getTop() * f));
			if (w.getWidth() > 0)
				w.setWidth((int) (w.getWidth() * f));
			if (w.getHeight() > 0)
				w.setHeight((int) (w.getHeight() * f));
		}
	}
}
