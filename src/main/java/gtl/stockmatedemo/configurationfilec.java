package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Reads and writes the outlet configuration file. Its first line holds the outlet details, and the
 * lines after it list each bar and that bar's locations.
 */
public class configurationfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.configurationfilec");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection, otherwise it is raised as an
        // event. Either way it runs before Initialize assigns Classes.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", configurationfilec.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * This is set by read_outlet_details from field 2 of the header line. read_bar_details depends on
 * it, so read_outlet_details must run first, as read_configuration_file ensures.
 */
public int _num_bars = 0;
public main._smclasses _classes = null;
public b4a.example.dateutils _dateutils = null;
public gtl.stockmatedemo.main _main = null;
public gtl.stockmatedemo.import_product _import_product = null;
public gtl.stockmatedemo.bluetoothservice _bluetoothservice = null;
public gtl.stockmatedemo.bluetooth _bluetooth = null;
public gtl.stockmatedemo.outlets _outlets = null;
public gtl.stockmatedemo.unknownbarcode _unknownbarcode = null;
public gtl.stockmatedemo.barcodesform _barcodesform = null;
public gtl.stockmatedemo.selectproduct _selectproduct = null;
public gtl.stockmatedemo.select_location _select_location = null;
public gtl.stockmatedemo.addproduct _addproduct = null;
public gtl.stockmatedemo.amendments _amendments = null;
public gtl.stockmatedemo.amendments_old _amendments_old = null;
public gtl.stockmatedemo.audittrail _audittrail = null;
public gtl.stockmatedemo.b4a_scale _b4a_scale = null;
public gtl.stockmatedemo.bcscanner _bcscanner = null;
public gtl.stockmatedemo.beeps _beeps = null;
public gtl.stockmatedemo.constants _constants = null;
public gtl.stockmatedemo.consumptionreport _consumptionreport = null;
public gtl.stockmatedemo.countcheck _countcheck = null;
public gtl.stockmatedemo.edit_locations _edit_locations = null;
public gtl.stockmatedemo.flagfile _flagfile = null;
public gtl.stockmatedemo.ftpsettings _ftpsettings = null;
public gtl.stockmatedemo.import_outlets _import_outlets = null;
public gtl.stockmatedemo.intentlistener _intentlistener = null;
public gtl.stockmatedemo.keyboard _keyboard = null;
public gtl.stockmatedemo.restore _restore = null;
public gtl.stockmatedemo.scanner _scanner = null;
public gtl.stockmatedemo.selectoutlet _selectoutlet = null;
public gtl.stockmatedemo.settings _settings = null;
public gtl.stockmatedemo.settingsfile _settingsfile = null;
public gtl.stockmatedemo.sm_count _sm_count = null;
public gtl.stockmatedemo.starter _starter = null;
public gtl.stockmatedemo.statemanager _statemanager = null;
public gtl.stockmatedemo.titles _titles = null;
public gtl.stockmatedemo.viewfile _viewfile = null;
public gtl.stockmatedemo.viewfile2 _viewfile2 = null;
public gtl.stockmatedemo.httputils2service _httputils2service = null;
public gtl.stockmatedemo.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Private num_bars As Int";
_num_bars = 0;
 //BA.debugLineNum = 4;BA.debugLine="Private Classes As smClasses '<-- only the first c";
_classes = new gtl.stockmatedemo.main._smclasses();
 //BA.debugLineNum = 5;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the outlet date, taken from field 6 of the config header, as ticks. The header is copied
 * to the temp file so that only that one line is parsed as CSV. The date is parsed as MM-dd-yyyy.
 * If there is no config file, or the date does not parse, the method returns 0. The global
 * DateFormat is restored on every path.
 */
public long  _get_outlet_date(long _outlet_id,String _folder) throws Exception{
anywheresoftware.b4a.objects.StringUtils _strings = null;
String[] _line = null;
anywheresoftware.b4a.objects.collections.List _template = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _dateformat = "";
String _str2 = "";
String _date_ticks = "";
 //BA.debugLineNum = 139;BA.debugLine="Sub get_outlet_date(outlet_id As Long,folder As St";
 //BA.debugLineNum = 140;BA.debugLine="Dim strings As StringUtils";
_strings = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 141;BA.debugLine="Dim line() As String";
_line = new String[(int) (0)];
// The array has length 0, so this fill has no effect.
java.util.Arrays.fill(_line,"");
 //BA.debugLineNum = 142;BA.debugLine="Dim template As List";
_template = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 143;BA.debugLine="Dim in As TextReader";
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 144;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 147;BA.debugLine="Dim str2 As String";
_str2 = "";
 //BA.debugLineNum = 148;BA.debugLine="Dim dateformat As String";
_dateformat = "";
 //BA.debugLineNum = 150;BA.debugLine="dateformat = DateTime.DateFormat";
_dateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
 //BA.debugLineNum = 151;BA.debugLine="DateTime.DateFormat = \"MM-dd-yyyy\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM-dd-yyyy");
 //BA.debugLineNum = 153;BA.debugLine="If File.Exists(folder & \"/out\"&outlet_id,configfi";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._configfilename)) { 
 //BA.debugLineNum = 154;BA.debugLine="If File.Exists(folder & \"/out\"&outlet_id,temp";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename)) { 
 //BA.debugLineNum = 155;BA.debugLine="File.Delete(folder & \"/out\"&outlet_id,temp";
anywheresoftware.b4a.keywords.Common.File.Delete(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename);
 };
 //BA.debugLineNum = 160;BA.debugLine="in.Initialize(File.OpenInput(folder & \"/out\"&o";
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._configfilename).getObject()));
 //BA.debugLineNum = 161;BA.debugLine="str2 = in.ReadLine		 'Old version of file, no t";
_str2 = _in.ReadLine();
 //BA.debugLineNum = 162;BA.debugLine="in.Close";
_in.Close();
 //BA.debugLineNum = 164;BA.debugLine="out.Initialize(File.OpenOutput(folder & \"/out\"&";
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename,anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLineNum = 165;BA.debugLine="out.WriteLine(str2)";
_out.WriteLine(_str2);
 //BA.debugLineNum = 166;BA.debugLine="out.Flush";
_out.Flush();
 //BA.debugLineNum = 167;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 169;BA.debugLine="template.Initialize";
_template.Initialize();
 //BA.debugLineNum = 170;BA.debugLine="template = strings.LoadCSV(folder & \"/out\"&o";
_template = _strings.LoadCSV(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename,BA.ObjectToChar(","));
 //BA.debugLineNum = 171;BA.debugLine="line = template.Get(0)";
_line = (String[])(_template.Get((int) (0)));
 //BA.debugLineNum = 173;BA.debugLine="Try";
try { //parse the outlet date (column 6) as ticks
// A header with fewer than 7 fields also lands in the catch block and gives 0. Ticks go through a
// string round trip, so a date such as 03-15-2024 gives that day's midnight in milliseconds.
_date_ticks = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_line[(int) (6)]));
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
// The format must be restored here before returning. Otherwise the process-wide DateFormat would
// stay at MM-dd-yyyy.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dateformat);
 //BA.debugLineNum = 178;BA.debugLine="Return 0";
if (true) return (long) (0);
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dateformat);
// The finally-less success path restores the format on its own, just above.
if (true) return (long) (Double.parseDouble(_date_ticks));
 //BA.debugLineNum = 180;BA.debugLine="End If";
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dateformat);
 //BA.debugLineNum = 181;BA.debugLine="Return 0";
if (true) return (long) (0);
 //BA.debugLineNum = 182;BA.debugLine="End Sub";
return 0L;
}
/**
 * Fills out_name(0) with field 0 and out_date(0) with the field-6 date in ticks, both taken from
 * folder's config header. Unlike get_outlet_date, this method strips a BOM from the header and
 * uses folder as is, with no "/out<id>" added. On failure it shows an async message box and leaves
 * the arrays untouched. Both arrays must have at least one element.
 */
public String  _get_outlet_details2(long _outlet_id,String _folder,String[] _out_name,long[] _out_date) throws Exception{
anywheresoftware.b4a.objects.StringUtils _strings = null;
String[] _line = null;
anywheresoftware.b4a.objects.collections.List _template = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _dateformat = "";
String _str2 = "";
 //BA.debugLineNum = 184;BA.debugLine="Sub get_outlet_details2(outlet_id As Long,folder A";
 //BA.debugLineNum = 185;BA.debugLine="Dim strings As StringUtils";
_strings = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 186;BA.debugLine="Dim line() As String";
_line = new String[(int) (0)];
java.util.Arrays.fill(_line,"");
 //BA.debugLineNum = 187;BA.debugLine="Dim template As List";
_template = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 188;BA.debugLine="Dim in As TextReader";
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 189;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 192;BA.debugLine="Dim str2 As String";
_str2 = "";
 //BA.debugLineNum = 193;BA.debugLine="Dim dateformat As String";
_dateformat = "";
 //BA.debugLineNum = 195;BA.debugLine="dateformat = DateTime.DateFormat";
_dateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
 //BA.debugLineNum = 196;BA.debugLine="DateTime.DateFormat = \"MM-dd-yyyy\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM-dd-yyyy");
 //BA.debugLineNum = 198;BA.debugLine="If File.Exists(folder,configfilename) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,_classes.Utils._configfilename)) { 
 //BA.debugLineNum = 200;BA.debugLine="If File.Exists(folder,tempfilename) Then File.";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,_classes.Utils._tempfilename)) { 
// The temp file is cleared first because it is then opened with append set to False. Deleting it
// beforehand keeps a stale file from being parsed if the open fails.
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,_classes.Utils._tempfilename);};
 //BA.debugLineNum = 201;BA.debugLine="in.Initialize(File.OpenInput(folder,configfilena";
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_folder,_classes.Utils._configfilename).getObject()));
 //BA.debugLineNum = 217;BA.debugLine="str2 = removebom(in.ReadLine)		' 0 - 0";
_str2 = _classes.Utils._removebom(_in.ReadLine());
 //BA.debugLineNum = 218;BA.debugLine="in.Close";
_in.Close();
 //BA.debugLineNum = 219;BA.debugLine="out.Initialize(File.OpenOutput(folder,tempfilen";
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_folder,_classes.Utils._tempfilename,anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLineNum = 220;BA.debugLine="out.WriteLine(str2)";
_out.WriteLine(_str2);
 //BA.debugLineNum = 221;BA.debugLine="out.Flush";
_out.Flush();
 //BA.debugLineNum = 222;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 224;BA.debugLine="template.Initialize";
_template.Initialize();
 //BA.debugLineNum = 225;BA.debugLine="template = strings.LoadCSV(folder,tempfilename";
_template = _strings.LoadCSV(_folder,_classes.Utils._tempfilename,BA.ObjectToChar(","));
 //BA.debugLineNum = 226;BA.debugLine="line = template.Get(0)";
_line = (String[])(_template.Get((int) (0)));
 //BA.debugLineNum = 228;BA.debugLine="Try";
try { //BA.debugLineNum = 229;BA.debugLine="out_name(0) = line(0)";
// If out_name has been written but the date then fails to parse, out_name stays updated while
// out_date keeps its old value.
_out_name[(int) (0)] = _line[(int) (0)];
 //BA.debugLineNum = 230;BA.debugLine="out_date(0) = DateTime.DateParse(line(6))";
_out_date[(int) (0)] = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_line[(int) (6)]);
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
 //BA.debugLineNum = 232;BA.debugLine="MsgboxAsync(\"Error reading config file outlet \" &out";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error reading config file outlet "+BA.NumberToString(_outlet_id)+" "+_folder),BA.ObjectToCharSequence("Error"),ba);
 };
 }else {
 //BA.debugLineNum = 247;BA.debugLine="MsgboxAsync(\"No config file found for outlet \" & outl";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No config file found for outlet "+BA.NumberToString(_outlet_id)+" "+_folder),BA.ObjectToCharSequence("Error"),ba);
 };
 //BA.debugLineNum = 252;BA.debugLine="DateTime.DateFormat = dateformat";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dateformat);
 //BA.debugLineNum = 253;BA.debugLine="End Sub";
return "";
}
/**
 * The ba passed in must be the caller's BA. smClass supplies Utils and Backups, which every file
 * method here dereferences.
 */
public String  _initialize(anywheresoftware.b4a.BA ba,gtl.stockmatedemo.main._smclasses _smclass) throws Exception{
innerInitialize(ba);
 //BA.debugLineNum = 7;BA.debugLine="Sub Initialize (smClass As smClasses)";
 //BA.debugLineNum = 10;BA.debugLine="Classes = smClass";
_classes = _smclass;
 //BA.debugLineNum = 11;BA.debugLine="End Sub";
return "";
}
/**
 * Reads the bar blocks after the config header into sm_count.bars, number_of_locations and
 * locations. Each bar line is "<name>,<count>": the name is everything before the last comma, with
 * quotes trimmed. The count is followed by that many location lines.
 */
public boolean  _read_bar_details(long _outlet_id) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
int _i = 0;
int _j = 0;
String _line = "";
int _comma = 0;
boolean _ok = false;
String _count = "";
 //BA.debugLineNum = 110;BA.debugLine="Sub read_bar_details(outlet_id As Long) As Boolean";
 //BA.debugLineNum = 111;BA.debugLine="Dim in As TextReader";
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 112;BA.debugLine="Dim i,j,comma As Int";
_i = 0;
// A single bar is stored at index 1 and read once. For num_bars = 3, indices 0 to 2 are read, and
// number_of_bars becomes 2. The method returns False if a bar line has no comma or a non-numeric
// count, or if a location line is missing. It keeps reading after a failure, though.
_j = 0;
_comma = 0;
 //BA.debugLineNum = 113;BA.debugLine="Dim line As String";
_line = "";
 //BA.debugLineNum = 114;BA.debugLine="Dim ok As Boolean = True";
_ok = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 115;BA.debugLine="Dim count As String";
_count = "";
 //BA.debugLineNum = 117;BA.debugLine="If File.Exists(home_folder & \"/out\"&outlet_id,te";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._home_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename)) { 
 //BA.debugLineNum = 118;BA.debugLine="File.Delete(home_folder & \"/out\"&outlet_id,tempf";
anywheresoftware.b4a.keywords.Common.File.Delete(_main._home_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename);
 };
 //BA.debugLineNum = 121;BA.debugLine="in.Initialize(File.OpenInput(home_folder & \"/out\"";
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_main._home_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._configfilename).getObject()));
 //BA.debugLineNum = 122;BA.debugLine="in.ReadLine	'header line";
_in.ReadLine();
 //BA.debugLineNum = 123;BA.debugLine="If num_bars = 1 Then";
if (_num_bars==1) { 
 //BA.debugLineNum = 124;BA.debugLine="i = 1";
_i = (int) (1);
 //BA.debugLineNum = 125;BA.debugLine="number_of_bars = 1";
_sm_count._number_of_bars = (int) (1);
 }else {
 //BA.debugLineNum = 127;BA.debugLine="i = 0";
_i = (int) (0);
 //BA.debugLineNum = 128;BA.debugLine="number_of_bars = num_bars - 1";
_sm_count._number_of_bars = (int) (_num_bars-1);
 };
 //BA.debugLineNum = 130;BA.debugLine="Do While i <= number_of_bars";
while (_i<=_sm_count._number_of_bars) {
 //BA.debugLineNum = 133;BA.debugLine="line = in.ReadLine";
_line = _in.ReadLine();
 //BA.debugLineNum = 134;BA.debugLine="comma = line.LastIndexOf(\",\")	'comma delimited";
_comma = (_line == null) ? -1 : _line.lastIndexOf(",");
 //BA.debugLineNum = 135;BA.debugLine="If comma <> -1 Then";
if (_comma!=-1) { 
 //BA.debugLineNum = 136;BA.debugLine="bars(i) = trim_quotes(line.SubString2(0,comma";
_sm_count._bars[_i] = _trim_quotes(_line.substring((int) (0),_comma));
 //BA.debugLineNum = 137;BA.debugLine="count = line.SubString(comma+1).Trim";
_count = _line.substring((int) (_comma+1)).trim();
 //BA.debugLineNum = 138;BA.debugLine="If isnumeric(count) Then";
if (_classes.Utils._isnumeric(_count)) { 
 //BA.debugLineNum = 139;BA.debugLine="number_of_locations(i) = count";
_sm_count._number_of_locations[_i] = (int) (Double.parseDouble(_count));
 //BA.debugLineNum = 141;BA.debugLine="For j = 0 To number_of_locations(i)-1";
{
final int step40 = 1;
final int limit40 = (int) (_sm_count._number_of_locations[_i]-1);
// The reader is never closed on any path of this method.
for (_j = (int) (0) ; (step40 > 0 && _j <= limit40) || (step40 < 0 && _j >= limit40); _j = ((int)(0 + _j + step40)) ) {
 //BA.debugLineNum = 142;BA.debugLine="line = in.ReadLine";
_line = _in.ReadLine();
 //BA.debugLineNum = 143;BA.debugLine="If line <> Null Then";
if (_line!= null) { 
 //BA.debugLineNum = 144;BA.debugLine="locations(i,j) = trim_quotes(line)";
_sm_count._locations[_i][_j] = _trim_quotes(_line);
 }else {
 //BA.debugLineNum = 146;BA.debugLine="ok = False";
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
 }else {
 //BA.debugLineNum = 149;BA.debugLine="ok = False";
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
 //BA.debugLineNum = 151;BA.debugLine="ok = False";
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 154;BA.debugLine="i = i+1";
_i = (int) (_i+1);
 }
;
 //BA.debugLineNum = 156;BA.debugLine="Return ok";
if (true) return _ok;
 //BA.debugLineNum = 157;BA.debugLine="End Sub";
return false;
}
/**
 * Runs read_outlet_details into the outlets globals first, which also sets num_bars, and then
 * reads the bars. It returns False if the config file is missing or the header fails to parse.
 */
public boolean  _read_configuration_file(long _outlet_id) throws Exception{
 //BA.debugLineNum = 95;BA.debugLine="Sub read_configuration_file(outlet_id As Long) As B";
 //BA.debugLineNum = 97;BA.debugLine="If File.Exists(home_folder & \"/out\"&outlet_id,con";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._home_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._configfilename)) { 
 //BA.debugLineNum = 98;BA.debugLine="If read_outlet_details(outlet_id,False,False,Fals";
if (_read_outlet_details(_outlet_id,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False)) { 
 //BA.debugLineNum = 99;BA.debugLine="Return read_bar_details(outlet_id)";
if (true) return _read_bar_details(_outlet_id);
 }else {
 //BA.debugLineNum = 101;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
 //BA.debugLineNum = 105;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 107;BA.debugLine="End Sub";
return false;
}
/**
 * Parses the config header from home_folder, or from a backup folder when is_backup is set. It
 * writes the fields into one target: restore, then import_outlets, then unknownbarcode, then
 * outlets, with the first set flag winning. num_bars is always updated. Any exception, including a
 * missing file or a short or non-numeric header, returns False.
 */
public boolean  _read_outlet_details(long _outlet_id,boolean _is_backup,boolean _is_autobackup,boolean _import_flag,boolean _unknown_barcode_flag) throws Exception{
anywheresoftware.b4a.objects.StringUtils _strings = null;
String[] _line = null;
anywheresoftware.b4a.objects.collections.List _template = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _str2 = "";
String _folder = "";
 //BA.debugLineNum = 9;BA.debugLine="Sub read_outlet_details(outlet_id As Long,is_backu";
 //BA.debugLineNum = 10;BA.debugLine="Dim strings As StringUtils";
_strings = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 11;BA.debugLine="Dim line() As String";
_line = new String[(int) (0)];
// The array has length 0, so this fill has no effect.
java.util.Arrays.fill(_line,"");
 //BA.debugLineNum = 12;BA.debugLine="Dim template As List";
_template = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 13;BA.debugLine="Dim in As TextReader";
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 14;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 15;BA.debugLine="Dim str2 As String";
_str2 = "";
 //BA.debugLineNum = 16;BA.debugLine="Dim folder As String = home_folder";
_folder = _main._home_folder;
 //BA.debugLineNum = 17;BA.debugLine="If is_backup = True Then";
if (_is_backup==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 18;BA.debugLine="If is_autobackup = True Then";
if (_is_autobackup==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 19;BA.debugLine="folder = autobackup_folder";
_folder = _main._autobackup_folder;
 }else {
 //BA.debugLineNum = 21;BA.debugLine="folder = backup_folder";
_folder = _main._backup_folder;
 };
 };
 //BA.debugLineNum = 25;BA.debugLine="Try";
try { //BA.debugLineNum = 26;BA.debugLine="If File.Exists(folder & \"/out\"&outlet_id,temp";
// The header is copied alone into the temp file, so LoadCSV sees only one row. Without the copy it
// would also parse the bar lines, which have a different shape.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename)) { 
 //BA.debugLineNum = 27;BA.debugLine="File.Delete(folder & \"/out\"&outlet_id,temp";
anywheresoftware.b4a.keywords.Common.File.Delete(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename);
 };
 //BA.debugLineNum = 32;BA.debugLine="in.Initialize(File.OpenInput(folder & \"/out\"&o";
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._configfilename).getObject()));
 //BA.debugLineNum = 33;BA.debugLine="str2 = removebom(in.ReadLine)		' 0 - 0";
_str2 = _classes.Utils._removebom(_in.ReadLine());
 //BA.debugLineNum = 34;BA.debugLine="in.Close";
_in.Close();
 //BA.debugLineNum = 35;BA.debugLine="out.Initialize(File.OpenOutput(folder & \"/out\"&";
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename,anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLineNum = 36;BA.debugLine="out.WriteLine(str2)";
_out.WriteLine(_str2);
 //BA.debugLineNum = 37;BA.debugLine="out.Flush";
_out.Flush();
 //BA.debugLineNum = 38;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 40;BA.debugLine="template.Initialize";
_template.Initialize();
 //BA.debugLineNum = 41;BA.debugLine="template = strings.LoadCSV(folder & \"/out\"&outl";
_template = _strings.LoadCSV(_folder+"/out"+BA.NumberToString(_outlet_id),_classes.Utils._tempfilename,BA.ObjectToChar(","));
 //BA.debugLineNum = 42;BA.debugLine="line = template.Get(0)";
_line = (String[])(_template.Get((int) (0)));
 //BA.debugLineNum = 44;BA.debugLine="If is_backup = True Then";
if (_is_backup==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 45;BA.debugLine="restore.back_outlet_info.out_name = line(0).Re";
_restore._back_outlet_info.out_name /*String*/  = _line[(int) (0)].replace("\"","");
 //BA.debugLineNum = 46;BA.debugLine="restore.back_outlet_info.out_id = line(1).Repl";
_restore._back_outlet_info.out_id /*long*/  = (long) (Double.parseDouble(_line[(int) (1)].replace("\"","")));
 //BA.debugLineNum = 47;BA.debugLine="restore.back_outlet_info.numbars = line(2).Rep";
_restore._back_outlet_info.numbars /*int*/  = (int) (Double.parseDouble(_line[(int) (2)].replace("\"","")));
 //BA.debugLineNum = 51;BA.debugLine="restore.back_outlet_info.out_start_date = line";
_restore._back_outlet_info.out_start_date /*String*/  = _line[(int) (5)].replace("\"","");
 //BA.debugLineNum = 52;BA.debugLine="restore.back_outlet_info.out_date = line(6).Re";
_restore._back_outlet_info.out_date /*String*/  = _line[(int) (6)].replace("\"","");
 }else if(_import_flag==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 54;BA.debugLine="imp_outlet_info.out_name = line(0).Replace(\"\"\"\"";
_import_outlets._imp_outlet_info.out_name /*String*/  = _line[(int) (0)].replace("\"","");
 //BA.debugLineNum = 55;BA.debugLine="imp_outlet_info.out_id = line(1).Replace(\"\"\"\",";
_import_outlets._imp_outlet_info.out_id /*long*/  = (long) (Double.parseDouble(_line[(int) (1)].replace("\"","")));
 }else if(_unknown_barcode_flag==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 57;BA.debugLine="outlet_info.out_name = line(0).Replace(\"\"\"\",\"\"";
_unknownbarcode._outlet_info.out_name /*String*/  = _line[(int) (0)].replace("\"","");
 //BA.debugLineNum = 58;BA.debugLine="outlet_info.out_id = line(1).Replace(\"\"\"\",\"\"").";
_unknownbarcode._outlet_info.out_id /*long*/  = (long) (Double.parseDouble(_line[(int) (1)].replace("\"","")));
 }else {
 //BA.debugLineNum = 60;BA.debugLine="outlet_info.out_name = line(0).Replace(\"\"\"\",\"\"";
_outlets._outlet_info.out_name /*String*/  = _line[(int) (0)].replace("\"","").replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xfeff))),"");
 //BA.debugLineNum = 61;BA.debugLine="outlet_info.out_id = line(1).Replace(\"\"\"\",\"\"").";
_outlets._outlet_info.out_id /*long*/  = (long) (Double.parseDouble(_line[(int) (1)].replace("\"","")));
 //BA.debugLineNum = 62;BA.debugLine="outlet_info.numbars = line(2).Replace(\"\"\"\",\"\"\"";
_outlets._outlet_info.numbars /*int*/  = (int) (Double.parseDouble(_line[(int) (2)].replace("\"","")));
 //BA.debugLineNum = 64;BA.debugLine="vat_rate = line(4).Replace(\"\"\"\",\"\",\"\").Trim";
_sm_count._vat_rate = (float) (Double.parseDouble(_line[(int) (4)].replace("\"","").trim()));
 //BA.debugLineNum = 65;BA.debugLine="outlet_info.out_start_date = line(5).Replace(\"";
_outlets._outlet_info.out_start_date /*String*/  = _line[(int) (5)].replace("\"","");
 //BA.debugLineNum = 66;BA.debugLine="outlet_info.out_date = line(6).Replace(\"\"\"\",\"\"";
_outlets._outlet_info.out_date /*String*/  = _line[(int) (6)].replace("\"","");
 //BA.debugLineNum = 67;BA.debugLine="outlet_info.master_out_id = line(8).Replace(\"\"";
_outlets._outlet_info.master_out_id /*long*/  = (long) (Double.parseDouble(_line[(int) (8)].replace("\"","")));
 //BA.debugLineNum = 68;BA.debugLine="outlet_info.currency = line(9).Replace(\"\"\"\",\"\"";
_outlets._outlet_info.currency /*String*/  = _line[(int) (9)].replace("\"","");
 };
 //BA.debugLineNum = 71;BA.debugLine="num_bars = line(2).Replace(\"\"\"\",\"\").Trim";
_num_bars = (int) (Double.parseDouble(_line[(int) (2)].replace("\"","")));
 } 
       catch (Exception e64) {
			ba.setLastException(e64);
 //BA.debugLineNum = 79;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 81;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 82;BA.debugLine="End Sub";
return false;
}
/**
 * Removes at most one leading quote and one trailing quote, then trims. Input "\"Bar 1\" " becomes
 * "Bar 1\" " after the first step. It still ends in a space, so the trailing quote stays, and the
 * result is "Bar 1\"". Null input throws.
 */
public String  _trim_quotes(String _text) throws Exception{
 //BA.debugLineNum = 160;BA.debugLine="Sub trim_quotes (text As String) As String";
 //BA.debugLineNum = 162;BA.debugLine="If text.StartsWith(\"\"\"\") Then text = text.Substrin";
if (_text.startsWith("\"")) { 
_text = _text.substring((int) (1));};
 //BA.debugLineNum = 164;BA.debugLine="If text.EndsWith(\"\"\"\") Then text = text.SubString2";
if (_text.endsWith("\"")) { 
_text = _text.substring((int) (0),_text.length()-1);};
 //BA.debugLineNum = 166;BA.debugLine="Return text.Trim";
if (true) return _text.trim();
 //BA.debugLineNum = 167;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the config file in outlet_folder from sm_count. It keeps the existing header line, then
 * for each bar writes "\"<bar>\", <count>" followed by every location in quotes. Every line ends
 * in CR before the line break. Afterwards the config file is backed up under the literal name
 * hh_config.txt. The method always returns True.
 */
public boolean  _write_configuration_file() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _header_line = "";
String _str = "";
int _i = 0;
int _j = 0;
String _prod_str = "";
String _loc_str = "";
 //BA.debugLineNum = 256;BA.debugLine="Sub write_configuration_file As Boolean";
 //BA.debugLineNum = 258;BA.debugLine="Dim in As TextReader";
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 259;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 260;BA.debugLine="Dim header_line As String";
_header_line = "";
 //BA.debugLineNum = 261;BA.debugLine="Dim str As String";
_str = "";
 //BA.debugLineNum = 262;BA.debugLine="Dim i, j As Int";
_i = 0;
_j = 0;
 //BA.debugLineNum = 263;BA.debugLine="Dim prod_str, loc_str As String";
_prod_str = "";
_loc_str = "";
 //BA.debugLineNum = 265;BA.debugLine="'Read header line first";
 //BA.debugLineNum = 266;BA.debugLine="in.Initialize(File.OpenInput(outlet_folder,config";
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_main._outlet_folder,_classes.Utils._configfilename).getObject()));
 //BA.debugLineNum = 267;BA.debugLine="header_line = in.ReadLine";
_header_line = _in.ReadLine();
 //BA.debugLineNum = 268;BA.debugLine="in.Close";
_in.Close();
 //BA.debugLineNum = 270;BA.debugLine="'Write the new configuration file";
 //BA.debugLineNum = 271;BA.debugLine="If File.Exists(outlet_folder,configfilename) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._configfilename)) { 
 //BA.debugLineNum = 272;BA.debugLine="File.Delete(outlet_folder,configfilename)";
anywheresoftware.b4a.keywords.Common.File.Delete(_main._outlet_folder,_classes.Utils._configfilename);
 };
 //BA.debugLineNum = 274;BA.debugLine="out.Initialize(File.OpenOutput(outlet_folder,confi";
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._outlet_folder,_classes.Utils._configfilename,anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLineNum = 275;BA.debugLine="If num_bars = 1 Then";
if (_num_bars==1) { 
 //BA.debugLineNum = 276;BA.debugLine="i = 1";
_i = (int) (1);
 //BA.debugLineNum = 277;BA.debugLine="j = 1";
_j = (int) (1);
 }else {
 //BA.debugLineNum = 279;BA.debugLine="i = 0";
_i = (int) (0);
 //BA.debugLineNum = 280;BA.debugLine="j = number_of_bars";
_j = _sm_count._number_of_bars;
 };
 //BA.debugLineNum = 282;BA.debugLine="str = header_line & Chr(13)";
_str = _header_line+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
 //BA.debugLineNum = 283;BA.debugLine="out.WriteLine(str)";
_out.WriteLine(_str);
 //BA.debugLineNum = 284;BA.debugLine="For i = i To j";
{
final int step34 = 1;
final int limit34 = _j;
_i = (int) (_i) ;
// _i starts at 0 or 1, the value already set above. Reassigning _j inside the inner loop does not
// change this loop's bound, because the limit was captured first.
for (;(step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34);_i = ((int)(0 + _i + step34)) ) {
 //BA.debugLineNum = 285;BA.debugLine="prod_str = \"\"\"\" & bars(i) & \"\"\"\"";
_prod_str = "\""+_sm_count._bars[_i]+"\"";
 //BA.debugLineNum = 286;BA.debugLine="prod_str = prod_str & \", \" & number_of_locations";
_prod_str = _prod_str+", "+BA.NumberToString(_sm_count._number_of_locations[_i]);
 //BA.debugLineNum = 287;BA.debugLine="out.WriteLine(prod_str & Chr(13))";
_out.WriteLine(_prod_str+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 //BA.debugLineNum = 289;BA.debugLine="For j = 0 To number_of_locations(i)-1";
{
final int step38 = 1;
final int limit38 = (int) (_sm_count._number_of_locations[_i]-1);
// If a bar has a count of 0, only its bar line is written.
for (_j = (int) (0) ; (step38 > 0 && _j <= limit38) || (step38 < 0 && _j >= limit38); _j = ((int)(0 + _j + step38)) ) {
 //BA.debugLineNum = 290;BA.debugLine="loc_str = \"\"\"\" & locations(i,j) & \"\"\"\"";
_loc_str = "\""+_sm_count._locations[_i][_j]+"\"";
 //BA.debugLineNum = 291;BA.debugLine="out.WriteLine(loc_str & Chr(13))";
_out.WriteLine(_loc_str+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }
};
 }
};
 //BA.debugLineNum = 294;BA.debugLine="out.Flush";
_out.Flush();
 //BA.debugLineNum = 295;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 296;BA.debugLine="Classes.Backups.backup_file(outlet_id,\"hh_config.";
_classes.Backups._backup_file(_main._outlet_id,"hh_config.txt",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 298;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 299;BA.debugLine="End Sub";
return false;
}
/**
 * No subs are dispatched by name; every lookup falls through to SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
