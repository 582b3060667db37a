// Stand-in for the B4A runtime's SeekBarWrapper: an Android SeekBar raising <ev>_valuechanged(value, userChanged).
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
	@Override
	protected void bind(final BA ba, String eventName) {
		super.bind(ba, eventName);
		final String ev = eventName.toLowerCase(BA.cul) + "_valuechanged";
		if (ba.subExists(ev))
			getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					ba.raiseEvent(bar, ev, progress, fromUser);
				}

				public void onStartTrackingTouch(SeekBar bar) {
				}

				public void onStopTrackingTouch(SeekBar bar) {
				}
			});
	}

	public void setValue(int value) { getObject().setProgress(value); }
}
