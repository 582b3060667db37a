/*
 * Builds a pop-up menu from a list of strings and reports the chosen string back by event name.
 * _initialize stores the owner, callback, event prefix, items, panel size, typeface and font size,
 * and creates the dimmed panel. _show lays the buttons out around the anchor and attaches the
 * panel to the activity, and _hide detaches it. _show, _btn_click and _initialize all call _hide
 * first, so the panel is detached before it is added again.
 */
package gtl.stockmatedemo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Class module for a pop-up menu: a dimmed panel over the whole activity with one button per item,
 * stacked over the anchor view. A tap on a button hides the menu and calls <event>_BtnClick(item) in
 * the module; a tap outside the buttons just hides it.
 */
public class mypopup extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.mypopup");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        // Runs _class_globals on every innerInitialize, so each _initialize resets _showingmenu
        // and _eventname.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", mypopup.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public boolean _showingmenu = false;
public anywheresoftware.b4a.objects.ActivityWrapper _act = null;
public Object _module = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.collections.List _items = null;
public int _width = 0;
public int _height = 0;
public Typeface _typeface = null;
public float _textsize = 0f;
public BALayout _pnl = null;
public String  _class_globals() throws Exception{
_showingmenu = false;
_eventname = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _callback,String _event,anywheresoftware.b4a.objects.collections.List _menuitems,int _w,int _h,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,float _fontsize) throws Exception{
// a menu still showing is taken down before its panel is replaced
_hide();
innerInitialize(_ba);
_act = _activity;
_module = _callback;
_eventname = _event;
_items = _menuitems;
_width = _w;
_height = _h;
_typeface = (Typeface) _tf.getObject();
_textsize = _fontsize;
_pnl = new BALayout(_activity.getObject().getContext());
_pnl.setBackgroundColor(Color.argb(128,0,0,0));
_pnl.setOnClickListener(v -> _hide());
return "";
}
public String  _show(anywheresoftware.b4a.objects.ConcreteViewWrapper _anchor) throws Exception{
View _a = _anchor.getObject();
android.view.ViewGroup _root = _act.getObject();
int[] _apos = new int[2];
int[] _rpos = new int[2];
_a.getLocationInWindow(_apos);
_root.getLocationInWindow(_rpos);
float _density = _root.getResources().getDisplayMetrics().density;
int _n = _items.getSize();
// Button width is half the anchor width, but at least 200 dp and at most the panel width. For
// example, density 2, anchor 300 px and _width 1080 give max(150, 400) = 400, then min(1080, 400)
// = 400.
int _bw = Math.min(_width,Math.max(_a.getWidth()/2,(int) (200*_density)));
// Row height is 48 dp, or three times the font size if that is larger: font 18 at density 2 gives
// 54 * 2 = 108 px.
int _bh = (int) (Math.max(48,_textsize*3)*_density);
// Centres the column over the anchor in root coordinates and then clamps it inside the panel. With
// anchor x 100 and root x 0, 100 + (300 - 400) / 2 = 50.
int _left = Math.max(0,Math.min(_width-_bw,_apos[0]-_rpos[0]+(_a.getWidth()-_bw)/2));
// Centres vertically in the same way; if all rows are taller than _height, the upper bound goes
// negative and max pins the menu to the top.
int _top = Math.max(0,Math.min(_height-_n*_bh,_apos[1]-_rpos[1]+(_a.getHeight()-_n*_bh)/2));
// The panel must lose its old parent before _root.addView, which throws for a view that still has
// one.
_hide();
_pnl.removeAllViews();
for (int _i = 0; _i < _n; _i++) {
final String _item = BA.ObjectToString(_items.Get(_i));
Button _b = new Button(_pnl.getContext());
_b.setText(_item);
_b.setAllCaps(false);
if (_typeface!=null) _b.setTypeface(_typeface);
if (_textsize>0) _b.setTextSize(_textsize);
_b.setOnClickListener(v -> _btn_click(_item));
_pnl.addView(_b,new BALayout.LayoutParams(_left,_top+_i*_bh,_bw,_bh));
}
_root.addView(_pnl,new BALayout.LayoutParams(0,0,_width,_height));
_pnl.bringToFront();
_showingmenu = true;
return "";
}
public String  _hide() {
if (_pnl!=null && _pnl.getParent()!=null) ((android.view.ViewGroup) _pnl.getParent()).removeView(_pnl);
_showingmenu = false;
return "";
}
private void _btn_click(String _item) {
// The menu is hidden before the callback, so the called sub sees _showingmenu false and can show
// the menu again.
_hide();
try {
// Calls <eventname>_btnclick in _module with the item text; the exception is rethrown unchecked
// because a click listener cannot throw checked ones.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_module,_eventname+"_btnclick",(Object)(_item));
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
