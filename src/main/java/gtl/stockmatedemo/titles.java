package gtl.stockmatedemo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Code module that sets the title shown in an activity's title bar.
 */
public class titles {
	private static titles mostCurrent = new titles();

/**
 * A code module is used only through its static methods, so there is no object to hand out.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
		}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _settitle(final BA _ba,ActivityWrapper _activity,String _title) throws Exception{
_activity.setTitle(BA.ObjectToCharSequence(_title));
return "";
}
}
