// Stand-in for the B4A runtime's PanelWrapper: a view group whose children sit at absolute positions,
// and LoadLayout, which inflates res/layout/<name>.xml into it, binds each named view to the module's
// field "_<name>", wires its events and runs the layout's designer script.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public ConcreteViewWrapper GetView(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
	}

	public int getNumberOfViews() { return getObject().getChildCount(); }
	public void RemoveViewAt(int index) { getObject().removeViewAt(index); }
	public void RemoveAllViews() { getObject().removeAllViews(); }

	/** Loads res/layout/<name lower case>.xml (an AbsoluteLayout in dp) into this panel. */
	public void LoadLayout(String name, BA ba) throws Exception {
		// Unlike B4A, which loads designer .bal layout files from the assets folder, this stub
		// reads an Android layout resource and rebuilds each top-level child's AbsoluteLayout
		// position as BALayout params.
		Context ctx = ba.context;
		String lower = name.toLowerCase(BA.cul);
		int id = ctx.getResources().getIdentifier(lower, "layout", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null, false);
		ViewGroup target = getObject();
		ArrayList<View> moved = new ArrayList<View>();
		for (int i = 0; i < root.getChildCount(); i++)
			moved.add(root.getChildAt(i));
		root.removeAllViews();
		for (View v : moved) {
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			AbsoluteLayout.LayoutParams a = lp instanceof AbsoluteLayout.LayoutParams ? (AbsoluteLayout.LayoutParams) lp : null;
			target.addView(v, new BALayout.LayoutParams(a == null ? 0 : a.x, a == null ? 0 : a.y, lp.width, lp.height));
		}
		// the module that holds the "_<view>" fields: the activity's current instance or the class instance
		Object module = ba.getEventsTarget();
		Class<?> cls = module != null ? module.getClass() : Class.forName(ba.className);
		if (module == null) {
			Field mc = cls.getDeclaredField("mostCurrent");
			mc.setAccessible(true);
			module = mc.get(null);
		}
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> children = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		for (View v : moved)
			bindTree(v, ba, cls, module, children);
		Class<?> script;
		try {
			script = Class.forName(cls.getPackage().getName() + ".designerscripts.LS_" + lower);
		} catch (ClassNotFoundException e) {
			return;
		}
		int w = target.getLayoutParams() != null && target.getLayoutParams().width > 0 ? target.getLayoutParams().width : target.getWidth();
		int h = target.getLayoutParams() != null && target.getLayoutParams().height > 0 ? target.getLayoutParams().height : target.getHeight();
		float scale = ctx.getResources().getDisplayMetrics().density;
		LayoutValues lv = new LayoutValues();
		lv.Width = w;
		lv.Height = h;
		lv.Scale = scale;
		LayoutBuilder.setScreen(w, h, scale);
		Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
				int.class, int.class, float.class);
		try {
			m.invoke(null, ba, target, lv, new HashMap<Object, Object>(), children, w, h, scale);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** Binds v (when it has an id) and the views inside it. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void bindTree(View v, BA ba, Class<?> cls, Object module, HashMap<String, LayoutBuilder.ViewWrapperAndAnchor> children) throws Exception {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			String ev = v.getTag() instanceof String && ((String) v.getTag()).length() > 0 ? (String) v.getTag() : name;
			ViewWrapper w = wrapperFor(v);
			w.setObject(v);
			w.bind(ba, ev);
			children.put(name, new LayoutBuilder.ViewWrapperAndAnchor(w));
			Field f = null;
			for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass())
				try {
					f = c.getDeclaredField("_" + name);
				} catch (NoSuchFieldException e) {
					// not bound in code: events and the designer script still see it
				}
			if (f != null) {
				f.setAccessible(true);
				Object fw = f.getType().isInstance(w) ? w : f.getType().getDeclaredConstructor().newInstance();
				((AbsObjectWrapper) fw).setObject(v);
				f.set(Modifier.isStatic(f.getModifiers()) ? null : module, fw);
			}
		}
		if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bindTree(((ViewGroup) v).getChildAt(i), ba, cls, module, children);
	}

	/** The wrapper whose events fit the view's kind. */
	private static ViewWrapper<?> wrapperFor(View v) {
		if (v instanceof android.widget.EditText) return new EditTextWrapper();
		if (v instanceof android.widget.RadioButton) return new CompoundButtonWrapper.RadioButtonWrapper();
		if (v instanceof android.widget.CheckBox) return new CompoundButtonWrapper.CheckBoxWrapper();
		if (v instanceof android.widget.Button) return new ButtonWrapper();
		if (v instanceof android.widget.TextView) return new LabelWrapper();
		if (v instanceof android.widget.ImageView) return new ImageViewWrapper();
		if (v instanceof android.widget.ListView) return new ListViewWrapper();
		if (v instanceof android.widget.Spinner) return new SpinnerWrapper();
		if (v instanceof android.widget.SeekBar) return new SeekBarWrapper();
		if (v instanceof android.webkit.WebView) return new WebViewWrapper();
		if (v instanceof android.widget.ScrollView) return new ScrollViewWrapper();
		if (v instanceof ViewGroup) return new PanelWrapper();
		return new ConcreteViewWrapper();
	}
}
