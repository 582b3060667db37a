/*
 * Scales each child view of this scrolling settings layout at a fixed rate of 0.3, with no other
 * changes.
 */
package gtl.stockmatedemo.designerscripts;

public class LS_ftpsettings_scroller {

	public static void LS_general(
	    anywheresoftware.b4a.BA ba,
	    android.view.View rootView,
	    anywheresoftware.b4a.keywords.LayoutValues oldLayout,
	    java.util.Map savedProperties,
	    java.util.Map<java.lang.String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> children,
	    int width, int height,
	        float scale) throws Exception {
	    // The constant switch always takes its default branch exactly once, so the statements
	    // inside run in order and then return.
	    switch (1) { default: ;
	 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
	 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(children);
	 return;
	}
	}
}
