package gtl.stockmatedemo;

/**
 * Code module of fixed limits, backup kinds and the data server that error logs and Send Data use.
 */
public class constants {
	private static constants mostCurrent = new constants();
	public static int _z_max_products = 0;
	public static int _z_max_sections = 0;
	public static int _z_max_bars = 0;
	public static int _z_max_locations = 0;
	public static int _z_max_outlets = 0;
	public static int _z_max_code = 0;
	public static int _z_max_bin = 0;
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
		throw new RuntimeException("Code module does not support this method.");
		}
public static String  _process_globals() throws Exception{
_z_max_products = (int) (5000);
// selectproduct's section grouping has 51 slots (sections 1 to 50)
_z_max_sections = (int) (50);
_z_max_bars = (int) (10);
_z_max_locations = (int) (50);
_z_max_outlets = (int) (100);
// keyboard's message for an over-long code prefix says five characters
_z_max_code = (int) (5);
_z_max_bin = (int) (5);
_user_backup = 'U';
_system_backup = 'S';
_auto_backup = 'A';
_errorfolder = "errors";
_servererrorfolder = "errors";
// An FTP setting named like this server uses these values instead of its own (see ftputils._connect).
_greyeyeservername = "Data Server";
_greyeyeusername = "demo";
_greyeyepassword = "demo";
_greyeyeaddress = "localhost";
_greyeyeport = (int) (21);
_greyeyepassivemode = true;
// empty: plain FTP rather than SFTP in ftputils
_greyeyesecuritykey = "";
return "";
}
}
