// Stand-in for the B4A runtime's CompoundButtonWrapper and its RadioButton / CheckBox wrappers.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	public boolean getChecked() { return getObject().isChecked(); }
	public void setChecked(boolean checked) { getObject().setChecked(checked); }

	public static class RadioButtonWrapper extends CompoundButtonWrapper<android.widget.RadioButton> {
		/** As on a device, checking a radio button unchecks the others in the same parent. */
		@Override
		protected void bind(anywheresoftware.b4a.BA ba, String eventName) {
			super.bind(ba, eventName);
			getObject().setOnCheckedChangeListener((b, checked) -> {
				android.view.ViewGroup p = checked && b.getParent() instanceof android.view.ViewGroup ? (android.view.ViewGroup) b.getParent() : null;
				for (int i = 0; p != null && i < p.getChildCount(); i++)
					if (p.getChildAt(i) != b && p.getChildAt(i) instanceof android.widget.RadioButton)
						((android.widget.RadioButton) p.getChildAt(i)).setChecked(false);
			});
		}
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<android.widget.CheckBox> {
	}
}
