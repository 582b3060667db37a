// Stand-in for the B4X library class module B4XInputTemplate (B4A compiles it into the app's
// package): the content b4xdialog shows, a title label over a one-line EditText. The field shows
// _text when the dialog opens; a positive close keeps what was typed in _text.
package gtl.stockmatedemo;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xinputtemplate extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.b4xinputtemplate");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper _mbase = null;
public B4XViewWrapper _lbltitle = null;
public B4XViewWrapper _textfield1 = null;
public String _text = "";

public String  _class_globals() throws Exception{
_mbase = new B4XViewWrapper();
_lbltitle = new B4XViewWrapper();
_textfield1 = new B4XViewWrapper();
_text = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
Context c = getActivityBA().context;
int pad = Math.round(16 * c.getResources().getDisplayMetrics().density);
LinearLayout p = new LinearLayout(c);
p.setOrientation(LinearLayout.VERTICAL);
p.setPadding(pad, pad / 2, pad, 0);
TextView lbl = new TextView(c);
EditText et = new EditText(c);
et.setSingleLine(true);
lbl.setTextColor(0xFFFFFFFF);
et.setTextColor(0xFFFFFFFF);
p.addView(lbl);
p.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
AbsObjectWrapper.ConvertToWrapper(_mbase, p);
AbsObjectWrapper.ConvertToWrapper(_lbltitle, lbl);
AbsObjectWrapper.ConvertToWrapper(_textfield1, et);
return "";
}
private EditText field() {
return (EditText) _textfield1.getObject();
}
public String  _configurefornumbers(boolean _allowdecimals,boolean _allownegative) throws Exception{
// This stub only sets the keyboard type; the real template also sets a pattern that the text must
// match.
field().setInputType(InputType.TYPE_CLASS_NUMBER | (_allowdecimals ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0)
        | (_allownegative ? InputType.TYPE_NUMBER_FLAG_SIGNED : 0));
return "";
}
/** The field's border; the input type already keeps out what is not valid. */
public String  _setbordercolor(int _valid,int _invalid) throws Exception{
GradientDrawable g = new GradientDrawable();
float d = field().getResources().getDisplayMetrics().density;
// _invalid is ignored here; the real template switches to it while the text fails its pattern.
g.setStroke(Math.round(d), _valid);
g.setCornerRadius(2 * d);
field().setBackground(g);
return "";
}
/** The content for the dialog, taken off any dialog it was shown in before. */
public B4XViewWrapper  _getpanel(b4xdialog _dialog) throws Exception{
android.view.View p = (android.view.View) _mbase.getObject();
if (p.getParent() instanceof ViewGroup) ((ViewGroup) p.getParent()).removeView(p);
return _mbase;
}
public String  _show(b4xdialog _dialog) throws Exception{
field().setText(_text);
field().setSelection(field().getText().length());
field().requestFocus();
return "";
}
public String  _dialogclosed(int _result) throws Exception{
if (_result == -1) _text = field().getText().toString();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
