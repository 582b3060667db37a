/*
 * Sets the scale rate to 0.3 but passes no views through scaleAll. It only places lblmeasure
 * across the full layout width at the top edge, with a height of five times scale.
 */
package gtl.stockmatedemo.designerscripts;

public class LS_count {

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
	 children.get("lblmeasure").vw.setLeft(0); //left at 0
		                                             		      
			  children.get("lblmeasure").vw.setWidth((int)((double) width * 1.0 - 0.0)); //full width
			 children.get("lblmeasure").vw.setTop(0); //top at 0
			  // For example, scale 2.0 gives a height of 10 pixels. The int cast truncates, so
			  // scale 1.5 gives (int)7.5 = 7.
			  children.get("lblmeasure").vw.setHeight((int)((double) scale * 5.0 - 0.0)); //height of 5 scaled units
			 return;
	}
	}
}
