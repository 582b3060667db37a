// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout, its title and finish,
// and the LoadLayout of the panel that it is.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
		bind(ba, eventName);
	}

	public CharSequence getTitle() { return ba.activity.getTitle(); }
	public void setTitle(CharSequence title) { ba.activity.setTitle(title); }
	public void Finish() { ba.activity.finish(); }
}
