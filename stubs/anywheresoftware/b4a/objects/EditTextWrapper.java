// Stand-in for the B4A runtime's EditTextWrapper: an Android EditText raising <ev>_textchanged(old, new),
// <ev>_enterpressed and <ev>_focuschanged(hasFocus).
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;

	@Override
	protected void bind(final BA ba, String eventName) {
		super.bind(ba, eventName);
		final String ev = eventName.toLowerCase(BA.cul);
		final EditText et = getObject();
		if (ba.subExists(ev + "_textchanged"))
			et.addTextChangedListener(new TextWatcher() {
				private String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					if (!old.equals(s.toString()))
						ba.raiseEvent(et, ev + "_textchanged", old, s.toString());
				}
			});
		if (ba.subExists(ev + "_enterpressed"))
			et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
						return true;
					ba.raiseEvent(v, ev + "_enterpressed");
					return false;
				}
			});
		if (ba.subExists(ev + "_focuschanged"))
			et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					ba.raiseEvent(v, ev + "_focuschanged", hasFocus);
				}
			});
	}

	public void setInputType(int type) { getObject().setInputType(type); }
	public void setSingleLine(boolean single) { getObject().setSingleLine(single); }
	/** Long lines wrap instead of scrolling sideways. */
	public void setWrap(boolean wrap) { getObject().setHorizontallyScrolling(!wrap); }
	public void setForceDoneButton(boolean done) { getObject().setImeOptions(done ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_NULL); }
	public void setHint(String hint) { getObject().setHint(hint); }
	public void setSelectionStart(int position) { getObject().setSelection(position); }
	public void SelectAll() { getObject().selectAll(); }
}
