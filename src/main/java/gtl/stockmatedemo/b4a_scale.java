package gtl.stockmatedemo;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

/**
 * Code module for placing views relative to the screen.
 */
public class b4a_scale {
	private static b4a_scale mostCurrent = new b4a_scale();
	/**
	 * Stays 0 until _initialize runs. _horizontalcenter then falls back to the display metrics.
	 */
	public static int _screenwidth = 0;

public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
		}
public static String  _process_globals() throws Exception{
_screenwidth = 0;
return "";
}
public static String  _initialize(final BA _ba) throws Exception{
_screenwidth = _ba.context.getResources().getDisplayMetrics().widthPixels;
return "";
}
/**
 * Sets the view's Left so that it sits in the middle of its parent's width (the screen width while
 * the parent has not been laid out yet).
 */
public static String  _horizontalcenter(final BA _ba,ConcreteViewWrapper _v) throws Exception{
View _view = _v.getObject();
int _parentwidth = 0;
if (_view.getParent() instanceof View) {
View _parent = (View) _view.getParent();
_parentwidth = _parent.getWidth();
// An unmeasured parent reports width 0, so its layout params width is tried next.
if (_parentwidth<=0 && _parent.getLayoutParams()!=null) { 
_parentwidth = _parent.getLayoutParams().width;};
 };
if (_parentwidth<=0) { 
_parentwidth = _screenwidth>0 ? _screenwidth : _ba.context.getResources().getDisplayMetrics().widthPixels;};
int _width = _v.getWidth();
// A negative width is not a pixel size, so the view is measured with the parent width as the upper
// bound.
if (_width<0) { 
_view.measure(View.MeasureSpec.makeMeasureSpec(_parentwidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
_width = _view.getMeasuredWidth();
 };
// Example: a parent of 1080 and a view of 300 give a left of 390.
_v.setLeft((int) ((_parentwidth-_width)/(double)2));
return "";
}
}
