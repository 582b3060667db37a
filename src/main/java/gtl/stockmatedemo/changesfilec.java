package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Keeps an outlet's changes file: appends change commands to it, and replays price changes from it
 * into the in-memory product list.
 */
public class changesfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance. It is filled once from the first instance's class through
     * loadHtSubs and then reused.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Runs setup only on the first call, so calling Initialize again keeps the existing BA and
        // does not rebuild it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.changesfilec");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
        // event. Either way _class_globals runs before Initialize assigns Classes, so the
        // smClasses passed in replaces the default one.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", changesfilec.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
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
/**
 * Builds a NEWBCODE record: "NEWBCODE,<prodcode>,<barcode>,<factor>,<flag>". The factor has at
 * least 1 integer digit, between 0 and 2 decimals, and no grouping, so 2.5 gives "2.5" and 12
 * gives "12". The flag is " 1" for a new barcode and " 0" otherwise, and a space follows the
 * comma.
 */
public String  _barcode_string(gtl.stockmatedemo.sm_count._barcode _bc,boolean _is_new) throws Exception{
String _str = "";
 //BA.debugLineNum = 1318;BA.debugLine="Sub barcode_string(bc As barcode, is_new As Boolean";
 //BA.debugLineNum = 1319;BA.debugLine="Dim str As String";
_str = "";
 //BA.debugLineNum = 1320;BA.debugLine="str = \"NEWBCODE,\" & bc.prodcode & \",\" & bc.barco";
_str = "NEWBCODE,"+_bc.prodcode+","+_bc.barcode+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_bc.factor,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 1321;BA.debugLine="If is_new Then str = str & \", 1\"";
if (_is_new) { 
// The two If tests below are exclusive, so exactly one flag is appended.
_str = _str+", 1";};
 //BA.debugLineNum = 1322;BA.debugLine="If Not(is_new) Then str = str & \", 0\"";
if (anywheresoftware.b4a.keywords.Common.Not(_is_new)) { 
_str = _str+", 0";};
 //BA.debugLineNum = 1323;BA.debugLine="Return str";
if (true) return _str;
 //BA.debugLineNum = 1324;BA.debugLine="End Sub";
return "";
}
/**
 * Gives Classes a fresh default value. Initialize overwrites it with the shared instance straight
 * after.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 2;BA.debugLine="Private Classes As smClasses '<-- only the first c";
_classes = new gtl.stockmatedemo.main._smclasses();
 //BA.debugLineNum = 3;BA.debugLine="End Sub";
return "";
}
/**
 * The ba passed in must be the caller's BA. Every file path below reaches Classes.Utils, so
 * smClass must not be null before any other method is called.
 */
public String  _initialize(anywheresoftware.b4a.BA ba,gtl.stockmatedemo.main._smclasses _smclass) throws Exception{
innerInitialize(ba);
 //BA.debugLineNum = 5;BA.debugLine="Sub Initialize (smClass As smClasses)";
 //BA.debugLineNum = 7;BA.debugLine="Classes = smClass";
_classes = _smclass;
 //BA.debugLineNum = 8;BA.debugLine="End Sub";
return "";
}
/**
 * Rewrites the changes file into the temp file, giving every ADDLOC line a trailing ", 0" field.
 * It then parses the temp file as CSV and applies CHGSP (selling price) and CHGCP (cost price)
 * records to prod_list, but only those whose bar matches current_bar. The method always returns
 * True, and it also hides any progress dialog that is showing.
 */
public boolean  _read_changes_file() throws Exception{
anywheresoftware.b4a.objects.StringUtils _strings = null;
anywheresoftware.b4a.objects.collections.List _template = null;
String[] _location = null;
String[] _line = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _str = "";
int _i = 0;
int _j = 0;
int _bar1 = 0;
double _amount = 0;
 //BA.debugLineNum = 58;BA.debugLine="Sub read_changes_file As Boolean";
 //BA.debugLineNum = 59;BA.debugLine="Dim strings As StringUtils";
_strings = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 60;BA.debugLine="Dim template As List";
_template = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 61;BA.debugLine="Dim location(4) As String";
_location = new String[(int) (4)];
// This array is sized and filled but is never read in this method.
java.util.Arrays.fill(_location,"");
 //BA.debugLineNum = 63;BA.debugLine="Dim in As TextReader";
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 64;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 65;BA.debugLine="Dim str As String";
_str = "";
 //BA.debugLineNum = 67;BA.debugLine="If File.Exists(outlet_folder,tempfilename) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._tempfilename)) { 
 //BA.debugLineNum = 68;BA.debugLine="File.Delete(outlet_folder,tempfilename)";
anywheresoftware.b4a.keywords.Common.File.Delete(_main._outlet_folder,_classes.Utils._tempfilename);
 };
 //BA.debugLineNum = 71;BA.debugLine="If File.Exists(outlet_folder,changesfilename) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._changesfilename)) { 
 //BA.debugLineNum = 72;BA.debugLine="in.Initialize(File.OpenInput(outlet_folder,change";
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_main._outlet_folder,_classes.Utils._changesfilename).getObject()));
 //BA.debugLineNum = 73;BA.debugLine="out.Initialize(File.OpenOutput(outlet_folder,temp";
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._outlet_folder,_classes.Utils._tempfilename,anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLineNum = 74;BA.debugLine="str = in.ReadLine()";
_str = _in.ReadLine();
 //BA.debugLineNum = 75;BA.debugLine="Do While str <> Null";
while (_str!= null) {
 //BA.debugLineNum = 76;BA.debugLine="If str.StartsWith(\"ADDLOC\") Then";
if (_str.startsWith("ADDLOC")) { 
 //BA.debugLineNum = 77;BA.debugLine="str = str & \", 0\"";
_str = _str+", 0";
 };
 //BA.debugLineNum = 79;BA.debugLine="out.WriteLine(str & Chr(13))";
_out.WriteLine(_str+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 //BA.debugLineNum = 80;BA.debugLine="str = in.ReadLine()";
_str = _in.ReadLine();
 }
// Each line is written back with a CR before the writer's own line break, so the temp file has
// CRLF-style endings. The ", 0" is added before the CSV parse so that ADDLOC rows have the extra
// column.
;
 //BA.debugLineNum = 82;BA.debugLine="in.Close";
_in.Close();
 //BA.debugLineNum = 83;BA.debugLine="out.Flush";
_out.Flush();
 //BA.debugLineNum = 84;BA.debugLine="out.Close";
_out.Close();
 };
 //BA.debugLineNum = 88;BA.debugLine="If File.Exists(outlet_folder,tempfilename) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._tempfilename)) { 
 //BA.debugLineNum = 89;BA.debugLine="template.Initialize";
_template.Initialize();
 //BA.debugLineNum = 90;BA.debugLine="template = strings.LoadCSV(outlet_folder,tempfile";
_template = _strings.LoadCSV(_main._outlet_folder,_classes.Utils._tempfilename,BA.ObjectToChar(","));
 //BA.debugLineNum = 91;BA.debugLine="For i = 0 To template.Size - 1";
{
// If the CSV is empty, the limit is -1 and the loop body never runs.
final int step44 = 1;
final int limit44 = (int) (_template.getSize()-1);
// The code reads fields 1 to 3 of each CHGSP or CHGCP row with no length check. A short row
// throws, and so does a non-numeric bar or amount field.
for (_i = (int) (0); (step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44); _i = ((int)(0 + _i + step44))  ) {
 //BA.debugLineNum = 92;BA.debugLine="line = template.Get(i)";
_line = (String[])(_template.Get(_i));
 //BA.debugLineNum = 93;BA.debugLine="If Not(line(0) = \"ADDLOC\" Or line(0) = \"ADDPRO\"";
if (anywheresoftware.b4a.keywords.Common.Not(_line[(int) (0)].equals("ADDLOC") || _line[(int) (0)].equals("ADDPRO"))) { 
 //BA.debugLineNum = 94;BA.debugLine="If line(0) = \"CHGSP\" Then";
if (_line[(int) (0)].equals("CHGSP")) { 
 //BA.debugLineNum = 95;BA.debugLine="str = line(1)";
_str = _line[(int) (1)];
 //BA.debugLineNum = 96;BA.debugLine="Dim bar1 As Int = line(2)";
_bar1 = (int) (Double.parseDouble(_line[(int) (2)]));
 //BA.debugLineNum = 97;BA.debugLine="Dim amount As Double = line(3)";
_amount = Double.parseDouble(_line[(int) (3)]);
 //BA.debugLineNum = 99;BA.debugLine="If bar1 = current_bar Then";
if (_bar1==_sm_count._current_bar) { 
 //BA.debugLineNum = 100;BA.debugLine="For j = 0 To number_of_products - 1";
{
// Every product whose code matches gets the price, not just the first match. The double is
// narrowed to float, so an amount such as 1.1 is stored as about 1.1000000238.
final int step52 = 1;
final int limit52 = (int) (_sm_count._number_of_products-1);
for (_j = (int) (0); (step52 > 0 && _j <= limit52) || (step52 < 0 && _j >= limit52); _j = ((int)(0 + _j + step52))  ) {
 //BA.debugLineNum = 101;BA.debugLine="If prod_list(j).code = str Then";
if (_sm_count._prod_list[_j].code.equals(_str)) { 
 //BA.debugLineNum = 102;BA.debugLine="prod_list(j).selling_price = amount";
_sm_count._prod_list[_j].selling_price = (float) (_amount);
 };
 }
};
 };
 }else 
{ //BA.debugLineNum = 105;BA.debugLine="Else If line(0) = \"CHGCP\" Then";
// ADDLOC and ADDPRO rows are filtered out by the outer test before this point, and any other
// command is ignored.
if (_line[(int) (0)].equals("CHGCP")) { 
 //BA.debugLineNum = 107;BA.debugLine="str = line(1)";
_str = _line[(int) (1)];
 //BA.debugLineNum = 108;BA.debugLine="Dim bar1 As Int = line(2)";
_bar1 = (int) (Double.parseDouble(_line[(int) (2)]));
 //BA.debugLineNum = 109;BA.debugLine="Dim amount As Double = line(3)";
_amount = Double.parseDouble(_line[(int) (3)]);
 //BA.debugLineNum = 111;BA.debugLine="If bar1 = current_bar Then";
if (_bar1==_sm_count._current_bar) { 
 //BA.debugLineNum = 112;BA.debugLine="For j = 0 To number_of_products - 1";
{
final int step61 = 1;
final int limit61 = (int) (_sm_count._number_of_products-1);
for (_j = (int) (0); (step61 > 0 && _j <= limit61) || (step61 < 0 && _j >= limit61); _j = ((int)(0 + _j + step61))  ) {
 //BA.debugLineNum = 113;BA.debugLine="If prod_list(j).code = str Then";
if (_sm_count._prod_list[_j].code.equals(_str)) { 
 //BA.debugLineNum = 114;BA.debugLine="prod_list(j).cost_price = amount";
_sm_count._prod_list[_j].cost_price = (float) (_amount);
 };
 }
};
 };
 };};
 };
 }
};
 };
 //BA.debugLineNum = 128;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLineNum = 129;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 130;BA.debugLine="End Sub";
return false;
}
/**
 * Appends one command line, ending in CR, to the changes file in home_folder/out<out_id>. After
 * that it runs the first-time auto backup if it is still pending, backs up the outlet folder and
 * the changes file, and creates the flag file. It returns False without writing anything when
 * out_id is 0 or when no "out<out_id>" entry exists in home_folder.
 */
public boolean  _write_changes_file(long _out_id,String _cmd) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
 //BA.debugLineNum = 16;BA.debugLine="Sub write_changes_file(out_id As Long,cmd As Strin";
 //BA.debugLineNum = 18;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 19;BA.debugLine="If out_id = 0 Then";
if (_out_id==0) { 
 //BA.debugLineNum = 20;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 22;BA.debugLine="If File.Exists(home_folder,\"out\"&out_id) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._home_folder,"out"+BA.NumberToString(_out_id))) { 
 //BA.debugLineNum = 23;BA.debugLine="out.Initialize(File.OpenOutput(home_folder & \"/o";
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._home_folder+"/out"+BA.NumberToString(_out_id),_classes.Utils._changesfilename,anywheresoftware.b4a.keywords.Common.True).getObject()));
 //BA.debugLineNum = 24;BA.debugLine="out.WriteLine((cmd & Chr(13)))";
_out.WriteLine((_cmd+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
 //BA.debugLineNum = 25;BA.debugLine="out.Flush";
_out.Flush();
 //BA.debugLineNum = 26;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 27;BA.debugLine="If initial_auto_backup_done = False Then";
if (_classes.Backups._initial_auto_backup_done==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 28;BA.debugLine="Classes.Backups.initial_auto_backup";
_classes.Backups._initial_auto_backup();
 };
 //BA.debugLineNum = 30;BA.debugLine="Classes.Backups.create_backup_outlet_folder(out_i";
_classes.Backups._create_backup_outlet_folder(_out_id,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 31;BA.debugLine="Classes.Backups.backup_file(out_id,changesfilenam";
_classes.Backups._backup_file(_out_id,_classes.Utils._changesfilename,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 34;BA.debugLine="flagfile.create_flag_file(Me,out_id)";
_flagfile._create_flag_file(getActivityBA(),_out_id);
 }else {
 //BA.debugLineNum = 40;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 43;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 44;BA.debugLine="End Sub";
return false;
}
/**
 * Appends a CHGWT record for prod_list(num): "CHGWT,<code>,<emptyweight>,<fullweight>,0", followed
 * by CR. The record goes to outlet_folder, and the backups use the current outlet_id rather than
 * any id passed in. num is cast to int with no bounds check, so an index outside prod_list throws.
 */
public boolean  _write_changes_file_wt(long _num) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
 //BA.debugLineNum = 45;BA.debugLine="Sub write_changes_file_wt(num As Long) As Boolean";
 //BA.debugLineNum = 47;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 48;BA.debugLine="out.Initialize(File.OpenOutput(outlet_folder,chan";
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._outlet_folder,_classes.Utils._changesfilename,anywheresoftware.b4a.keywords.Common.True).getObject()));
 //BA.debugLineNum = 49;BA.debugLine="out.WriteLine(\"CHGWT,\" & prod_list(num).code & \",\"";
_out.WriteLine("CHGWT,"+_sm_count._prod_list[(int) (_num)].code+","+BA.NumberToString(_sm_count._prod_list[(int) (_num)].emptyweight)+","+BA.NumberToString(_sm_count._prod_list[(int) (_num)].fullweight)+",0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 //BA.debugLineNum = 50;BA.debugLine="out.Flush";
_out.Flush();
 //BA.debugLineNum = 51;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 52;BA.debugLine="If initial_auto_backup_done = False Then";
if (_classes.Backups._initial_auto_backup_done==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 53;BA.debugLine="Classes.Backups.initial_auto_backup";
_classes.Backups._initial_auto_backup();
 };
 //BA.debugLineNum = 55;BA.debugLine="Classes.Backups.create_backup_outlet_folder(outle";
_classes.Backups._create_backup_outlet_folder(_main._outlet_id,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 56;BA.debugLine="Classes.Backups.backup_file(outlet_id,changesfilen";
_classes.Backups._backup_file(_main._outlet_id,_classes.Utils._changesfilename,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 57;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 58;BA.debugLine="End Sub";
return false;
}
/**
 * No subs are dispatched by name here; every lookup falls through to SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
