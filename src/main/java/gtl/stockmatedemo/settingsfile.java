/*
 * Keeps the app's display and behaviour settings as process-wide static fields and moves them to
 * and from a one-line comma-separated file in main's home folder. _process_globals zeroes every
 * field and fixes the file name. _read_settings_file parses up to twelve positional fields,
 * substitutes defaults for a missing file or zero values, and finishes by calling _set_font_size
 * to turn font steps into sizes. _write_settings_file emits the fields in the same order, so
 * reader and writer must keep column positions in step.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class settingsfile {
	private static settingsfile mostCurrent = new settingsfile();
	public static int _outlets_rows_port = 0;
	public static int _outlets_font_port = 0;
	public static int _products_rows_port = 0;
	public static int _products_font_port = 0;
	public static int _buttons_font_port = 0;
	public static int _viewfile_font_port = 0;
	public static int _max_products_list = 0;
	public static boolean _count_click = false;
	public static boolean _count_keyboard_vibrate = false;
	public static boolean _phone_layout = false;
	public static String _settingsfilename = "";
	public static float _outletslistfontsize = 0.0F;
	public static float _productslistfontsize = 0.0F;
	public static float _buttonfontsize = 0.0F;
	public static float _viewfilefontsize = 0.0F;
	public static boolean _keep_camera_on = false;
	public static boolean _updates_enabled = false;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public import_product _import_product = null;
	public bluetoothservice _bluetoothservice = null;
	public bluetooth _bluetooth = null;
	public outlets _outlets = null;
	public unknownbarcode _unknownbarcode = null;
	public barcodesform _barcodesform = null;
	public selectproduct _selectproduct = null;
	public select_location _select_location = null;
	public addproduct _addproduct = null;
	public amendments _amendments = null;
	public amendments_old _amendments_old = null;
	public audittrail _audittrail = null;
	public b4a_scale _b4a_scale = null;
	public bcscanner _bcscanner = null;
	public beeps _beeps = null;
	public constants _constants = null;
	public consumptionreport _consumptionreport = null;
	public countcheck _countcheck = null;
	public edit_locations _edit_locations = null;
	public flagfile _flagfile = null;
	public ftpsettings _ftpsettings = null;
	public import_outlets _import_outlets = null;
	public intentlistener _intentlistener = null;
	public keyboard _keyboard = null;
	public restore _restore = null;
	public scanner _scanner = null;
	public selectoutlet _selectoutlet = null;
	public settings _settings = null;
	public sm_count _sm_count = null;
	public starter _starter = null;
	public statemanager _statemanager = null;
	public titles _titles = null;
	public viewfile _viewfile = null;
	public viewfile2 _viewfile2 = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	
    /**
     * A code module has no instance to hand out, so this always throws.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

public static String  _process_globals() throws Exception{
_outlets_rows_port = 0;
_outlets_font_port = 0;
_products_rows_port = 0;
_products_font_port = 0;
_buttons_font_port = 0;
_viewfile_font_port = 0;
_max_products_list = 0;
_count_click = false;
_count_keyboard_vibrate = false;
_phone_layout = false;
// Reading and writing both depend on this name, so _process_globals must run before either.
_settingsfilename = "settings.txt";
_outletslistfontsize = 0f;
_productslistfontsize = 0f;
_buttonfontsize = 0f;
_viewfilefontsize = 0f;
_keep_camera_on = false;
_updates_enabled = false;
return "";
}
public static boolean  _read_settings_file(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
String[] _s;
anywheresoftware.b4a.objects.collections.List _settingsfile = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_s = new String[(int) (0)];
java.util.Arrays.fill(_s,"");
_settingsfile = new anywheresoftware.b4a.objects.collections.List();
if (Common.File.Exists(main._home_folder,_settingsfilename)) { 
_settingsfile.Initialize();
// All settings are stored in the first CSV row
_s = (String[]) _su.LoadCSV(main._home_folder,_settingsfilename,BA.ObjectToChar(",")).Get(0);
// Every field is guarded by length and IsNumber, so a short row or a non-numeric field leaves the
// earlier value in place. For example, the row 12,abc sets outlets_rows_port to 12 and leaves
// outlets_font_port as it was.
if (_s.length>=1) { 
if (Common.IsNumber(_s[(int) (0)])) { 
// The number is parsed as a double and truncated, so 3.7 becomes 3.
_outlets_rows_port = (int) (Double.parseDouble(_s[(int) (0)]));};};
if (_s.length>=2) { 
if (Common.IsNumber(_s[(int) (1)])) { 
_outlets_font_port = (int) (Double.parseDouble(_s[(int) (1)]));};};
if (_s.length>=3) { 
if (Common.IsNumber(_s[(int) (2)])) { 
_products_rows_port = (int) (Double.parseDouble(_s[(int) (2)]));};};
if (_s.length>=4) { 
if (Common.IsNumber(_s[(int) (3)])) { 
_products_font_port = (int) (Double.parseDouble(_s[(int) (3)]));};};
if (_s.length>=5) { 
if (Common.IsNumber(_s[(int) (4)])) { 
_buttons_font_port = (int) (Double.parseDouble(_s[(int) (4)]));};};
if (_s.length>=6) { 
if (Common.IsNumber(_s[(int) (5)])) { 
_viewfile_font_port = (int) (Double.parseDouble(_s[(int) (5)]));};};
if (_s.length>=7) { 
if (Common.IsNumber(_s[(int) (6)])) { 
// The test is a text match against 0, so any other numeric text, such as 2, turns the flag on.
if ((_s[(int) (6)]).equals(BA.NumberToString(0))) { 
_count_click = Common.False;}
else {
_count_click = Common.True;};
 };};
if (_s.length>=8) { 
if (Common.IsNumber(_s[(int) (7)])) { 
if ((_s[(int) (7)]).equals(BA.NumberToString(0))) { 
_count_keyboard_vibrate = Common.False;}
else {
_count_keyboard_vibrate = Common.True;};
 };};
if (_s.length>=9) { 
if (Common.IsNumber(_s[(int) (8)])) { 
_max_products_list = (int) (Double.parseDouble(_s[(int) (8)]));};};
if (_s.length>=10) { 
if (Common.IsNumber(_s[(int) (9)])) { 
// Here the sense is reversed: only the text 1 turns the option on, and any other number turns it
// off.
if ((_s[(int) (9)]).equals(BA.NumberToString(1))) { 
_phone_layout = Common.True;}
else {
_phone_layout = Common.False;};
 };};
if (_s.length>=11) { 
if (Common.IsNumber(_s[(int) (10)])) { 
if ((_s[(int) (10)]).equals(BA.NumberToString(1))) { 
_keep_camera_on = Common.True;}
else {
_keep_camera_on = Common.False;};
 };}
else {
_keep_camera_on = Common.True;
 };
if (_s.length>=12) { 
if (Common.IsNumber(_s[(int) (11)])) { 
if ((_s[(int) (11)]).equals(BA.NumberToString(1))) { 
_updates_enabled = Common.True;}
else {
_updates_enabled = Common.False;};
 };}
else {
_updates_enabled = Common.True;
 };
 }else {
// Defaults for a missing file. keep_camera_on and max_products_list are not set here, so
// max_products_list takes 1000 from the zero check below and keep_camera_on keeps its earlier
// value.
_outlets_rows_port = (int) (15);
_outlets_font_port = (int) (4);
_products_rows_port = (int) (15);
_products_font_port = (int) (4);
_buttons_font_port = (int) (2);
_viewfile_font_port = (int) (4);
_count_click = Common.False;
_count_keyboard_vibrate = Common.False;
_phone_layout = Common.False;
_updates_enabled = Common.True;
 };
// Zero values fall back to the defaults
if (_outlets_rows_port==0) { 
_outlets_rows_port = (int) (15);};
if (_outlets_font_port==0) { 
_outlets_font_port = (int) (4);};
if (_products_rows_port==0) { 
_products_rows_port = (int) (15);};
if (_products_font_port==0) { 
_products_font_port = (int) (4);};
if (_buttons_font_port==0) { 
_buttons_font_port = (int) (2);};
if (_viewfile_font_port==0) { 
_viewfile_font_port = (int) (4);};
// Also covers a missing file, where this field is still 0 unless an earlier read set it.
if (_max_products_list==0) { 
_max_products_list = (int) (1000);};
// Runs after all fallbacks, so sizes are never derived from a zero step.
_set_font_size(_ba);
return Common.True;
}
public static String  _set_font_size(anywheresoftware.b4a.BA _ba) throws Exception{
// Size is the step times 2 plus 4: the default step 4 gives 12, and the button default 2 gives 8.
_outletslistfontsize = (float) (_outlets_font_port*2+4);
_productslistfontsize = (float) (_products_font_port*2+4);
_buttonfontsize = (float) (_buttons_font_port*2+4);
_viewfilefontsize = (float) (_viewfile_font_port*2+4);
_outletslistfontsize = (float) (_outlets_font_port*2+4);
return "";
}
/**
 * Writes all twelve settings as one comma-separated line in the exact order _read_settings_file
 * expects, with booleans as 1 or 0. Defaults produce a line starting 15,4,15,4,2,4,0,0,1000.
 */
public static String  _write_settings_file(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _s = "";
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The settings line itself is written by File.WriteString below, which replaces the file's whole
// content.
_tw.Initialize((java.io.OutputStream)(Common.File.OpenOutput(main._home_folder,_settingsfilename,Common.False).getObject()));
_s = BA.NumberToString(_outlets_rows_port)+","+BA.NumberToString(_outlets_font_port);
_s = _s+","+BA.NumberToString(_products_rows_port)+","+BA.NumberToString(_products_font_port);
_s = _s+","+BA.NumberToString(_buttons_font_port);
_s = _s+","+BA.NumberToString(_viewfile_font_port);
if (_count_click) { 
_s = _s+","+BA.NumberToString(1);}
else {
_s = _s+","+BA.NumberToString(0);};
if (_count_keyboard_vibrate) { 
_s = _s+","+BA.NumberToString(1);}
else {
_s = _s+","+BA.NumberToString(0);};
// The ninth field sits between the vibrate flag and the phone layout flag, matching index 8 in the
// reader.
_s = _s+","+BA.NumberToString(_max_products_list);
if (_phone_layout) { 
_s = _s+","+BA.NumberToString(1);}
else {
_s = _s+","+BA.NumberToString(0);};
if (_keep_camera_on) { 
_s = _s+","+BA.NumberToString(1);}
else {
_s = _s+","+BA.NumberToString(0);};
if (_updates_enabled) { 
_s = _s+","+BA.NumberToString(1);}
else {
_s = _s+","+BA.NumberToString(0);};
Common.File.WriteString(main._home_folder,_settingsfilename,_s);
_tw.Flush();
_tw.Close();
return "";
}
}
