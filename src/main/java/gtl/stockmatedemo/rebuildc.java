package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class rebuildc extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.rebuildc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gtl.stockmatedemo.rebuildc.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _mylist = null;
public gtl.stockmatedemo.main._smclasses _classes = null;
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
 //BA.debugLineNum = 4;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 5;BA.debugLine="Dim myList As List";
_mylist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 6;BA.debugLine="Dim classes As smClasses";
_classes = new gtl.stockmatedemo.main._smclasses();
 //BA.debugLineNum = 7;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the index of the first product whose code equals c, or -1 if no product matches. This is
 * a linear scan over number_of_products entries.
 */
public int  _find_product(String _c) throws Exception{
int _i = 0;
 //BA.debugLineNum = 92;BA.debugLine="Public Sub find_product(c As String) As Int";
 //BA.debugLineNum = 95;BA.debugLine="For i = 0 To number_of_products-1";
{
final int step5 = 1;
final int limit5 = (int) (_sm_count._number_of_products-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
 //BA.debugLineNum = 96;BA.debugLine="If prod_list(i).code=c Then";
if ((_sm_count._prod_list[_i].code).equals(_c)) { 
 //BA.debugLineNum = 97;BA.debugLine="Return i";
if (true) return _i;
 };
 }
};
 //BA.debugLineNum = 101;BA.debugLine="Return -1";
if (true) return (int) (-1);
 //BA.debugLineNum = 102;BA.debugLine="End Sub";
return 0;
}
/**
 * Stores the shared classes object passed in by the caller, replacing the one created in
 * class_globals.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,gtl.stockmatedemo.main._smclasses _c) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 10;BA.debugLine="Public Sub Initialize (c As smClasses)";
 //BA.debugLineNum = 11;BA.debugLine="classes = c";
_classes = _c;
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * Returns False when the file does not exist, leaving myList initialized but empty.
 */
public boolean  _loadaudittrail() throws Exception{
 //BA.debugLineNum = 79;BA.debugLine="Public Sub LoadAuditTrail As Boolean";
 //BA.debugLineNum = 82;BA.debugLine="myList.Initialize";
_mylist.Initialize();
 //BA.debugLineNum = 84;BA.debugLine="If File.Exists(outlet_folder,Utils.audittrailfilename) T";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._audittrailfilename)) { 
 //BA.debugLineNum = 85;BA.debugLine="myList = File.ReadList(outlet_folder,Utils.audittr";
_mylist = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._outlet_folder,_classes.Utils._audittrailfilename);
 //BA.debugLineNum = 86;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 88;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 90;BA.debugLine="End Sub";
return false;
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _rebuildcount(final int _outletid) throws Exception{
ResumableSub_rebuildCount rsub = new ResumableSub_rebuildCount(this,_outletid);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_rebuildCount extends BA.ResumableSub {

public ResumableSub_rebuildCount(gtl.stockmatedemo.rebuildc parent,int _outletid) {
this.parent = parent;
this._outletid = _outletid;
}
int limit105;
int limit18;
int limit9;
int limit95;
int step105;
int step18;
int step9;
int step95;
gtl.stockmatedemo.rebuildc parent;
int _outletid;
boolean _changes = false;
boolean _result = false;
boolean _success = false;
int _bar = 0;
boolean _counting = false;
int _linenum = 0;
String _thisline = "";
String[] _lineparts = null;
String _code = "";
boolean _productscounted = false;
int _atbarnum = 0;
int _prod_index = 0;
String _countrstr = "";
String _msg = "";
int _items = 0;
String _items_str = "";
int _units = 0;
String _units_str = "";
String[] _splitstr = null;
long _cur_total = 0L;
int _i = 0;
String _folder = "";
String _str1 = "";
String _str2 = "";
int _res = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

case 0:
//C
state = 1;
 //BA.debugLineNum = 107;BA.debugLine="Private changes As Boolean";
_changes = false;
 //BA.debugLineNum = 112;BA.debugLine="ProgressDialogShow(\"Rebuilding count\")";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.getActivityBA(),BA.ObjectToCharSequence("Rebuilding count"));
 //BA.debugLineNum = 115;BA.debugLine="Wait For (Utils.sleeep(100)) Complete (result As";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._classes.Utils._sleeep((long) (100)));
// The short sleep lets the progress dialog appear before the blocking work starts.
this.state = 144;
return;
case 144:
//C
this.state = 1;
_result = (Boolean) result[0];
;
 //BA.debugLineNum = 118;BA.debugLine="If read_configuration_file(OutletID) Then";
if (true) break;

case 1:
//if
this.state = 143;
// The steps are checked in order: configuration, then products file, then audit trail. Each
// failure shows its own message and skips the rest.
if (parent._classes.ConfigurationFile._read_configuration_file(_outletid)) { 
this.state = 3;
}else {
this.state = 142;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 119;BA.debugLine="Wait For (read_products_file(1)) Complete (succe";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._classes.ProductsFile._read_products_file((int) (1)));
this.state = 145;
return;
case 145:
//C
this.state = 4;
_success = (Boolean) result[0];
;
 //BA.debugLineNum = 120;BA.debugLine="If success Then";
if (true) break;

case 4:
//if
this.state = 140;
if (_success) { 
this.state = 6;
}else {
this.state = 139;
}if (true) break;

case 6:
//C
this.state = 7;
 if (true) break;

case 7:
//if
this.state = 137;
if (parent._loadaudittrail()) { 
this.state = 9;
}else {
this.state = 136;
}if (true) break;

case 9:
//C
this.state = 10;
_bar = 0;
 //BA.debugLineNum = 138;BA.debugLine="For bar = 0 To outlet_info.numbars";
if (true) break;

case 10:
//for
this.state = 92;
step9 = 1;
// The loop runs from 0 to numbars inclusive, so numbars + 1 bars are processed. The audit trail is
// rescanned once for each bar.
limit9 = parent._outlets._outlet_info.numbars;
_bar = (int) (0) ;
this.state = 146;
if (true) break;

case 146:
//C
this.state = 92;
if ((step9 > 0 && _bar <= limit9) || (step9 < 0 && _bar >= limit9)) this.state = 12;
if (true) break;

case 147:
//C
this.state = 146;
_bar = ((int)(0 + _bar + step9)) ;
if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 140;BA.debugLine="ProgressDialogShow(\"Processing bar \"&bar)";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.getActivityBA(),BA.ObjectToCharSequence("Processing bar "+BA.NumberToString(_bar)));
 //BA.debugLineNum = 141;BA.debugLine="Wait For (Utils.sleeep(100)) Complete (result As";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._classes.Utils._sleeep((long) (100)));
this.state = 148;
return;
case 148:
//C
this.state = 13;
_result = (Boolean) result[0];
;
 //BA.debugLineNum = 142;BA.debugLine="counting = False";
_counting = anywheresoftware.b4a.keywords.Common.False;
_linenum = (int) (0);
_thisline = "";
_lineparts = new String[(int) (0)];
java.util.Arrays.fill(_lineparts,"");
_code = "";
 //BA.debugLineNum = 143;BA.debugLine="productsCounted = False";
_productscounted = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 144;BA.debugLine="For linenum = 0 To myList.Size-1";
if (true) break;

case 13:
//for
this.state = 84;
step18 = 1;
limit18 = (int) (parent._mylist.getSize()-1);
_linenum = (int) (0) ;
this.state = 149;
if (true) break;

case 149:
//C
this.state = 84;
if ((step18 > 0 && _linenum <= limit18) || (step18 < 0 && _linenum >= limit18)) this.state = 15;
if (true) break;

case 150:
//C
this.state = 149;
_linenum = ((int)(0 + _linenum + step18)) ;
if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLineNum = 145;BA.debugLine="thisLine = myList.Get(linenum)";
_thisline = BA.ObjectToString(parent._mylist.Get(_linenum));
 //BA.debugLineNum = 146;BA.debugLine="If thisLine.StartsWith(\"Change Bar\") Then";
if (true) break;

case 16:
//if
this.state = 83;
// A "Change Bar - N" line switches counting on only when N equals the bar being processed. Count
// lines are applied only while counting is true.
if (_thisline.startsWith("Change Bar")) { 
this.state = 18;
}else {
this.state = 28;
}if (true) break;

case 18:
//C
this.state = 19;
 //BA.debugLineNum = 148;BA.debugLine="lineparts = Regex.split(\"-\",thisLine)";
_lineparts = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_thisline);
 //BA.debugLineNum = 149;BA.debugLine="atbarnum = 0";
_atbarnum = (int) (0);
 //BA.debugLineNum = 150;BA.debugLine="atbarnum = lineparts(1).Trim";
_atbarnum = (int)(Double.parseDouble(_lineparts[(int) (1)].trim()));
 //BA.debugLineNum = 151;BA.debugLine="If atbarnum = bar Then";
if (true) break;

case 19:
//if
this.state = 26;
if (_atbarnum==_bar) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
//C
this.state = 26;
 //BA.debugLineNum = 152;BA.debugLine="counting = True";
_counting = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 23:
//C
this.state = 26;
 //BA.debugLineNum = 154;BA.debugLine="counting = False";
_counting = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 26:
//C
this.state = 83;
;
 if (true) break;

case 28:
//C
this.state = 29;
 //BA.debugLineNum = 157;BA.debugLine="Dim prod_index As Int = 0";
_prod_index = (int) (0);
 if (true) break;

case 29:
//if
this.state = 82;
if (_counting) { 
this.state = 31;
}if (true) break;

case 31:
//C
this.state = 32;
 //BA.debugLineNum = 158;BA.debugLine="If thisLine.StartsWith(\"  \") Then";
if (true) break;

case 32:
//if
this.state = 81;
// Inside a matching bar block, only lines that start with two spaces are count lines. All other
// lines are skipped.
if (_thisline.startsWith("  ")) { 
this.state = 34;
}if (true) break;

case 34:
//C
this.state = 35;
 //BA.debugLineNum = 160;BA.debugLine="lineparts = Regex.split(\"_\",thisLine)";
_lineparts = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_thisline);
 if (true) break;

case 35:
//if
this.state = 80;
// Only lines with exactly four underscore-separated fields are used. Field 0 is the description,
// field 1 the count and field 3 the code; field 2 is not read.
if (_lineparts.length==4) { 
this.state = 37;
}if (true) break;

case 37:
//C
this.state = 38;
 //BA.debugLineNum = 161;BA.debugLine="code = lineparts(3).trim";
_code = _lineparts[(int) (3)].trim();
 //BA.debugLineNum = 162;BA.debugLine="countrStr = \"\"";
_countrstr = "";
 //BA.debugLineNum = 163;BA.debugLine="countrStr = lineparts(1).trim";
_countrstr = _lineparts[(int) (1)].trim();
 //BA.debugLineNum = 164;BA.debugLine="If code<>\"\" Then";
if (true) break;

case 38:
//if
this.state = 79;
if ((_code).equals("") == false) { 
this.state = 40;
}if (true) break;

case 40:
//C
this.state = 41;
 //BA.debugLineNum = 165;BA.debugLine="prod_index = find_product(code)";
_prod_index = parent._find_product(_code);
 //BA.debugLineNum = 166;BA.debugLine="If prod_index<>-1 Then";
if (true) break;

case 41:
//if
this.state = 78;
if (_prod_index!=-1) { 
this.state = 43;
}if (true) break;

case 43:
//C
this.state = 44;
 if (true) break;

case 44:
//if
this.state = 77;
// The description in the first underscore field must match the product found by code. On a
// mismatch the line is skipped and the user is warned, and that count is not applied.
if ((parent._sm_count._prod_list[_prod_index].description.trim()).equals(_lineparts[(int) (0)].trim()) == false) { 
this.state = 46;
}else {
this.state = 48;
}if (true) break;

case 46:
//C
this.state = 77;
 //BA.debugLineNum = 168;BA.debugLine="Dim msg As String = \"Error in audit trail. Code";
_msg = "Error in audit trail. Code and description don't match on line "+BA.NumberToString((_linenum+1))+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
 //BA.debugLineNum = 169;BA.debugLine="msg = msg & thisLine & CRLF & CRLF";
_msg = _msg+_thisline+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
 //BA.debugLineNum = 170;BA.debugLine="msg = msg & \"This count has been ignored and wi";
_msg = _msg+"This count has been ignored and will need to be checked and re-added";
 //BA.debugLineNum = 171;BA.debugLine="MsgboxAsync(msg,\"Error\")";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Error"),ba);
 //BA.debugLineNum = 172;BA.debugLine="changes = True";
_changes = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 48:
//C
this.state = 49;
 //BA.debugLineNum = 174;BA.debugLine="Dim items As Int=0";
_items = (int) (0);
 //BA.debugLineNum = 175;BA.debugLine="Dim items_str As String = \"\"";
_items_str = "";
 //BA.debugLineNum = 176;BA.debugLine="Dim units As Int=0";
_units = (int) (0);
 //BA.debugLineNum = 177;BA.debugLine="Dim units_str As String = \"\"";
_units_str = "";
 if (true) break;

case 49:
//if
this.state = 76;
if (parent._sm_count._prod_list[_prod_index].size_count==1) { 
this.state = 51;
}else {
this.state = 67;
}if (true) break;

case 51:
//C
this.state = 52;
 //BA.debugLineNum = 180;BA.debugLine="splitstr = Regex.split(\"\\.\",countrStr)";
_splitstr = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_countrstr);
 if (true) break;

case 52:
//if
this.state = 59;
if (_splitstr.length==0) { 
this.state = 54;
}else if (_splitstr.length>1) { 
this.state = 56;
}else {
this.state = 58;
}if (true) break;

case 54:
//C
this.state = 59;
 //BA.debugLineNum = 183;BA.debugLine="items = 0";
_items = (int) (0);
 //BA.debugLineNum = 184;BA.debugLine="units = 0";
_units = (int) (0);
 if (true) break;

case 56:
//C
this.state = 59;
 //BA.debugLineNum = 186;BA.debugLine="items_str = splitstr(0).trim";
_items_str = _splitstr[(int) (0)].trim();
 //BA.debugLineNum = 187;BA.debugLine="items = splitstr(0).Trim";
_items = (int)(Double.parseDouble(_splitstr[(int) (0)].trim()));
 //BA.debugLineNum = 188;BA.debugLine="units_str = splitstr(1).trim";
_units_str = _splitstr[(int) (1)].trim();
 //BA.debugLineNum = 189;BA.debugLine="units = Utils.padright(units_str,3,\"0\")";
_units = (int)(Double.parseDouble(parent._classes.Utils._padright(_units_str,(int) (3),"0")));
 if (true) break;

case 58:
//C
this.state = 59;
_items_str = _splitstr[(int) (0)].trim();
_items = (int)(Double.parseDouble(_splitstr[(int) (0)].trim()));
 //BA.debugLineNum = 191;BA.debugLine="units=0";
_units = (int) (0);
 if (true) break;

case 59:
//C
this.state = 60;
 //BA.debugLineNum = 193;BA.debugLine="Dim cur_total As Long";
_cur_total = 0L;
 //BA.debugLineNum = 194;BA.debugLine="cur_total = (prod_list(prod_index).close_items*1";
_cur_total = (long) ((parent._sm_count._prod_list[_prod_index].close_items*1000)+parent._sm_count._prod_list[_prod_index].close_units);
 if (true) break;

case 60:
//if
this.state = 65;
// A line such as "-2.5" splits into items -2 and units 500. Negating units gives -2000 - 500 =
// -2500, so the whole value is negative. Without this, the total would be -1500.
if (_items_str.startsWith("-")==anywheresoftware.b4a.keywords.Common.True && _units>0) { 
this.state = 62;
}if (true) break;

case 62:
//C
this.state = 65;
 //BA.debugLineNum = 197;BA.debugLine="units = -units";
_units = -_units;
 if (true) break;

case 65:
//C
this.state = 76;
 //BA.debugLineNum = 199;BA.debugLine="cur_total = cur_total + (items*1000) + units";
_cur_total = (long) (_cur_total+(_items*1000)+_units);
 //BA.debugLineNum = 200;BA.debugLine="prod_list(prod_index).close_items = cur_total /";
parent._sm_count._prod_list[_prod_index].close_items = (int) (_cur_total/(double)1000);
 //BA.debugLineNum = 201;BA.debugLine="prod_list(prod_index).close_units = cur_total Mo";
parent._sm_count._prod_list[_prod_index].close_units = (int) (_cur_total%1000);
 //BA.debugLineNum = 202;BA.debugLine="productsCounted = True";
_productscounted = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 67:
//C
this.state = 68;
 //BA.debugLineNum = 207;BA.debugLine="splitstr = Regex.split(\"&\",countrStr)";
_splitstr = anywheresoftware.b4a.keywords.Common.Regex.Split("&",_countrstr);
 //BA.debugLineNum = 208;BA.debugLine="Select splitstr.Length";
if (true) break;

case 68:
//select
this.state = 75;
// The three cases are zero parts, one part (items only) and two or more parts. Anything after the
// second part is ignored.
switch (BA.switchObjectToInt(_splitstr.length,(int) (0),(int) (1))) {
case 0: {
this.state = 70;
;
 break; }
case 1: {
this.state = 72;
;
 break; }
default: {
this.state = 74;
;
 break; }
}
;
 if (true) break;

case 70:
//C
this.state = 75;
 //BA.debugLineNum = 210;BA.debugLine="items = 0";
_items = (int) (0);
 //BA.debugLineNum = 211;BA.debugLine="units = 0";
_units = (int) (0);
 if (true) break;

case 72:
//C
this.state = 75;
 //BA.debugLineNum = 213;BA.debugLine="items = splitstr(0).Trim";
_items = (int)(Double.parseDouble(_splitstr[(int) (0)].trim()));
 //BA.debugLineNum = 214;BA.debugLine="units = 0";
_units = (int) (0);
 if (true) break;

case 74:
//C
this.state = 75;
 //BA.debugLineNum = 216;BA.debugLine="items = splitstr(0).Trim";
_items = (int)(Double.parseDouble(_splitstr[(int) (0)].trim()));
 //BA.debugLineNum = 217;BA.debugLine="units = splitstr(1).Trim";
_units = (int)(Double.parseDouble(_splitstr[(int) (1)].trim()));
 if (true) break;

case 75:
//C
this.state = 76;
 //BA.debugLineNum = 219;BA.debugLine="prod_list(prod_index).close_items = prod_list(pro";
parent._sm_count._prod_list[_prod_index].close_items = parent._sm_count._prod_list[_prod_index].close_items+_items;
 //BA.debugLineNum = 220;BA.debugLine="prod_list(prod_index).close_units = prod_list(pro";
parent._sm_count._prod_list[_prod_index].close_units = parent._sm_count._prod_list[_prod_index].close_units+_units;
 //BA.debugLineNum = 221;BA.debugLine="productsCounted = True";
_productscounted = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 76:
//C
this.state = 77;
;
 if (true) break;

case 77:
//C
this.state = 78;
;
 if (true) break;

case 78:
//C
this.state = 79;
;
 if (true) break;

case 79:
//C
this.state = 80;
;
 if (true) break;

case 80:
//C
this.state = 81;
;
 if (true) break;

case 81:
//C
this.state = 82;
;
 if (true) break;

case 82:
//C
this.state = 83;
;
 if (true) break;

case 83:
//C
this.state = 150;
;
 if (true) break;

case 84:
//if
this.state = 91;
// A file is written only if some line for this bar was applied. A bar with no counted lines gets
// no "r" file.
if (_productscounted) { 
this.state = 86;
}if (true) break;

case 86:
//C
this.state = 87;
 //BA.debugLineNum = 229;BA.debugLine="write_count_file(bar)";
parent._write_count_file(_bar);
_i = (int) (0);
 //BA.debugLineNum = 232;BA.debugLine="For i=0 To number_of_products-1";
if (true) break;

case 87:
//for
this.state = 90;
step95 = 1;
limit95 = (int) (parent._sm_count._number_of_products-1);
_i = (int) (0) ;
this.state = 151;
if (true) break;

case 151:
//C
this.state = 90;
if ((step95 > 0 && _i <= limit95) || (step95 < 0 && _i >= limit95)) this.state = 89;
if (true) break;

case 152:
//C
this.state = 151;
_i = ((int)(0 + _i + step95)) ;
if (true) break;

case 89:
//C
this.state = 152;
 //BA.debugLineNum = 233;BA.debugLine="prod_list(i).close_items = 0";
parent._sm_count._prod_list[_i].close_items = (int) (0);
 //BA.debugLineNum = 234;BA.debugLine="prod_list(i).close_units = 0";
parent._sm_count._prod_list[_i].close_units = (int) (0);
 if (true) break;

case 90:
//C
this.state = 91;
;
 if (true) break;

case 91:
//C
this.state = 147;
 //BA.debugLineNum = 236;BA.debugLine="counting = False";
_counting = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 237;BA.debugLine="productsCounted = False";
_productscounted = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 92:
//C
this.state = 93;
 //BA.debugLineNum = 240;BA.debugLine="Private folder As String = home_folder & \"/out\"&";
_folder = parent._main._home_folder+"/out"+BA.NumberToString(_outletid);
 //BA.debugLineNum = 241;BA.debugLine="Private str1 As String = \"\"";
_str1 = "";
 //BA.debugLineNum = 242;BA.debugLine="Private str2 As String = \"\"";
_str2 = "";
 //BA.debugLineNum = 243;BA.debugLine="For i=0 To outlet_info.numbars";
if (true) break;

case 93:
//for
this.state = 128;
step105 = 1;
limit105 = parent._outlets._outlet_info.numbars;
_i = (int) (0) ;
this.state = 153;
if (true) break;

case 153:
//C
this.state = 128;
if ((step105 > 0 && _i <= limit105) || (step105 < 0 && _i >= limit105)) this.state = 95;
if (true) break;

case 154:
//C
this.state = 153;
_i = ((int)(0 + _i + step105)) ;
if (true) break;

case 95:
//C
this.state = 96;
 if (true) break;

case 96:
//if
this.state = 127;
// The rebuilt file is named with an "r" after the bar number. If it exists, it is compared with
// the original count file for the same bar.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+"r"+parent._classes.Utils._text_ext)) { 
this.state = 98;
}else {
this.state = 118;
}if (true) break;

case 98:
//C
this.state = 99;
 //BA.debugLineNum = 246;BA.debugLine="If Not(File.Exists(folder,Utils.countfilestem&i&";
if (true) break;

case 99:
//if
this.state = 102;
// An empty original is created when it is missing, so the comparison below always has something to
// read.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext))) { 
this.state = 101;
}if (true) break;

case 101:
//C
this.state = 102;
 //BA.debugLineNum = 247;BA.debugLine="File.WriteString(folder,Utils.countfilestem&i&Ut";
anywheresoftware.b4a.keywords.Common.File.WriteString(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext,"");
 if (true) break;

case 102:
//C
this.state = 103;
 //BA.debugLineNum = 249;BA.debugLine="str1 = File.ReadString(folder,Utils.countfilestem";
_str1 = anywheresoftware.b4a.keywords.Common.File.ReadString(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext);
 //BA.debugLineNum = 250;BA.debugLine="str2 = File.ReadString(folder,Utils.countfilestem";
_str2 = anywheresoftware.b4a.keywords.Common.File.ReadString(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+"r"+parent._classes.Utils._text_ext);
 //BA.debugLineNum = 251;BA.debugLine="If str1.CompareTo(str2)<>0 Then";
if (true) break;

case 103:
//if
this.state = 116;
if (_str1.compareTo(_str2)!=0) { 
this.state = 105;
}if (true) break;

case 105:
//C
this.state = 106;
 if (true) break;

case 106:
//if
this.state = 115;
// A longer rebuilt file replaces the original without asking. If the rebuilt file is the same
// length or shorter, the user chooses which file to keep.
if (_str1.length()<_str2.length()) { 
this.state = 108;
}else {
this.state = 110;
}if (true) break;

case 108:
//C
this.state = 115;
 //BA.debugLineNum = 253;BA.debugLine="File.Delete(folder,Utils.countfilestem&i&Utils.t";
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext);
 //BA.debugLineNum = 255;BA.debugLine="Utils.filerename(folder&\"/\"&Utils.countfilestem&";
parent._classes.Utils._filerename(_folder+"/"+parent._classes.Utils._countfilestem+BA.NumberToString(_i)+"r"+parent._classes.Utils._text_ext,_folder+"/"+parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext);
 //BA.debugLineNum = 256;BA.debugLine="MsgboxAsync(\"Count for bar \"&i&\" rebuilt\",\"Info\"";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count for bar "+BA.NumberToString(_i)+" rebuilt"),BA.ObjectToCharSequence("Info"),ba);
 //BA.debugLineNum = 257;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 155;
return;
case 155:
//C
this.state = 115;
_res = (Integer) result[0];
;
 //BA.debugLineNum = 258;BA.debugLine="changes = True";
_changes = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 110:
//C
this.state = 111;
 //BA.debugLineNum = 260;BA.debugLine="Msgbox2Async(\"The count rebuilt for bar \"&i&\" has";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("The count rebuilt for bar "+BA.NumberToString(_i)+" has less entries than the original count file. Do you want to keep the original file?"),BA.ObjectToCharSequence("Info"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),ba,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 261;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 156;
return;
case 156:
//C
this.state = 111;
_res = (Integer) result[0];
;
 //BA.debugLineNum = 262;BA.debugLine="If res<>DialogResponse.POSITIVE Then";
if (true) break;

case 111:
//if
this.state = 114;
// Any answer other than POSITIVE ("Yes", keep the original) replaces the original with the rebuilt
// file.
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 113;
}if (true) break;

case 113:
//C
this.state = 114;
 //BA.debugLineNum = 263;BA.debugLine="File.Delete(folder,Utils.countfilestem&i&Utils.t";
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext);
 //BA.debugLineNum = 265;BA.debugLine="Utils.filerename(folder&\"/\"&Utils.countfilestem&";
parent._classes.Utils._filerename(_folder+"/"+parent._classes.Utils._countfilestem+BA.NumberToString(_i)+"r"+parent._classes.Utils._text_ext,_folder+"/"+parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext);
 //BA.debugLineNum = 267;BA.debugLine="changes = True";
_changes = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 114:
//C
this.state = 115;
;
 if (true) break;

case 115:
//C
this.state = 116;
;
 if (true) break;

case 116:
//C
this.state = 127;
// The rebuilt file is always removed after the comparison. When it was renamed just before, this
// removes nothing.
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+"r"+parent._classes.Utils._text_ext);
 if (true) break;

case 118:
//C
this.state = 119;
 //BA.debugLineNum = 270;BA.debugLine="If File.Exists(folder,Utils.countfilestem&i&";
if (true) break;

case 119:
//if
this.state = 126;
// An original count file with no rebuilt file means the audit trail had no counts for this bar.
// The user decides whether to keep it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext)) { 
this.state = 121;
}if (true) break;

case 121:
//C
this.state = 122;
 //BA.debugLineNum = 271;BA.debugLine="Msgbox2Async(\"There is count data for bar \"&i&\" w";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("There is count data for bar "+BA.NumberToString(_i)+" which does not appear in the audit trail. Do you want to keep this data?"),BA.ObjectToCharSequence("Info"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),ba,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 272;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 157;
return;
case 157:
//C
this.state = 122;
_res = (Integer) result[0];
;
 //BA.debugLineNum = 273;BA.debugLine="If res<>DialogResponse.POSITIVE Then";
if (true) break;

case 122:
//if
this.state = 125;
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 124;
}if (true) break;

case 124:
//C
this.state = 125;
 //BA.debugLineNum = 274;BA.debugLine="File.Delete(folder,Utils.countfilestem&i&Utils.t";
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,parent._classes.Utils._countfilestem+BA.NumberToString(_i)+parent._classes.Utils._text_ext);
 if (true) break;

case 125:
//C
this.state = 126;
;
 if (true) break;

case 126:
//C
this.state = 127;
;
 if (true) break;

case 127:
//C
this.state = 154;
;
 if (true) break;

case 128:
//C
this.state = 129;
;
 //BA.debugLineNum = 277;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 129:
//if
this.state = 134;
if (_changes) { 
this.state = 131;
}else {
this.state = 133;
}if (true) break;

case 131:
//C
this.state = 134;
 //BA.debugLineNum = 279;BA.debugLine="MsgboxAsync(\"Count files rebuilt\",\"Info\")";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count files rebuilt"),BA.ObjectToCharSequence("Info"),ba);
 //BA.debugLineNum = 280;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 158;
return;
case 158:
//C
this.state = 134;
_res = (Integer) result[0];
;
 if (true) break;

case 133:
//C
this.state = 134;
 //BA.debugLineNum = 282;BA.debugLine="MsgboxAsync(\"Count files were all complete, no ch";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count files were all complete, no changes have been made"),BA.ObjectToCharSequence("Info"),ba);
 //BA.debugLineNum = 283;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 159;
return;
case 159:
//C
this.state = 134;
_res = (Integer) result[0];
;
 if (true) break;

case 134:
//C
this.state = 137;
;
 if (true) break;

case 136:
//C
this.state = 137;
 //BA.debugLineNum = 286;BA.debugLine="MsgboxAsync(\"Couldn't read audit trail file. Rebu";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't read audit trail file. Rebuild failed."),BA.ObjectToCharSequence("Error"),ba);
 //BA.debugLineNum = 287;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 160;
return;
case 160:
//C
this.state = 137;
_res = (Integer) result[0];
;
 if (true) break;

case 137:
//C
this.state = 140;
;
 if (true) break;

case 139:
//C
this.state = 140;
 //BA.debugLineNum = 290;BA.debugLine="MsgboxAsync(\"Couldn't read products file. Rebuild";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't read products file. Rebuild failed."),BA.ObjectToCharSequence("Error"),ba);
 //BA.debugLineNum = 291;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 161;
return;
case 161:
//C
this.state = 140;
_res = (Integer) result[0];
;
 if (true) break;

case 140:
//C
this.state = 143;
;
 if (true) break;

case 142:
//C
this.state = 143;
 //BA.debugLineNum = 294;BA.debugLine="MsgboxAsync(\"Couldn't read configuration file. Re";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't read configuration file. Rebuild failed."),BA.ObjectToCharSequence("Error"),ba);
 //BA.debugLineNum = 295;BA.debugLine="Wait For MsgBox_Result(Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 162;
return;
case 162:
//C
this.state = 143;
_res = (Integer) result[0];
;
 if (true) break;

case 143:
//C
this.state = -1;
;
 //BA.debugLineNum = 298;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLineNum = 301;BA.debugLine="Return True";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

            }
        }
    }
}
public void  _complete(boolean _result) throws Exception{
}
public String  _write_count_file(int _bar) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _filename0 = "";
int _i = 0;
 //BA.debugLineNum = 104;BA.debugLine="Private Sub write_count_file(bar As Int)";
 //BA.debugLineNum = 106;BA.debugLine="Dim tw As TextWriter";
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 107;BA.debugLine="Dim filename0 As String = Utils.countfilestem&bar";
_filename0 = _classes.Utils._countfilestem+BA.NumberToString(_bar)+"r"+_classes.Utils._text_ext;
 //BA.debugLineNum = 108;BA.debugLine="tw.Initialize(File.OpenOutput(outlet_folder,filen";
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._outlet_folder,_filename0,anywheresoftware.b4a.keywords.Common.False).getObject());
 //BA.debugLineNum = 110;BA.debugLine="For i=0 To number_of_products-1";
{
// Only products with a non-zero item or unit total are written. Each line is the quoted code, then
// items, then units, ending with a carriage return before WriteLine's own line end.
final int step9 = 1;
final int limit9 = (int) (_sm_count._number_of_products-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
 //BA.debugLineNum = 111;BA.debugLine="If (prod_list(i).close_items<>0) Or (prod_list(i).";
if ((_sm_count._prod_list[_i].close_items!=0) || (_sm_count._prod_list[_i].close_units!=0)) { 
 //BA.debugLineNum = 112;BA.debugLine="tw.WriteLine(Chr(34)&prod_list(i).code&Chr(34)&\"";
_tw.WriteLine(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) 34)))+_sm_count._prod_list[_i].code+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) 34)))+", "+BA.NumberToString(_sm_count._prod_list[_i].close_items)+", "+BA.NumberToString(_sm_count._prod_list[_i].close_units)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) 13))));
 };
 }
};
 //BA.debugLineNum = 115;BA.debugLine="tw.Flush";
_tw.Flush();
 //BA.debugLineNum = 116;BA.debugLine="tw.Close";
_tw.Close();
 //BA.debugLineNum = 118;BA.debugLine="End Sub";
return "";
}
public void  _msgbox_result(int _result) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
