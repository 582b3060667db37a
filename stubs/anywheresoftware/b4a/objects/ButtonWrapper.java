// Stand-in for the B4A runtime's ButtonWrapper: an Android Button that also raises <ev>_down and
// <ev>_up when it is pressed and released.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
	@Override
	protected void bind(final BA ba, String eventName) {
		super.bind(ba, eventName);
		final String ev = eventName.toLowerCase(BA.cul);
		if (ba.subExists(ev + "_down") || ba.subExists(ev + "_up"))
			getObject().setOnTouchListener((v, e) -> {
				if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP)
					ba.raiseEvent(v, ev + (e.getAction() == MotionEvent.ACTION_DOWN ? "_down" : "_up"));
				return false;
			});
	}
}
