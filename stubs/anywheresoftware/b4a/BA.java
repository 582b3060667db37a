// Stand-in for the B4A runtime's BA (outside code that no registry serves): the context of one
// module (activity, service, code module or class instance). It finds the module's subs by name
// ("_" + lower-case name), raises events on them, parks resumable subs until the event they wait
// for is raised, and holds the conversions that the generated code calls. Written from the callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }

	public static Application applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	/** The object whose event is running, for Sender. */
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	/** What a class module's callSub answers for a sub it does not have. */
	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String method, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	/** A sub that can wait (Sleep, Wait For): a state machine resumed with the awaited event's values. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public BA waitForBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** The state shared by a module's process BA and its activity BA. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		Exception lastException;
		final HashMap<Integer, IOnActivityResult> onActivityResults = new HashMap<Integer, IOnActivityResult>();
		int nextRequestCode = 1;
	}

	private static class Waiting {
		final String event;
		final Object sender;
		final ResumableSub rs;
		final String className;
		/** The activity module's screen that was showing when the sub began to wait, if any. */
		final Activity screen;

		Waiting(String event, Object sender, ResumableSub rs, String className, Activity screen) {
			this.event = event;
			this.sender = sender;
			this.rs = rs;
			this.className = className;
			this.screen = screen;
		}
	}

	private static final ArrayList<Waiting> waiting = new ArrayList<Waiting>();

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public final String className;
	public HashMap<String, Method> htSubs;
	public Service service;
	private final Object eventsTarget;

	/** An activity's or service's BA; processBA is null for the process BA itself. */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		if (applicationContext == null && context != null)
			applicationContext = (Application) context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.className = className;
		this.eventsTarget = null;
		if (processBA != null)
			this.htSubs = processBA.htSubs;
	}

	/** A class instance's BA, created from the BA of the module that initializes it. */
	public BA(BA parentBA, Object classInstance, HashMap<String, Method> htSubs, String className) {
		this.context = parentBA.context;
		this.activity = parentBA.activity;
		this.vg = parentBA.vg;
		this.processBA = parentBA.processBA == null ? parentBA : parentBA.processBA;
		this.sharedProcessBA = new SharedProcessBA();
		this.sharedProcessBA.activityBA = this.processBA.sharedProcessBA.activityBA;
		this.sharedProcessBA.isActivityPaused = false;
		this.className = className;
		this.htSubs = htSubs;
		this.eventsTarget = classInstance;
	}

	/** The class instance whose subs this BA runs; null for a static module. */
	public Object getEventsTarget() {
		return eventsTarget;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	/** Sets the activity's pause state; on resume, its resumable subs that came due while paused go on. */
	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
		if (paused)
			return;
		synchronized (held) {
			for (Iterator<Object[]> it = held.iterator(); it.hasNext();) {
				final Object[] h = it.next();
				if (((ResumableSub) h[0]).waitForBA.sharedProcessBA == sharedProcessBA) {
					it.remove();
					handler.post(new Runnable() {
						public void run() {
							resumeNow((ResumableSub) h[0], (Object[]) h[1]);
						}
					});
				}
			}
		}
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	public BA getActivityBA() {
		WeakReference<BA> w = sharedProcessBA.activityBA;
		BA a = w == null ? null : w.get();
		return a == null ? this : a;
	}

	public void setLastException(Exception e) {
		while (e instanceof InvocationTargetException && ((InvocationTargetException) e).getCause() instanceof Exception)
			e = (Exception) ((InvocationTargetException) e).getCause();
		sharedProcessBA.lastException = e;
		if (processBA != null)
			processBA.sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Runs the sub named event, or resumes the resumable sub that waits for it. While an activity
	 * is paused its events are dropped unless allowDuringPause.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		event = event.toLowerCase(cul);
		ResumableSub rs = takeWaiting(event, sender);
		if (rs != null) {
			resumeNow(rs, params);
			return null;
		}
		if (htSubs == null)
			return null;
		Method m = htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		if (!allowDuringPause && eventsTarget == null && isActivityPaused()
				&& Activity.class.isAssignableFrom(m.getDeclaringClass())) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		Object old = senderHolder.get();
		senderHolder.set(sender);
		try {
			Object[] args = params == null ? new Object[0] : params;
			if (args.length > m.getParameterTypes().length) {
				Object[] a = new Object[m.getParameterTypes().length];
				System.arraycopy(args, 0, a, 0, a.length);
				args = a;
			}
			return m.invoke(eventsTarget, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(old);
		}
	}

	/** Raises the event on the next pass of the main looper. */
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissing, params);
			}
		});
	}

	/** Starts an activity for a result that the given callback receives. */
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		BA a = processBA == null ? this : processBA;
		int code = a.sharedProcessBA.nextRequestCode++;
		a.sharedProcessBA.onActivityResults.put(code, callback);
		Activity act = getActivityBA().activity;
		act.startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = sharedProcessBA.onActivityResults.remove(requestCode);
		if (r != null)
			r.ResultArrived(resultCode, data);
	}

	// --- waiting resumable subs ---

	static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	/** Parks rs until event is raised on this module (or by sender, when it is given). */
	public void waitFor(String event, ResumableSub rs, Object sender) {
		rs.waitForBA = this;
		synchronized (waiting) {
			waiting.add(new Waiting(event.toLowerCase(cul), unwrap(sender), rs, rootClassName(), screen()));
		}
	}

	private boolean isActivityModule() {
		try {
			return Activity.class.isAssignableFrom(Class.forName(className));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	private String rootClassName() {
		return eventsTarget != null ? className + "@" + System.identityHashCode(eventsTarget)
				: (processBA == null ? className : processBA.className);
	}

	/** This module's screen that is showing now; null for a class instance, a service or before the first layout. */
	private Activity screen() {
		return eventsTarget == null ? getActivityBA().activity : null;
	}

	/** The sub that waits for event; a sub left waiting by a screen of this module that has been replaced is dropped. */
	private ResumableSub takeWaiting(String event, Object sender) {
		Object s = unwrap(sender);
		String me = rootClassName();
		synchronized (waiting) {
			for (Iterator<Waiting> it = waiting.iterator(); it.hasNext();) {
				Waiting w = it.next();
				if (!w.event.equals(event))
					continue;
				if (w.sender != null ? w.sender == s : w.className.equals(me)) {
					it.remove();
					if (w.sender == null && w.screen != null && screen() != null && w.screen != screen())
						continue;
					return w.rs;
				}
			}
		}
		return null;
	}

	/** A paused activity's resumable subs (with their results) held until it resumes. */
	private static final ArrayList<Object[]> held = new ArrayList<Object[]>();

	private static void resumeNow(ResumableSub rs, Object[] params) {
		BA ba = rs.waitForBA;
		if (ba != null && ba.eventsTarget == null && ba.isActivityPaused() && ba.isActivityModule()) {
			synchronized (held) {
				held.add(new Object[] { rs, params });
			}
			return;
		}
		try {
			rs.resume(rs.waitForBA, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Resumes rs after the given delay. */
	public static void sleep(final BA ba, final ResumableSub rs, int milliseconds) {
		rs.waitForBA = ba;
		handler.postDelayed(new Runnable() {
			public void run() {
				resumeNow(rs, null);
			}
		}, Math.max(0, milliseconds));
	}

	/** Ends rs: whoever waits for its "complete" gets the value on the next looper pass. */
	public static void returnFromResumableSub(final ResumableSub rs, final Object value) {
		rs.completed = true;
		handler.post(new Runnable() {
			public void run() {
				ResumableSub waiter = null;
				synchronized (waiting) {
					for (Iterator<Waiting> it = waiting.iterator(); it.hasNext();) {
						Waiting w = it.next();
						if (w.event.equals("complete") && w.sender == rs) {
							it.remove();
							waiter = w.rs;
							break;
						}
					}
				}
				if (waiter != null)
					resumeNow(waiter, new Object[] { value });
			}
		});
	}

	// --- logging and conversions ---

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static void LogError(String message) {
		Log.e("B4A", message);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static String TypeToString(Object o, boolean clsInstance) {
		return "[" + o.getClass().getSimpleName() + "]";
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		String s = Double.toString(value);
		return s.contains("E") ? new java.math.BigDecimal(value).toPlainString() : s;
	}

	public static String NumberToString(float value) {
		return NumberToString(Double.parseDouble(Float.toString(value)));
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new NumberFormatException("Boolean is not a number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Number)
			return (char) ((Number) o).intValue();
		return String.valueOf(o).charAt(0);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o).trim());
	}

	/** The index of the first value equal to test, or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		if (test instanceof Number) {
			double t = ((Number) test).doubleValue();
			for (int i = 0; i < values.length; i++)
				if (values[i] instanceof Number && ((Number) values[i]).doubleValue() == t)
					return i;
			return -1;
		}
		for (int i = 0; i < values.length; i++)
			if (String.valueOf(test).equals(String.valueOf(values[i])))
				return i;
		return -1;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object getEnumFromString(Class cls, String name) {
		return Enum.valueOf(cls, name);
	}
}
