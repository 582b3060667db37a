/*
 * Lays out a two-column settings screen from the available size: it scales every view first, then
 * derives column edges and a vertical gap as fractions of Width and Height. Thirteen labels share
 * one height and the left column's edges, and are stacked top to bottom with a fixed gap. Each
 * input or checkbox then takes the right column and is centred vertically on its paired label, so
 * every label must be placed before its control. The exit button goes last, its bottom aligned
 * with the final checkbox's bottom and its right edge at the right column edge.
 */
package gtl.stockmatedemo.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

public class LS_settings{
/**
 * Gets the layout's views keyed by lowercase name, plus the available Width and Height. Every key
 * looked up below must be present: a missing one makes views.get return null, and the .vw access
 * then throws NullPointerException. rootPane, la, alltd and Scale are not read in this method.
 */
public static void LS_general (BA ba, View  rootPane, LayoutValues la, java.util.Map alltd, 
   java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
   int Width, int Height, float Scale) throws Exception{

 // Scratch value reused for each fraction below. After its last assignment it still holds 1% of
 // Height, and the first label's top depends on that.
 double gap;

 // Scaling runs before any explicit sizing, so the setWidth, setHeight, setLeft and setTop calls
 // below replace the scaled values for every view they touch.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// Column edges are fractions of Width, kept as text and parsed back with Double.parseDouble at
// each use. For Width 1000 the left column spans 10 to 600 and the right column 610 to 990,
// leaving a 10-pixel gutter between them.
gap = 0.01d*((Width));
String LeftColLeft = BA.NumberToString(gap);
gap = 0.6d*((Width));
String LeftColRight = BA.NumberToString(gap);
gap = 0.61d*((Width));
String RightColLeft = BA.NumberToString(gap);
gap = 0.99d*((Width));
String RightColRight = BA.NumberToString(gap);
// VertGap is 1% of Height, so Height 2000 gives 20. gap keeps this same value from here on.
gap = 0.01d*((Height));
String VertGap = BA.NumberToString(gap);
// Every other label and, further down, every control copies this label's height, so this height
// must be set first. For Height 2000 each row is 160 pixels high.
views.get("hhnumlabel").vw.setHeight((int)(0.08d*((Height))));
views.get("label1").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("label2").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("label3").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("label4").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("label5").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("label6").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("labelcountbeepfrequency").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("labelcountvibrate").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("lblmaxprods").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("labelphonelayout").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("labelcameraon").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("labelenableupdates").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
// Label width is the left column span, truncated to int. For Width 1000 this is 600 - 10 = 590.
views.get("hhnumlabel").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("label1").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("label2").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("label3").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("label4").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("label5").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("label6").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("labelcountbeepfrequency").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("labelcountvibrate").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("lblmaxprods").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("labelphonelayout").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("labelcameraon").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
views.get("labelenableupdates").vw.setWidth((int)((Double.parseDouble(LeftColRight))-(Double.parseDouble(LeftColLeft))));
// All labels start at the left column edge, which is 10 for Width 1000.
views.get("hhnumlabel").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label1").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label2").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label3").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label4").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label5").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label6").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelcountbeepfrequency").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelcountvibrate").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("lblmaxprods").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelphonelayout").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelcameraon").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelenableupdates").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label1").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label2").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label3").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label4").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label5").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("label6").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelcountbeepfrequency").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelcountvibrate").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("lblmaxprods").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelphonelayout").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));
views.get("labelcameraon").vw.setLeft((int)(Double.parseDouble(LeftColLeft)));

// Controls get the shared row height before they are centred, because the centring formula reads
// each control's own height.
views.get("hhnumedittext").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("outletsrowsport").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("outletsfontport").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("productsrowsport").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("productsfontport").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("viewfilefontport").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("buttonsfontport").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("chkcountclick").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("chkcountvibrate").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("edtmaxproducts").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("chkphonelayout").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("chkcameraon").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));
views.get("chkenableupdates").vw.setHeight((int)((views.get("hhnumlabel").vw.getHeight())));

// Stacking starts here. Because gap still holds 1% of Height, the first label sits VertGap below
// the top. Each later top is the previous label's top plus its height plus VertGap, so for Height
// 2000 the tops run 20, 200, 380 and so on in steps of 180. The order of these lines matters: each
// reads the top of the label before it, so moving a line up would read a top that has not been set
// yet.
views.get("hhnumlabel").vw.setTop((int)(gap));
views.get("lblmaxprods").vw.setTop((int)(((views.get("hhnumlabel").vw.getTop())+(views.get("hhnumlabel").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("label1").vw.setTop((int)(((views.get("lblmaxprods").vw.getTop())+(views.get("lblmaxprods").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("label2").vw.setTop((int)(((views.get("label1").vw.getTop())+(views.get("label1").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("label3").vw.setTop((int)(((views.get("label2").vw.getTop())+(views.get("label2").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("label4").vw.setTop((int)(((views.get("label3").vw.getTop())+(views.get("label3").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("label5").vw.setTop((int)(((views.get("label4").vw.getTop())+(views.get("label4").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("label6").vw.setTop((int)(((views.get("label5").vw.getTop())+(views.get("label5").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("labelcountbeepfrequency").vw.setTop((int)(((views.get("label6").vw.getTop())+(views.get("label6").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("labelcountvibrate").vw.setTop((int)(((views.get("labelcountbeepfrequency").vw.getTop())+(views.get("labelcountbeepfrequency").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("labelphonelayout").vw.setTop((int)(((views.get("labelcountvibrate").vw.getTop())+(views.get("labelcountvibrate").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("labelcameraon").vw.setTop((int)(((views.get("labelphonelayout").vw.getTop())+(views.get("labelphonelayout").vw.getHeight()))+(Double.parseDouble(VertGap))));
views.get("labelenableupdates").vw.setTop((int)(((views.get("labelcameraon").vw.getTop())+(views.get("labelcameraon").vw.getHeight()))+(Double.parseDouble(VertGap))));

// Each control is centred on its label as label top + label height / 2 - control height / 2, using
// integer division. With equal heights the control's top equals its label's top. For a 160-high
// label and a 101-high control, the offset is 80 - 50 = 30. Each control pairs with the label
// named in its line, so viewfilefontport sits on label6's row and buttonsfontport on label5's row.
views.get("hhnumedittext").vw.setTop((int)((views.get("hhnumlabel").vw.getTop())+((views.get("hhnumlabel").vw.getHeight()) / 2)-((views.get("hhnumedittext").vw.getHeight()) / 2)));
views.get("edtmaxproducts").vw.setTop((int)((views.get("lblmaxprods").vw.getTop())+((views.get("lblmaxprods").vw.getHeight()) / 2)-((views.get("edtmaxproducts").vw.getHeight()) / 2)));
views.get("outletsrowsport").vw.setTop((int)((views.get("label1").vw.getTop())+((views.get("label1").vw.getHeight()) / 2)-((views.get("outletsrowsport").vw.getHeight()) / 2)));
views.get("outletsfontport").vw.setTop((int)((views.get("label2").vw.getTop())+((views.get("label2").vw.getHeight()) / 2)-((views.get("outletsfontport").vw.getHeight()) / 2)));
views.get("productsrowsport").vw.setTop((int)((views.get("label3").vw.getTop())+((views.get("label3").vw.getHeight()) / 2)-((views.get("productsrowsport").vw.getHeight()) / 2)));
views.get("productsfontport").vw.setTop((int)((views.get("label4").vw.getTop())+((views.get("label4").vw.getHeight()) / 2)-((views.get("productsfontport").vw.getHeight()) / 2)));
views.get("viewfilefontport").vw.setTop((int)((views.get("label6").vw.getTop())+((views.get("label6").vw.getHeight()) / 2)-((views.get("viewfilefontport").vw.getHeight()) / 2)));
views.get("buttonsfontport").vw.setTop((int)((views.get("label5").vw.getTop())+((views.get("label5").vw.getHeight()) / 2)-((views.get("buttonsfontport").vw.getHeight()) / 2)));
views.get("chkcountclick").vw.setTop((int)((views.get("labelcountbeepfrequency").vw.getTop())+((views.get("labelcountbeepfrequency").vw.getHeight()) / 2)-((views.get("chkcountclick").vw.getHeight()) / 2)));
views.get("chkcountvibrate").vw.setTop((int)((views.get("labelcountvibrate").vw.getTop())+((views.get("labelcountvibrate").vw.getHeight()) / 2)-((views.get("chkcountvibrate").vw.getHeight()) / 2)));
views.get("chkphonelayout").vw.setTop((int)((views.get("labelphonelayout").vw.getTop())+((views.get("labelphonelayout").vw.getHeight()) / 2)-((views.get("chkphonelayout").vw.getHeight()) / 2)));
views.get("chkcameraon").vw.setTop((int)((views.get("labelcameraon").vw.getTop())+((views.get("labelcameraon").vw.getHeight()) / 2)-((views.get("chkcameraon").vw.getHeight()) / 2)));
views.get("chkenableupdates").vw.setTop((int)((views.get("labelenableupdates").vw.getTop())+((views.get("labelenableupdates").vw.getHeight()) / 2)-((views.get("chkenableupdates").vw.getHeight()) / 2)));

// Controls fill the right column: left edge at 61% of Width, and width equal to 99% minus 61% of
// Width. For Width 1000 this gives left 610 and width 380.
views.get("hhnumedittext").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("hhnumedittext").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("edtmaxproducts").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("edtmaxproducts").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("outletsrowsport").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("outletsrowsport").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("outletsfontport").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("outletsfontport").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("productsrowsport").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("productsrowsport").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("productsfontport").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("productsfontport").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("viewfilefontport").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("viewfilefontport").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("buttonsfontport").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("buttonsfontport").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("chkcountclick").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("chkcountclick").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("chkcountvibrate").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("chkcountvibrate").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("chkphonelayout").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("chkphonelayout").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("chkcameraon").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("chkcameraon").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));
views.get("chkenableupdates").vw.setLeft((int)(Double.parseDouble(RightColLeft)));
views.get("chkenableupdates").vw.setWidth((int)((Double.parseDouble(RightColRight))-(Double.parseDouble(RightColLeft))));

// The exit button is sized independently of the rows, at 10% of Height by 20% of Width. For a 1000
// by 2000 screen that is 200 by 200.
views.get("btnexit").vw.setHeight((int)(0.1d*((Height))));
views.get("btnexit").vw.setWidth((int)(0.2d*((Width))));
// The top is chosen so the button's bottom lines up with chkenableupdates' bottom. This needs that
// checkbox already positioned and the button's height already set. For the checkbox at top 2180
// with height 160 and a 200-high button, the top is 2180 + 160 - 200 = 2140.
views.get("btnexit").vw.setTop((int)((views.get("chkenableupdates").vw.getTop())+(views.get("chkenableupdates").vw.getHeight())-(views.get("btnexit").vw.getHeight())));
// The right edge sits at 99% of Width, matching the right column edge. For Width 1000 the left is
// 990 - 200 = 790.
views.get("btnexit").vw.setLeft((int)((0.99d*((Width)))-(views.get("btnexit").vw.getWidth())));


}
}
