// Stand-in for the B4A runtime's B4AMenuItem: one options-menu item added with Activity.AddMenuItem.
package anywheresoftware.b4a;

import android.graphics.drawable.BitmapDrawable;

public class B4AMenuItem {
	public final String title;
	public final BitmapDrawable drawable;
	public final String eventName;
	public final boolean addToBar;

	public B4AMenuItem(String title, BitmapDrawable drawable, String eventName, boolean addToBar) {
		this.title = title;
		this.drawable = drawable;
		this.eventName = eventName;
		this.addToBar = addToBar;
	}
}
