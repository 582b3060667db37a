/*
 * Stands in for the Android host around the app under Robolectric. startApp clears every non-final
 * static field of the app's compiled classes and the B4A runtime's queues and starter flags, then
 * launches main, as if a new process had started. run advances the main looper in 50 ms steps and,
 * after each step, creates or restarts every service the app asked for. Created services are kept
 * in services so a later start reuses them. next launches the next activity the app started, and
 * texts walks a view tree to list the text that can be seen.
 */
package gtl.stockmatedemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Does the Android host's part for the app under Robolectric: runs the looper, creates started services and activities. */
public final class Host {
	/**
	 * Keyed by service class name; a service is built and created only the first time it is
	 * started, and later starts call only onStartCommand on the same instance.
	 */
	private static final HashMap<String, Service> services = new HashMap<>();

	private Host() {
	}

	/** A new process, as after the app was killed: the modules' static state is cleared, then main is launched. */
	public static main startApp() {
		newProcess();
		return launch(main.class, new Intent(Intent.ACTION_MAIN));
	}

	private static void newProcess() {
		// Forget the services of the previous process so that their onCreate runs again.
		services.clear();
		// Depends on the compiled app classes being under target/classes; each of them is loaded
		// by name.
		File dir = new File("target/classes/gtl/stockmatedemo");
		try {
			for (String name : dir.list()) {
				if (!name.endsWith(".class"))
					continue;
				// Strips the six characters of ".class" to get the simple class name.
				Class<?> c = Class.forName("gtl.stockmatedemo." + name.substring(0, name.length() - 6));
				// Only activities and services keep their mostCurrent; other classes with a field
				// of that name are skipped.
				boolean component = Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c);
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					// Only static, non-final, non-synthetic fields are reset, because final ones
					// can't be set this way.
					if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic()
							|| (f.getName().equals("mostCurrent") && !component))
						continue;
					f.setAccessible(true);
					Class<?> t = f.getType();
					// isFirst is set to TRUE, object fields to null, and primitives to their zero
					// values: for example a static int becomes 0, a boolean false and a char '\0'.
					f.set(null, f.getName().equals("isFirst") ? Boolean.TRUE
							: !t.isPrimitive() ? null : t == boolean.class ? Boolean.FALSE : t == char.class ? (Object) '\0'
							: t == float.class ? 0f : t == double.class ? 0d : t == long.class ? 0L : t == int.class ? (Object) 0 : (Object) (short) 0);
				}
			}
			// Empties the B4A runtime's pending and held queues and the list of open message
			// boxes, so nothing from the previous process is delivered.
			clear(BA.class, "waiting");
			clear(BA.class, "held");
			clear(Msgbox.class, "open");
			clear(ServiceHelper.StarterHelper.class, "waiting");
			// With both flags false, the starter service is created again, just as at a real
			// process start.
			for (String flag : new String[] { "starterCreated", "starterRequested" }) {
				Field f = ServiceHelper.StarterHelper.class.getDeclaredField(flag);
				f.setAccessible(true);
				f.set(null, false);
			}
			// Cleared so that the next launch sets the application context again.
			BA.applicationContext = null;
		} catch (ReflectiveOperationException e) {
			// Reflection failures become unchecked exceptions, so callers don't have to declare
			// them.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The named static field must hold a Collection; it is emptied in place.
	 */
	private static void clear(Class<?> c, String field) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		((java.util.Collection<?>) f.get(null)).clear();
	}

	/** Builds and shows an activity as the launcher or the system would, then lets the app run. */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// Gives any media source a 100 ms duration and no preparation delay, so sounds the app
		// plays can be prepared under the shadow media player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup takes the activity through create, start, resume and becoming visible, as a real
		// launch would.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		run();
		return a;
	}

	/** Lets the main looper run for a while, creating the services the app starts. */
	public static void run() {
		// Twenty rounds of 50 ms give the app one second of looper time, and after each round the
		// newly started services are created.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			startServices();
		}
	}

	private static void startServices() {
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		Intent i;
		// Drains the queue of started-service intents, including any that a service itself starts
		// while handling one.
		while ((i = app.getNextStartedService()) != null) {
			String name = i.getComponent().getClassName();
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
				Service s = services.get(name);
				if (s == null) {
					s = Robolectric.buildService(cls, i).create().get();
					services.put(name, s);
				}
				// The start id is always 1; the flags are 0.
				s.onStartCommand(i, 0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			// Runs whatever the service posted before the next intent is handled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The activity the app asked to start last, shown by the host; null if none. */
	public static Activity next() {
		// Takes the intent off Robolectric's queue, so a second call gets the next start, or null.
		Intent i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null)
			return null;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			return launch(cls, i);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible text views and buttons, in screen order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	/**
	 * An invisible view hides its whole subtree; children are visited depth-first in index order.
	 */
	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Empty text views are skipped, so only text a user could read is listed.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
