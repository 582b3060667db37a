// Stand-in for the B4A runtime's ServiceHelper: a service module's helper, and StarterHelper, which makes
// the `starter` service be created before any activity or other service goes on. Work that waits for it
// is queued and runs (in order, on the main looper) once the starter has created.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	private static boolean errorsHandled;

	/**
	 * Process-wide setup when a service module builds its process BA: an error that nothing catches goes to
	 * the starter's Application_Error(error, stack trace) sub; when it returns true (or is missing), the
	 * handler that was there before gets the error too.
	 */
	public static void init() {
		if (errorsHandled)
			return;
		errorsHandled = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			Object passOn = true;
			try {
				BA starter = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
				if (starter != null && starter.subExists("application_error")) {
					B4AException error = new B4AException();
					error.setObject(e instanceof Exception ? (Exception) e : new RuntimeException(e));
					passOn = starter.raiseEvent(null, "application_error", error, android.util.Log.getStackTraceString(e));
				}
			} catch (Exception | LinkageError x) {
				BA.LogError("Application_Error: " + x);
			}
			if (Boolean.TRUE.equals(passOn) && previous != null)
				previous.uncaughtException(thread, e);
		});
	}

	/** Leaves the foreground state the service may be in. */
	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
		private static boolean starterCreated, starterRequested;

		private static void startStarter(Context context) {
			if (starterRequested)
				return;
			starterRequested = true;
			try {
				context.startService(new Intent(context, Class.forName(BA.applicationContext.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * True when the starter has created, so the activity posts its layout wait itself; else starts
		 * the starter and queues the wait to run after it.
		 */
		public static boolean startFromActivity(Context activity, BA processBA, final Runnable waitForLayout, boolean unused) {
			if (starterCreated)
				return true;
			addWaitForLayout(new Runnable() {
				public void run() {
					removeWaitForLayout();
					waitForLayout.run();
				}
			});
			startStarter(activity);
			return false;
		}

		/** True when the starter has created; else starts it (the service's create then waits for it). */
		public static boolean startFromServiceCreate(BA processBA, boolean unused) {
			if (!starterCreated)
				startStarter(processBA.context);
			return starterCreated;
		}

		/** Runs the start now when the starter has created; false means the caller must queue it. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
		}

		/** Marks the oldest queued run as done. */
		public static void removeWaitForLayout() {
			if (!waiting.isEmpty())
				waiting.remove(0);
		}

		/**
		 * Called when the starter has created: posts the queued runs. False when nothing asked for the
		 * starter (it was created on its own).
		 */
		public static boolean runWaitForLayouts() {
			starterCreated = true;
			boolean asked = starterRequested || !waiting.isEmpty();
			for (Runnable r : new ArrayList<Runnable>(waiting))
				BA.handler.post(r);
			return asked;
		}

		/** Starts a service for a broadcast receiver (the original intent rides in b4a_internal_intent). */
		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> unused) {
			if (isStarter)
				starterRequested = true;
			context.startService(intent);
		}

		/** The intent that started the service: the receiver's original one when it was forwarded. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper w = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent", Intent.class);
			w.setObject(intent);
			return w;
		}
	}
}
