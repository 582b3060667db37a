/*
 * Scales all child views at rate 0.3, then pins the flash button and the seek bar so their bottom
 * edges sit at 99% of the layout height.
 */
package gtl.stockmatedemo.designerscripts;

public class LS_bcscanner {

	public static void LS_general(
	    anywheresoftware.b4a.BA ba,
	    android.view.View rootView,
	    anywheresoftware.b4a.keywords.LayoutValues oldLayout,
	    java.util.Map savedProperties,
	    java.util.Map<java.lang.String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> children,
	    int width, int height,
	        float scale) throws Exception {
	    switch (1) { default: ;
	 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
	 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(children);
	 // Align the bottoms of the flash button and the seek bar to 99% of the height.
	 children.get("btnflash").vw.setTop((int)((height * 0.99) - (double) children.get("btnflash").vw.getHeight()));
	 children.get("seekbar1").vw.setTop((int)((height * 0.99) - (double) children.get("seekbar1").vw.getHeight()));
	 return;
	}
	}
}
