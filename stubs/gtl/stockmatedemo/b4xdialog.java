// Stand-in for the B4X library class module B4XDialog (B4A compiles it into the app's package):
// shows a b4xinputtemplate in an Android AlertDialog. _showtemplate's resumable sub completes with
// the DialogResponse (POSITIVE -1, NEGATIVE -2, CANCEL -3); Back or a touch outside cancels.
package gtl.stockmatedemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.b4xdialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public Object _title = "";
public int _bordercolor = 0;
public int _borderwidth = 0;
private View parent;
private AlertDialog shown;
private b4xinputtemplate template;
private BA.ResumableSub showing;

public String  _class_globals() throws Exception{
_title = "";
_bordercolor = 0xFF555555;
_borderwidth = 0;
return "";
}
public String  _initialize(BA _ba,B4XViewWrapper _parent) throws Exception{
innerInitialize(_ba);
parent = (View) _parent.getObject();
return "";
}
public Common.ResumableSubWrapper  _showtemplate(b4xinputtemplate _template,Object _yes,Object _no,Object _cancel) throws Exception{
_close(-3);
BA.ResumableSub rs = new BA.ResumableSub() {
    @Override
    public void resume(BA ba, Object[] result) {
    }
};
DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface d, int which) {
        finish(which);
    }
};
// This stub shows the template in an Android AlertDialog window. B4XDialog instead draws its own
// panel with buttons over the given parent view, so layout, button order and styling differ from
// the library.
AlertDialog.Builder b = new AlertDialog.Builder(parent.getContext(), android.R.style.Theme_DeviceDefault_Dialog_Alert);
String title = String.valueOf(_title);
if (title.length() > 0) b.setTitle(title);
b.setView((View) _template._getpanel(this).getObject());
if (String.valueOf(_yes).length() > 0) b.setPositiveButton(String.valueOf(_yes), click);
if (String.valueOf(_no).length() > 0) b.setNegativeButton(String.valueOf(_no), click);
if (String.valueOf(_cancel).length() > 0) b.setNeutralButton(String.valueOf(_cancel), click);
b.setOnCancelListener(new DialogInterface.OnCancelListener() {
    public void onCancel(DialogInterface d) {
        finish(-3);
    }
});
AlertDialog d = b.create();
if (_borderwidth > 0) {
    GradientDrawable g = new GradientDrawable();
    g.setColor(0xFF555555);
    g.setStroke(_borderwidth, _bordercolor);
    d.getWindow().setBackgroundDrawable(g);
}
template = _template;
showing = rs;
shown = d;
_template._show(this);
d.show();
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
}
/** Ends the showing dialog with the given result; an AlertDialog button's id is that result. */
private void finish(int result) {
if (shown == null) return;
AlertDialog d = shown;
shown = null;
try {
    template._dialogclosed(result);
} catch (Exception e) {
    throw new RuntimeException(e);
}
d.dismiss();
BA.returnFromResumableSub(showing, Integer.valueOf(result));
}
/** Closes the showing dialog with the result; false when none shows. */
public boolean  _close(int _result) throws Exception{
if (shown == null) return false;
finish(_result);
return true;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
