// Stand-in for the B4A runtime's Msgbox helper: keeps the dialogs that are showing, closes them when
// their activity pauses, and runs the nested message loop in which a modal Msgbox waits for its answer.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	/** True while dismiss closes the dialogs: their answers are then not raised as events. */
	public static boolean isDismissing;
	/** The open message boxes and list dialogs. */
	public static final ArrayList<Dialog> open = new ArrayList<Dialog>();
	/** The progress dialog that is showing, if any. */
	public static Dialog progress;

	/** Closes the open dialogs (and the progress dialog when withProgress), as their activity goes away. */
	public static void dismiss(boolean withProgress) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(open))
			d.dismiss();
		open.clear();
		if (withProgress && progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	/** Dispatches the main looper's messages here until done[0] is set (the dialog was answered). */
	public static void waitUntil(boolean[] done) {
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (!done[0]) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					return;
				m.getTarget().dispatchMessage(m);
			}
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
