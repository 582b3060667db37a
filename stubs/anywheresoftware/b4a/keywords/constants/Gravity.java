// Stand-in for the B4A runtime's Gravity keyword: Android's gravity values under the names the app uses.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int LEFT = android.view.Gravity.LEFT, RIGHT = android.view.Gravity.RIGHT,
			CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL,
			CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL,
			VCENTER = android.view.Gravity.CENTER_VERTICAL, VERTICAL_GRAVITY_CENTER = android.view.Gravity.CENTER_VERTICAL;
}
