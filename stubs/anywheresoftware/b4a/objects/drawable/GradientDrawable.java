// Stand-in for the B4A runtime's GradientDrawable wrapper: Android's GradientDrawable in a given orientation.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GradientDrawable extends AbsObjectWrapper<android.graphics.drawable.GradientDrawable> {
	/** orientation is a GradientDrawable.Orientation. */
	public void Initialize(Object orientation, int[] colors) {
		// Takes an Orientation; B4A takes its name.
		setObject(new android.graphics.drawable.GradientDrawable((android.graphics.drawable.GradientDrawable.Orientation) orientation, colors));
	}

	public void setCornerRadius(float radius) { getObject().setCornerRadius(radius); }
}
