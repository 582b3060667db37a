package gtl.stockmatedemo;

/**
 * Code module of fixed limits, backup kinds and the data server that error logs and Send Data use.
 */
public class constants {
	/**
	 * A code module is never instantiated by callers; its members are static and this instance is
	 * only kept internally.
	 */
	private static constants mostCurrent = new constants();
	// Limits are constants (B4A Const), so modules whose process globals run before this one see them.
	public static final int _z_max_products = 5000;
	// selectproduct's section grouping has 51 slots (sections 1 to 50)
	public static final int _z_max_sections = 50;
	public static final int _z_max_bars = 10;
	public static final int _z_max_locations = 50;
	public static final int _z_max_outlets = 100;
	// keyboard's message for an over-long code prefix says five characters
	public static final int _z_max_code = 5;
	public static final int _z_max_bin = 5;
	public static char _user_backup = '\0';
	public static char _system_backup = '\0';
	public static char _auto_backup = '\0';
	public static String _errorfolder = "";
	public static String _servererrorfolder = "";
	public static String _greyeyeservername = "";
	public static String _greyeyeusername = "";
	public static String _greyeyepassword = "";
	public static String _greyeyeaddress = "";
	public static int _greyeyeport = 0;
	public static boolean _greyeyepassivemode = false;
	public static String _greyeyesecuritykey = "";

public static Object getObject() {
		// A code module has no object to hand out, so asking for one always throws.
		throw new RuntimeException("Code module does not support this method.");
		}
public static String  _process_globals() throws Exception{
// The backup kinds are single-character tags and stay '\0' until _process_globals has run.
_user_backup = 'U';
_system_backup = 'S';
_auto_backup = 'A';
// The local and server error folders are separate fields that happen to share the same name.
_errorfolder = "errors";
_servererrorfolder = "errors";
// An FTP setting named like this server uses these values instead of its own (see ftputils._connect).
_greyeyeservername = "Data Server";
_greyeyeusername = "demo";
_greyeyepassword = "demo";
_greyeyeaddress = "localhost";
// errorfile sends over SFTP only
_greyeyeport = (int) (22);
_greyeyepassivemode = true;
// not empty: ftputils also takes SFTP for this server
_greyeyesecuritykey = "sftp";
return "";
}
}
