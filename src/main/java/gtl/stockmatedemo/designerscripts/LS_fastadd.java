/*
 * Scales all child views at rate 0.3, then splits the width. The title spans the full width, the
 * description and section views take the left 75%, and the count and cost fields fill the
 * remaining 25% beside them.
 */
package gtl.stockmatedemo.designerscripts;

public class LS_fastadd {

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
	 // Left column takes 75% of the width, count and cost fill the rest.
	String newWidth = anywheresoftware.b4a.BA.NumberToString(0.75 * (double) width);
	children.get("lblfastaddtitle").vw.setWidth((int)((double) width * 1.0));
	children.get("edtfastadddescription").vw.setWidth((int)(Double.parseDouble(newWidth)));
	children.get("edtfastaddcount").vw.setLeft((int)(Double.parseDouble(newWidth)));
	children.get("edtfastaddcount").vw.setWidth((int)((double) width * 1.0 - Double.parseDouble(newWidth)));
	children.get("edtfastaddcost").vw.setWidth((int)((double) width * 1.0 - Double.parseDouble(newWidth)));
	children.get("edtfastaddcost").vw.setLeft((int)(Double.parseDouble(newWidth)));
	children.get("cbofastaddsection").vw.setWidth((int)(Double.parseDouble(newWidth)));
	 return;
	}
	}
}
