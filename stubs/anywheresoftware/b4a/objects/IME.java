// Stand-in for the B4A runtime's IME: shows and hides the soft keyboard and raises <ev>_handleaction
// (an edit text's action key; True keeps the keyboard) and <ev>_heightchanged(newHeight, oldHeight).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class IME {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	private static InputMethodManager imm(Context c) {
		return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void ShowKeyboard(View view) {
		view.requestFocus();
		imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public void HideKeyboard(BA ba) {
		View v = ba.activity.getWindow().getDecorView();
		imm(v.getContext()).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void AddHandleActionEvent(EditText editText, final BA ba) {
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
					return true;
				return Boolean.TRUE.equals(ba.raiseEvent(v, eventName + "_handleaction"));
			}
		});
	}

	/** Watches the visible height of the activity's window, which the keyboard shrinks. */
	public void AddHeightChangedEvent(final BA ba) {
		final View decor = ba.activity.getWindow().getDecorView();
		decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private int last = visible();

			private int visible() {
				Rect r = new Rect();
				decor.getWindowVisibleDisplayFrame(r);
				return r.bottom;
			}

			public void onGlobalLayout() {
				int now = visible();
				if (now == last)
					return;
				int old = last;
				last = now;
				ba.raiseEvent(null, eventName + "_heightchanged", now, old);
			}
		});
	}
}
