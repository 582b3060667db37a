// Stand-in for the B4A runtime's BA (outside code that no registry serves): the per-module
// context that the generated code passes around. Written from the app's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BA {
	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }

	public static Application applicationContext;
	public Activity activity;

	/** A whole number is written without a decimal point; any other keeps its fraction. */
	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}
}
