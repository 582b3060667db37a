// Stand-in for the B4A runtime's Common keywords: constants, number and text helpers, screen units,
// logging, dialogs (real Android AlertDialogs; the async ones raise msgbox_result / inputlist_result),
// starting activities and services, calling subs of other modules, and the resumable-sub keywords.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Random;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final float Density = metrics().density;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final KeyCodes KeyCodes = new KeyCodes();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	private static final Random random = new Random();

	/** The wrapper a resumable sub hands back to its caller (who may Wait For its completion). */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	private static DisplayMetrics metrics() {
		return BA.applicationContext != null ? BA.applicationContext.getResources().getDisplayMetrics()
				: Resources.getSystem().getDisplayMetrics();
	}

	// --- numbers and text ---

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Asc(char c) {
		return c;
	}

	public static double Abs(double value) {
		return Math.abs(value);
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	/** A random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** True when the text is a plain decimal number. */
	public static boolean IsNumber(String text) {
		return text.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(BA.cul));
		f.setRoundingMode(RoundingMode.HALF_UP);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingSize(3);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	// --- screen units ---

	public static int DipToCurrent(int length) {
		return Math.round(length * Density);
	}

	private static android.view.View layout(BA ba) {
		BA a = ba.getActivityBA();
		return a.vg != null ? a.vg : ba.vg;
	}

	/** Percent of the width of the activity's layout (of the screen before it is laid out). */
	public static int PerXToCurrent(float percent, BA ba) {
		android.view.View v = layout(ba);
		int w = v != null && v.getWidth() > 0 ? v.getWidth() : metrics().widthPixels;
		return (int) (percent / 100 * w);
	}

	/** Percent of the height of the activity's layout (of the screen before it is laid out). */
	public static int PerYToCurrent(float percent, BA ba) {
		android.view.View v = layout(ba);
		int h = v != null && v.getHeight() > 0 ? v.getHeight() : metrics().heightPixels;
		return (int) (percent / 100 * h);
	}

	// --- logging, exceptions, sender ---

	public static void LogImpl(String id, String message, int color) {
		BA.LogInfo(message);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	// --- dialogs ---

	private static Activity dialogActivity(BA ba) {
		return ba.activity != null ? ba.activity : ba.getActivityBA().activity;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		Activity act = dialogActivity(ba);
		if (act == null)
			return;
		ProgressDialog d = new ProgressDialog(act);
		d.setMessage(text);
		d.setCancelable(true);
		d.show();
		Msgbox.progress = d;
	}

	public static void ProgressDialogHide() {
		if (Msgbox.progress != null)
			Msgbox.progress.dismiss();
		Msgbox.progress = null;
	}

	/**
	 * Builds and shows the box; result(which) gets the button's DialogResponse, or CANCEL when it is
	 * cancelled, once. Without an activity nothing shows and the answer is CANCEL.
	 */
	private static AlertDialog showBox(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, boolean cancelable, final Answer result) {
		Activity act = dialogActivity(ba);
		if (act == null) {
			BA.LogError("No activity for the message box: " + message);
			BA.handler.post(new Runnable() {
				public void run() {
					result.answer(DialogResponse.CANCEL, false);
				}
			});
			return null;
		}
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result.answer(which, Msgbox.isDismissing);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(act.getResources(), icon));
		return track(b.create(), result);
	}

	private abstract static class Answer {
		private boolean answered;

		/** The first answer counts; a box closed as its activity went away (silent) raises no event. */
		final void answer(int value, boolean silent) {
			if (answered)
				return;
			answered = true;
			if (!silent || this instanceof Modal)
				raise(value);
		}

		abstract void raise(int value);
	}

	private static class Modal extends Answer {
		final boolean[] done = { false };
		int result = DialogResponse.CANCEL;

		void raise(int value) {
			result = value;
			done[0] = true;
		}
	}

	private static class Event extends Answer {
		final BA ba;
		final String event;
		Object sender;

		Event(BA ba, String event) {
			this.ba = ba;
			this.event = event;
		}

		void raise(int value) {
			ba.raiseEvent(sender, event, value);
		}
	}

	/**
	 * Shows the dialog and keeps it among the open ones; closed without an answer it answers CANCEL
	 * (silently when Msgbox.dismiss took it off that list).
	 */
	private static AlertDialog track(final AlertDialog d, final Answer result) {
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface di) {
				result.answer(DialogResponse.CANCEL, !Msgbox.open.remove(d));
			}
		});
		Msgbox.open.add(d);
		d.show();
		return d;
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Event e = new Event(ba, "msgbox_result");
		e.sender = showBox(ba, message, title, "OK", "", "", null, true, e);
	}

	/** Shows the box and returns it (the sender of its msgbox_result); an empty button text hides that button. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		Event e = new Event(ba, "msgbox_result");
		e.sender = showBox(ba, message, title, positive, cancel, negative,
				icon != null && icon.IsInitialized() ? icon.getObject() : null, cancelable, e);
		return e.sender;
	}

	/** Modal: waits in a nested message loop until the box is answered. */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Modal: the DialogResponse of the button pressed (CANCEL when the box is cancelled). */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		Modal m = new Modal();
		showBox(ba, message, title, positive, cancel, negative, icon, true, m);
		Msgbox.waitUntil(m.done);
		return m.result;
	}

	/** A list to pick one item from; raises inputlist_result with its index, or CANCEL. */
	public static void InputListAsync(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
		final Event e = new Event(ba, "inputlist_result");
		Activity act = dialogActivity(ba);
		if (act == null) {
			showBox(ba, "", title, "", "", "", null, cancelable, e);
			return;
		}
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				e.answer(which, Msgbox.isDismissing);
				d.dismiss();
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setCancelable(cancelable);
		if (checkedItem >= 0)
			b.setSingleChoiceItems(texts, checkedItem, click);
		else
			b.setItems(texts, click);
		e.sender = track(b.create(), e);
	}

	// --- modules: activities, services, subs ---

	/** The module's class: a Class, or a module name matched (lower case) in the app's package. */
	private static Class<?> moduleClass(Object module) {
		if (module instanceof Class)
			return (Class<?>) module;
		try {
			return Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(module).toLowerCase(BA.cul));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Module not found: " + module, e);
		}
	}

	private static BA moduleBA(Class<?> cls) {
		try {
			return (BA) cls.getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** Starts an activity given by name, class, Intent or IntentWrapper. */
	public static void StartActivity(BA ba, Object activity) {
		Activity act = dialogActivity(ba);
		Context c = act != null ? act : BA.applicationContext;
		Intent in;
		if (activity instanceof IntentWrapper)
			in = ((IntentWrapper) activity).getObject();
		else if (activity instanceof Intent)
			in = (Intent) activity;
		else
			in = new Intent(c, moduleClass(activity));
		if (act == null)
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(in);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(new Intent(ba.context, moduleClass(service)));
	}

	public static void StopService(BA ba, Object service) {
		ba.context.stopService(new Intent(ba.context, moduleClass(service)));
	}

	/** True when the module (activity or service) is not running. */
	public static boolean IsPaused(BA ba, Object module) {
		BA m = moduleBA(moduleClass(module));
		return m == null || m.isActivityPaused();
	}

	/** Ends the process. */
	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** Runs the sub now on a class instance or a running module; null when the module is paused. */
	private static Object callSub(Object target, String sub, Object[] args) throws Exception {
		if (target instanceof B4AClass) {
			if (target instanceof BA.SubDelegator) {
				Object r = ((BA.SubDelegator) target).callSub(sub, null, args);
				if (r != BA.SubDelegator.SubNotFound)
					return r;
			}
			return ((B4AClass) target).getBA().raiseEvent2(null, true, sub, false, args);
		}
		BA m = moduleBA(moduleClass(target));
		if (m == null || m.isActivityPaused())
			return null;
		return m.raiseEvent2(null, true, sub, false, args);
	}

	public static Object CallSubNew(BA ba, Object module, String sub) throws Exception {
		return callSub(module, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA ba, Object module, String sub, Object arg) throws Exception {
		return callSub(module, sub, new Object[] { arg });
	}

	/**
	 * Calls the sub on a later pass of the main looper. A module that is not running (activity or
	 * service) is started first, and the call waits for it (up to 10 seconds).
	 */
	private static void callSubDelayed(final BA ba, final Object target, final String sub, final Object[] args) {
		BA.handler.post(new Runnable() {
			int tries;

			public void run() {
				try {
					if (!(target instanceof B4AClass)) {
						Class<?> cls = moduleClass(target);
						BA m = moduleBA(cls);
						if (m == null || m.isActivityPaused()) {
							if (tries == 0) {
								if (Activity.class.isAssignableFrom(cls))
									StartActivity(ba, cls);
								else
									StartService(ba, cls);
							}
							if (++tries <= 1000)
								BA.handler.postDelayed(this, 10);
							else
								BA.LogError("CallSubDelayed: " + cls.getSimpleName() + " did not start; " + sub + " not called.");
							return;
						}
					}
					callSub(target, sub, args);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void CallSubDelayed(BA ba, Object module, String sub) {
		callSubDelayed(ba, module, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object module, String sub, Object arg) {
		callSubDelayed(ba, module, sub, new Object[] { arg });
	}

	// --- resumable subs ---

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
		BA.sleep(ba, rs, milliseconds);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		BA.returnFromResumableSub(rs, value);
	}
}
