// Stand-in for the B4A runtime's Timer: while enabled, raises "<event>_tick" every interval on the main looper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private Runnable ticking;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (ticking != null)
			BA.handler.removeCallbacks(ticking);
		ticking = null;
		if (!enabled)
			return;
		ticking = new Runnable() {
			public void run() {
				if (ticking != this)
					return;
				BA.handler.postDelayed(this, interval);
				ba.raiseEvent(Timer.this, event);
			}
		};
		BA.handler.postDelayed(ticking, interval);
	}
}
