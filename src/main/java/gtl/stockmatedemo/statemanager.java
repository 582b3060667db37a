package gtl.stockmatedemo;

/**
 * Code module with no subs of its own that the app calls; main sets up its (empty) process globals.
 */
public class statemanager {
	private static statemanager mostCurrent = new statemanager();

public static Object getObject() {
		// A code module has no instance, so getObject always throws.
		throw new RuntimeException("Code module does not support this method.");
		}
public static String  _process_globals() throws Exception{
return "";
}
}
