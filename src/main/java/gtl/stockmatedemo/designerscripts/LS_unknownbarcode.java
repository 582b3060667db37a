/*
 * Scales every view of this layout at a 0.3 rate and sets no explicit sizes or positions, so each
 * view keeps whatever placement the scaling gives it.
 */
package gtl.stockmatedemo.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

public class LS_unknownbarcode{
public static void LS_general (BA ba, View  rootPane, LayoutValues la, java.util.Map alltd, 
   java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
   int Width, int Height, float Scale) throws Exception{

 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
