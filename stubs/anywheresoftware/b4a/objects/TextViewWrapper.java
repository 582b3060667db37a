// Stand-in for the B4A runtime's TextViewWrapper: the text members that labels, buttons and edit texts share.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() { return getObject().getText().toString(); }
	public void setText(CharSequence text) { getObject().setText(text); }
	/** In scaled points (sp), as Android's TextView.setTextSize takes them. */
	public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
	public void setTextSize(float size) { getObject().setTextSize(size); }
	public void setTextColor(int color) { getObject().setTextColor(color); }
	public void setGravity(int gravity) { getObject().setGravity(gravity); }
}
