/*
 * Holds shared helpers that deal with outlet folders under the home, backup and auto-backup
 * folders. It builds the data file names for the current mode, parses and formats stock counts
 * held as items and units, picks unused product codes and adjusts a few Android views. Most
 * methods read the product table kept in static fields of sm_count and the folder paths and food
 * flag kept in main, so those must be loaded before the methods are called. Code generation runs
 * as a chain. _generateproductcode hands over to _generatesectionprodcode, which hands over to
 * _generatenumericprodcode, each time the earlier step yields no code. The two resumable subs let
 * a caller Wait For a short UI sequence or a delay.
 */
package gtl.stockmatedemo;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class utilsc extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance. The first instance fills it from this class's
     * methods, and later instances pass the cached map to their own BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only once per instance, so a second call skips straight to re-running the
        // globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.utilsc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event. Either way every field goes back to its default, so _classes and
        // the file names have to be set after this call.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", utilsc.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * File names for the current mode, filled in by _set_file_names. Stems such as _productsfilestem
 * get a bar number and _text_ext appended, e.g. hh_products3.txt.
 */
public String _configfilename = "";
public String _productsfilestem = "";
public String _countfilestem = "";
public String _countorderfilestem = "";
public String _sectionsfilename = "";
public String _subsectionsfilename = "";
public String _changesfilename = "";
public String _audittrailfilename = "";
public String _tempfilename = "";
public String _prodtempfilename = "";
public String _text_ext = "";
public String _masterfilename = "";
public String _barcodesfilename = "";
/**
 * Shared bundle of file helpers. _class_globals creates a fresh one, then _initialize replaces it
 * with the caller's object, so every helper works with the same instance.
 */
public main._smclasses _classes = null;
/**
 * None of these module references is assigned in this class; its methods reach those modules
 * through their static fields instead.
 */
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
public settingsfile _settingsfile = null;
public sm_count _sm_count = null;
public starter _starter = null;
public statemanager _statemanager = null;
public titles _titles = null;
public viewfile _viewfile = null;
public viewfile2 _viewfile2 = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Appends one product line to each bar's products file for an outlet, trying bars 0 through
 * constants._z_max_bars inclusive and skipping any bar whose file is absent. Outlet id 0 is
 * ignored. Any exception, whether from the file check or from ProductsFile, is logged and ends the
 * loop, and "" is returned either way.
 */
public String  _addproducttomasteroutlet(long _outletid,String _line) throws Exception{
String _outletfolder = "";
int _bar = 0;
if (_outletid!=0) { 
try { 
// Outlet folders are home/out<id>, so id 12 gives .../out12. The existence check passes an empty
// file name, so it tests the folder itself.
_outletfolder = main._home_folder+"/out"+BA.NumberToString(_outletid);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"")) { 
{
final int step8 = 1;
final int limit8 = constants._z_max_bars;
_bar = 0 ;
for (;_bar <= limit8 ;_bar = _bar + step8 ) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,_productsfilestem+BA.NumberToString(_bar)+_text_ext)) { 
_classes.ProductsFile._append_products_file(_outletid,_bar,_line);
 };
 }
};
 };
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("19175055",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Returns False as soon as one product has a non-empty bin number that _isnumber2 rejects. Empty
 * bin numbers are allowed, and an empty product list gives True.
 */
public boolean  _check_bin_numbers() throws Exception{
int _x = 0;
{
final int step2 = 1;
final int limit2 = (int) (sm_count._number_of_products-1);
_x = 0 ;
for (;_x <= limit2 ;_x = _x + step2 ) {
if ((sm_count._prod_list[_x].binnumber).equals("") == false) { 
if (anywheresoftware.b4a.keywords.Common.Not(_isnumber2(sm_count._prod_list[_x].binnumber))) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Checks that home/out<folder> holds the files each mode needs: config, the first products file
 * and sections in food mode, with subsections added otherwise. The names are written out here
 * rather than read from the name fields, so the check works even before _set_file_names has run.
 */
public boolean  _checkfiles(String _folder) throws Exception{
String _outletfolder = "";
_outletfolder = main._home_folder+"/out"+_folder;
if (main._doing_food) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"hf_config.txt")) || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"hf_products1.txt")) || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"hf_sections.txt"))) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"hh_config.txt")) || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"hh_products1.txt")) || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"hh_sections.txt")) || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_outletfolder,"hh_subsections.txt"))) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Resets every field to its default. It runs from innerInitialize, so it wipes any file names set
 * earlier.
 */
public String  _class_globals() throws Exception{
_configfilename = "";
_productsfilestem = "";
_countfilestem = "";
_countorderfilestem = "";
_sectionsfilename = "";
_subsectionsfilename = "";
_changesfilename = "";
_audittrailfilename = "";
_tempfilename = "";
_prodtempfilename = "";
_text_ext = "";
_masterfilename = "";
_barcodesfilename = "";
_classes = new main._smclasses();
return "";
}
/**
 * Deleting lastwarn.txt makes the next _showupdatemessage return True, because the timestamp in
 * that file is what holds the message back.
 */
public String  _clearupdatetimer() throws Exception{
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder,"lastwarn.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._home_folder,"lastwarn.txt");
 };
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("110092551",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Parses a date with a one-off pattern by swapping the global DateTime format in and back out, so
 * other callers keep seeing the format that was set before.
 */
public long  _dateconvert(String _datestring,String _dateformat) throws Exception{
String _realformat = "";
long _lastdate = 0L;
_realformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dateformat);
_lastdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_datestring);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_realformat);
return _lastdate;
}
/**
 * Rounds the current tick count down to a whole multiple of TicksPerDay. Ticks count milliseconds
 * from the epoch in UTC, so the result is the start of the UTC day; for example 90,000,000 becomes
 * 86,400,000.
 */
public long  _datenow() throws Exception{
long _ts = 0L;
_ts = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_ts = (long) (_ts-_ts%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
return _ts;
}
/**
 * Gives the whole days from _thisdate to _firstdate, rounded to the nearest day, and negative when
 * _firstdate is the earlier one. A gap of 6.4 days gives 6 and a gap of 6.6 days gives 7.
 */
public long  _daysdiff(long _firstdate,long _thisdate) throws Exception{
double _daysdiff = 0;
_daysdiff = (_firstdate-_thisdate)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay;
return (long) (anywheresoftware.b4a.keywords.Common.Round(_daysdiff));
}
/**
 * Turning focusable off drops any current focus from the field. Turning it back on, in touch mode
 * too, lets the field take focus again later. A null field is ignored, and reflection errors are
 * only logged.
 */
public String  _defocus(anywheresoftware.b4a.objects.EditTextWrapper _edt) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflect = null;
if (_edt!= null) { 
try { 
_reflect = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflect.Target = (Object)(_edt.getObject());
_reflect.RunMethod2("setFocusable","False","java.lang.boolean");
_reflect.RunMethod2("setFocusable","True","java.lang.boolean");
_reflect.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("19109515",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Removes every home-folder file whose name starts with hh_auth or hhnum, which includes the file
 * written by _set_hh_num. The match here is case-sensitive, unlike the lowercase comparison in
 * _get_hh_num.
 */
public String  _delete_auth() throws Exception{
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String _filename = "";
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._home_folder);
{
final int step2 = 1;
final int limit2 = (int) (_lstfiles.getSize()-1);
int _x = 0 ;
for (;_x <= limit2 ;_x = _x + step2 ) {
_filename = BA.ObjectToString(_lstfiles.Get(_x));
if (_filename.startsWith("hh_auth") || _filename.startsWith("hhnum")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._home_folder,_filename);
 };
 }
};
return "";
}
/**
 * Deletes one file from the outlet folder out<id>. While a manual restore is running the folder is
 * under the auto-backup folder; otherwise it is under the backup folder. A missing file is
 * skipped.
 */
public String  _delete_file(long _outletid,String _filename) throws Exception{
if (main._restoring_manual) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._autobackup_folder+"/out"+BA.NumberToString(_outletid),_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._autobackup_folder+"/out"+BA.NumberToString(_outletid),_filename);
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._backup_folder+"/out"+BA.NumberToString(_outletid),_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._backup_folder+"/out"+BA.NumberToString(_outletid),_filename);
 };
 };
return "";
}
/**
 * Chooses the folder the same way as _delete_file, but calls File.Delete once on the out<id> entry
 * itself. _deletefolderrecursive is the method that empties a folder before removing it.
 */
public String  _delete_folder(long _outletid) throws Exception{
if (main._restoring_manual) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._autobackup_folder,"/out"+BA.NumberToString(_outletid))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._autobackup_folder,"/out"+BA.NumberToString(_outletid));
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._backup_folder,"/out"+BA.NumberToString(_outletid))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._backup_folder,"/out"+BA.NumberToString(_outletid));
 };
 };
return "";
}
/**
 * Takes a full path. /sdcard/x/out5 splits into parent /sdcard/x and name out5. A path with no
 * slash, or one such as /out5 whose parent is empty, returns at once. A path that names a plain
 * file fails the IsDirectory test, and nothing is deleted.
 */
public String  _deletefolderrecursive(String _directory) throws Exception{
String _tname = "";
String _parentdir = "";
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String _filename = "";
_tname = _getfilenamepart(_directory);
_parentdir = _getpathpart(_directory);
if ((_tname).equals("") || (_parentdir).equals("")) { 
 // root of the path, nothing to delete
return "";
 };
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_parentdir,_tname)==anywheresoftware.b4a.keywords.Common.True) { 
 // a folder, so delete its contents first
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(_directory);
if (_lstfiles.IsInitialized()) { 
{
final int step8 = 1;
final int limit8 = (int) (_lstfiles.getSize()-1);
int _j = 0 ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_filename = BA.ObjectToString(_lstfiles.Get(_j));
// Subfolders are emptied by the recursive call before File.Delete runs, because deleting through
// java.io.File removes only empty folders.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_directory,_filename)) { 
_deletefolderrecursive(anywheresoftware.b4a.keywords.Common.File.Combine(_directory,_filename));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_directory,_filename);
 }
};
 };
// Removes the emptied folder itself, using its parent path and its name.
anywheresoftware.b4a.keywords.Common.File.Delete(_parentdir,_tname);
 };
return "";
}
/**
 * Renames through java.io.File.renameTo, so both arguments are full paths. A failed move returns
 * False rather than throwing.
 */
public boolean  _filerename(String _origfilename,String _newfilename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
Object _targetfile = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_targetfile = new Object();
_targetfile = _ref.CreateObject2("java.io.File",new Object[]{(Object)(_newfilename)},new String[]{"java.lang.String"});
_ref.Target = _ref.CreateObject2("java.io.File",new Object[]{(Object)(_origfilename)},new String[]{"java.lang.String"});
return BA.ObjectToBoolean(_ref.RunMethod4("renameTo",new Object[]{_targetfile},new String[]{"java.io.File"}));
}
/**
 * Linear search of the loaded product list for an exact, case-sensitive code match. Returns the
 * first matching index, or -1.
 */
public long  _find_code(String _code) throws Exception{
int _x = 0;
{
final int step2 = 1;
final int limit2 = (int) (sm_count._number_of_products-1);
_x = 0 ;
for (;_x <= limit2 ;_x = _x + step2 ) {
if ((sm_count._prod_list[_x].code).equals(_code)) { 
return (long) (_x);
 };
 }
};
return (long) (-1);
}
/**
 * Same search as _find_code with an int result: the first exact match, or -1 when no code matches.
 */
public int  _find_prod_index(String _code) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (sm_count._number_of_products-1);
_i = 0 ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if ((sm_count._prod_list[_i].code).equals(_code)) { 
return _i;
 };
 }
};
 // not found
return (int) (-1);
}
/**
 * Starts the focus sequence and returns its wrapper straight away. A caller can Wait For it and
 * receives True when every step has run.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _focusend(anywheresoftware.b4a.objects.EditTextWrapper _edt,anywheresoftware.b4a.objects.IME _ime) throws Exception{
ResumableSub_FocusEnd rsub = new ResumableSub_FocusEnd(this,_edt,_ime);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _focusend. Each case does one step, calls Sleep(0) to hand control back to
 * the message loop, and sets the state to resume at. The steps run as: a first yield, _defocus,
 * RequestFocus, ShowKeyboard, cursor to the end, return True. Yielding between steps lets each
 * view change take effect before the next step runs.
 */
public static class ResumableSub_FocusEnd extends BA.ResumableSub {
public ResumableSub_FocusEnd(gtl.stockmatedemo.utilsc parent,anywheresoftware.b4a.objects.EditTextWrapper _edt,anywheresoftware.b4a.objects.IME _ime) {
this.parent = parent;
this._edt = _edt;
this._ime = _ime;
}
gtl.stockmatedemo.utilsc parent;
anywheresoftware.b4a.objects.EditTextWrapper _edt;
anywheresoftware.b4a.objects.IME _ime;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 7;
return;
case 7:
this.state = -1;
parent._defocus(_edt);
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 8;
return;
case 8:
this.state = -1;
_edt.RequestFocus();
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 9;
return;
case 9:
this.state = -1;
_ime.ShowKeyboard((android.view.View)(_edt.getObject()));
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 10;
return;
case 10:
this.state = -1;
// Puts the cursor after the last character; for text of 4 characters the selection start becomes
// 4.
_edt.setSelectionStart(_edt.getText().length());
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,0);
this.state = 11;
return;
case 11:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;
            }
        }
    }
}
/**
 * Last fallback. Counts down from 99999 and returns the first number whose text
 * _productcodes._find reports as 0. Returns "" when no value from 99999 down to 0 gives 0.
 */
public String  _generatenumericprodcode() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
_i = (int) (99999) ;
for (;_i >= limit2 ;_i = _i + step2 ) {
if (sm_count._productcodes._find(BA.NumberToString(_i))==0) { 
return BA.NumberToString(_i);
 };
 }
};
return "";
}
/**
 * Picks an unused code for a new product in a section and subsection. With products loaded and no
 * prefix, it reads the group's longest code length and first code, then finds the largest x2 at
 * which every code in the group gives the same _sf._vvv6 value as the first code. It then tries
 * padded numbers after ever shorter leading parts of that value. A non-empty prefix or an empty
 * product list skips straight to the fallbacks at the end.
 */
public String  _generateproductcode(String _prefixstring,int _section,int _subsection) throws Exception{
stringfunctions _sf = null;
int _numproducts = 0;
boolean _found = false;
boolean _uniquecodenotfound = false;
boolean _validcode = false;
boolean _codefound = false;
String _finalcode = "";
String _firstsubsectioncode = "";
String _firstproductcode = "";
int _codelength = 0;
String _nextcode = "";
String _prefix = "";
String _testcode = "";
int _prefixlength = 0;
int _padlength = 0;
int _maxvalue = 0;
int _testpos = 0;
int _x2 = 0;
int _x = 0;
int _i = 0;
_sf = new stringfunctions();
_sf._initialize(ba);
_numproducts = sm_count._number_of_products;
if (_numproducts>0 && (_prefixstring).equals("")) { 
// The borrowing check runs only for subsections above 1; subsection 1 and below always use
// section-wide data.
if (_subsection>1) { 
 // no product in this subsection yet, so use the first subsection
_found = anywheresoftware.b4a.keywords.Common.False;
{
final int step14 = 1;
final int limit14 = (int) (sm_count._number_of_products-1);
_i = 0 ;
for (;_i <= limit14 ;_i = _i + step14 ) {
if (sm_count._prod_list[_i].section==_section && sm_count._prod_list[_i].subsection==_subsection) { 
_found = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
if (anywheresoftware.b4a.keywords.Common.Not(_found)) { 
_subsection = (int) (1);
 };
 };
// _get_code_length returns the length as text, hence the parse. It gives 0 when no product
// matches, and then the next loop runs zero times and leaves x2 at -1.
_codelength = (int)(Double.parseDouble(_get_code_length(_section,_subsection)));
_firstproductcode = _get_first_code(_section,_subsection).trim();
_nextcode = "";
_uniquecodenotfound = anywheresoftware.b4a.keywords.Common.False;
{
// Counts x2 down from codelength-1 and stops at the first value where every product in the group
// matches the first code's _vvv6 result. _uniquecodenotfound is True only when the loop stops this
// way. If no value qualifies, the loop ends with x2 at -1 and the flag False.
final int step29 = -1;
final int limit29 = (int) (0);
_x2 = (int) (_codelength-1) ;
for (;_x2 >= limit29 ;_x2 = _x2 + step29 ) {
_nextcode = _sf._vvv6(_firstproductcode,(long) (_x2));
_uniquecodenotfound = anywheresoftware.b4a.keywords.Common.True;
{
final int step32 = 1;
final int limit32 = (int) (sm_count._number_of_products-1);
_x = 0 ;
for (;_x <= limit32 ;_x = _x + step32 ) {
if (sm_count._prod_list[_x].section==_section) { 
// For subsections above 1 only products in that subsection are compared; otherwise every product
// in the section counts.
if (_subsection>1) { 
if (sm_count._prod_list[_x].subsection==_subsection) { 
if (anywheresoftware.b4a.keywords.Common.Not((_sf._vvv6(sm_count._prod_list[_x].code,(long) (_x2))).equals(_nextcode))) { 
_uniquecodenotfound = anywheresoftware.b4a.keywords.Common.False;
break;
 };
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Not((_sf._vvv6(sm_count._prod_list[_x].code,(long) (_x2))).equals(_nextcode))) { 
_uniquecodenotfound = anywheresoftware.b4a.keywords.Common.False;
break;
 };
 };
 };
 }
};
if (_uniquecodenotfound==anywheresoftware.b4a.keywords.Common.True) { 
break;
 };
 }
};
// With no shared value, a subsection above 1 makes a recursive call with _nextcode as prefix and
// subsection 1. Because that prefix is non-empty, the call goes straight to
// _generatesectionprodcode(section, _nextcode). Subsection 1 is marked invalid instead, so the
// fallbacks at the end run.
if (anywheresoftware.b4a.keywords.Common.Not(_uniquecodenotfound)) { 
if (_subsection>1) { 
_firstsubsectioncode = _generateproductcode(_nextcode,_section,(int) (1));
_validcode = (_firstsubsectioncode).equals("") == false;
 }else {
_firstsubsectioncode = "";
_validcode = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_firstsubsectioncode = "";
_validcode = anywheresoftware.b4a.keywords.Common.True;
 };
if (_validcode) { 
// Only an x2 above 0 is used; 0 or -1 counts as no code found.
if (_x2>0) { 
 // try ever shorter leading parts of the code, each padded with numbers up to the maximum code length
_finalcode = "";
_codefound = anywheresoftware.b4a.keywords.Common.True;
{
final int step49 = -1;
final int limit49 = (int) (1);
_prefixlength = _nextcode.length() ;
for (;_prefixlength >= limit49 ;_prefixlength = _prefixlength + step49 ) {
_prefix = _nextcode.substring((int) (0),_prefixlength);
// Each candidate total length i runs from _codelength up to constants._z_max_code, and the padded
// part gets i minus the prefix length digits. For example, prefix AB with _codelength 4 gives
// padlength 2, so AB01 to AB99 are tried in order. The first one that _productcodes._find reports
// as _not_found wins. If none is free, i becomes 5 and AB001 onward are tried.
final int limit52 = constants._z_max_code;
_i = _codelength ;
while (_i<=limit52) {
_padlength = (int) (_i-_prefixlength);
_maxvalue = (int)(Double.parseDouble(_classes.Utils._strdup(_padlength,"9")));
{
final int step56 = 1;
final int limit56 = _maxvalue;
_testpos = (int) (1) ;
for (;_testpos <= limit56 ;_testpos = _testpos + step56 ) {
_testcode = _prefix+_classes.Utils._padleft(BA.NumberToString(_testpos),_padlength,"0");
if (sm_count._productcodes._find(_testcode)==sm_count._productcodes._not_found /*int*/ ) { 
_finalcode = _testcode;
break;
 };
 }
};
if ((_finalcode).equals("") == false) { 
_codefound = anywheresoftware.b4a.keywords.Common.True;
break;
 };
// The while loop steps i itself. _codefound is cleared after each length that has no free code, so
// it stays True only after a break.
_i = (int) (_i+1);
_codefound = anywheresoftware.b4a.keywords.Common.False;
 }
;
// A code found at any prefix length ends the outer loop, so a longer prefix always wins over a
// shorter one.
if (_codefound) { 
break;
 };
 }
};
 }else {
_finalcode = "";
_codefound = anywheresoftware.b4a.keywords.Common.False;
 };
// When no padded code is free, subsection 1 falls through to the section and numeric fallbacks. A
// higher subsection takes the result of a recursive call with _nextcode as prefix instead.
if (anywheresoftware.b4a.keywords.Common.Not(_codefound)) { 
if (_subsection<=1) { 
_validcode = anywheresoftware.b4a.keywords.Common.False;
 }else {
_finalcode = _generateproductcode(_nextcode,_section,(int) (1));
if ((_firstsubsectioncode).equals("")) { 
_validcode = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
 }else {
_finalcode = "";
 };
 }else {
_finalcode = "";
_validcode = anywheresoftware.b4a.keywords.Common.False;
 };
// Last resort: a section-based code built from the prefix, or from the two-digit section number
// when the prefix is empty. If that also yields "", a five-digit numeric code is used.
if (anywheresoftware.b4a.keywords.Common.Not(_validcode)) { 
_finalcode = _generatesectionprodcode(_section,_prefixstring);
if ((_finalcode).equals("")) { 
_finalcode = _generatenumericprodcode();};
 };
return _finalcode;
}
/**
 * Builds five-character codes from the prefix plus a zero-padded counter. Section 3 gives prefix
 * 03 and candidates 03001, 03002 and so on, and the first one that _productcodes._find reports as
 * 0 is returned. The loop returns "" once prefix plus the unpadded counter exceeds five
 * characters, so prefix 03 stops at 1000 and a prefix of five or more characters returns "" at
 * once. Only a one-character prefix can reach 9999 and fall through to return the prefix itself.
 */
public String  _generatesectionprodcode(int _section,String _prefixstring) throws Exception{
int _i = 0;
String _test = "";
if ((_prefixstring).equals("")) { 
_prefixstring = _classes.Utils._padleft(BA.NumberToString(_section),(int) (2),"0");
 };
{
final int step3 = 1;
final int limit3 = (int) (9999);
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_test = _prefixstring+BA.NumberToString(_i);
if (_test.length()>5) { 
return "";};
_test = _prefixstring+_classes.Utils._padleft(BA.NumberToString(_i),(int) (5-_prefixstring.length()),"0");
if (sm_count._productcodes._find(_test)==0) { 
return _test;
 };
 }
};
return _prefixstring;
}
public String  _get_audit_trail_code(String _thisstring) throws Exception{
int _temppos = 0;
int _temppos2 = 0;
int _temppos3 = 0;
// Skips the first field, then returns the text after the third underscore, trimmed; "" when an
// underscore is missing.
_temppos = _thisstring.indexOf("_");
// Example: 7_12_x_ABC becomes 12_x_ABC after the first cut, and the text after its second
// underscore then gives ABC.
if (_temppos!=-1) { 
_thisstring = _thisstring.substring((int) (_temppos+1));
_temppos2 = _thisstring.indexOf("_");
if (_temppos2!=-1) { 
_temppos3 = _thisstring.indexOf("_",(int) (_temppos2+1));
if (_temppos3!=-1) { 
_thisstring = _thisstring.substring((int) (_temppos3+1)).trim();
return _thisstring;
 };
 };
 };
return "";
}
/**
 * Reads the number between the first and second dash. In Bar - 12 - Main the first dash is at 4,
 * so the number starts at 5; the next dash is at 9, and substring(5, 8) trims to 12. The end index
 * stops one short of the second dash, which drops the space before it. With no second dash the
 * rest of the string is used. With no dash at all, the empty string makes Double.parseDouble throw
 * NumberFormatException.
 */
public int  _get_bar_num(String _productinfo) throws Exception{
int _temppos = 0;
String _barnum = "";
_temppos = _productinfo.indexOf("-");
_barnum = "";
if (_temppos!=-1) { 
_temppos = (int) (_temppos+1);
int _temppos2 = _productinfo.indexOf("-",_temppos);
if (_temppos2!=-1) { 
_barnum = _productinfo.substring(_temppos,(int) (_temppos2-1)).trim();
 }else {
_barnum = _productinfo.substring(_temppos).trim();
 };
 };
return (int) (Double.parseDouble(_barnum)*1);
}
/**
 * Returns the field after the first underscore when the text after the third underscore, trimmed,
 * equals _code. 7_12_x_ABC with code ABC gives 12. Any other code, or a string with fewer than
 * three underscores, gives "".
 */
public String  _get_code_count(String _thisstring,String _code) throws Exception{
String _thestring = "";
int _temppos = 0;
String _cc = "";
int _tp = 0;
int _tp2 = 0;
_temppos = _thisstring.indexOf("_");
if (_temppos!=-1) { 
_thestring = _thisstring.substring((int) (_temppos+1));
_tp = _thestring.indexOf("_");
if (_tp!=-1) { 
_cc = _thestring.substring((int) (0),_tp);
_tp2 = _thestring.indexOf("_",(int) (_tp+1));
if (_tp2!=-1) { 
if (_code.equals(_thestring.substring((int) (_tp2+1)).trim())) { 
return _cc;};
 };
 };
 };
return "";
}
/**
 * Returns the longest code among products in the section, limited to the given subsection when it
 * is above 1, as text. The scan stops once a 5-character code is seen, and it returns "0" when no
 * product matches.
 */
public String  _get_code_length(int _sectionval,int _subsectionval) throws Exception{
int _codelength = 0;
int _x = 0;
_codelength = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (sm_count._number_of_products-1);
_x = 0 ;
for (;_x <= limit3 ;_x = _x + step3 ) {
if (sm_count._prod_list[_x].section==_sectionval) { 
if (_subsectionval>1) { 
if (sm_count._prod_list[_x].subsection==_subsectionval) { 
if (sm_count._prod_list[_x].code.length()>_codelength) { 
_codelength = sm_count._prod_list[_x].code.length();
 };
 // found the longest
if (_codelength==5) { 
break;};
 };
 }else {
if (sm_count._prod_list[_x].code.length()>_codelength) { 
_codelength = sm_count._prod_list[_x].code.length();
 };
 // found the longest
if (_codelength==5) { 
break;};
 };
 };
 }
};
return BA.NumberToString(_codelength);
}
/**
 * Returns the code of the first product, in list order, that belongs to the section and, for a
 * subsection above 1, to that subsection. Returns "" when none does.
 */
public String  _get_first_code(int _sectionnum,int _subsectionnum) throws Exception{
int _testpos = 0;
_testpos = 0;
{
final int step4 = 1;
final int limit4 = (int) (sm_count._number_of_products-1);
_testpos = (int) (0) ;
for (;_testpos <= limit4 ;_testpos = _testpos + step4 ) {
if (sm_count._prod_list[_testpos].section==_sectionnum) { 
if (_subsectionnum<=1) { 
return sm_count._prod_list[_testpos].code;};
if (sm_count._prod_list[_testpos].subsection==_subsectionnum) { 
return sm_count._prod_list[_testpos].code;
 };
 };
 }
};
return "";
}
/**
 * Reads the number from the name of the first home-folder file starting with hhnum, compared in
 * lowercase, so HHNUM7 gives 7. Returns 0 when no such file exists. A name with non-numeric text
 * after the prefix makes the parse throw.
 */
public int  _get_hh_num() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
String _filename = "";
int _x = 0;
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._home_folder);
{
final int step2 = 1;
final int limit2 = (int) (_lst.getSize()-1);
_x = 0 ;
for (;_x <= limit2 ;_x = _x + step2 ) {
_filename = BA.ObjectToString(_lst.Get(_x));
_filename = _filename.toLowerCase();
if (_filename.startsWith("hhnum")) { 
_filename = _filename.replace("hhnum","");
return (int)(Double.parseDouble(_filename));
 };
 }
};
return (int) (0);
}
/**
 * Parses the same way as _get_bar_num, then subtracts 1 to give a zero-based index; Loc - 3 - X
 * gives 2.
 */
public int  _get_loc_num(String _productinfo) throws Exception{
int _temppos = 0;
String _locnum = "";
_temppos = _productinfo.indexOf("-");
_locnum = "";
if (_temppos!=-1) { 
_temppos = (int) (_temppos+1);
int _temppos2 = _productinfo.indexOf("-",_temppos);
if (_temppos2!=-1) { 
_locnum = _productinfo.substring(_temppos,(int) (_temppos2-1)).trim();
 }else {
_locnum = _productinfo.substring(_temppos).trim();
 };
 };
return (int) (Double.parseDouble(BA.NumberToString(Double.parseDouble(_locnum)-1)));
}
/**
 * Builds the multi-line detail text for list index _prodnum. Sections are looked up at section-1,
 * so section numbers start at 1. Food mode leaves out the subsection, bin, units and TX lines.
 * Non-food mode adds selling price and GP only when sm_count._current_bar is not 0.
 */
public String  _get_prod_info(int _prodnum) throws Exception{
String _s = "";
String _temp = "";
String _ss = "";
float _gp = 0f;
_s = "";
_temp = "";
_s = sm_count._prod_list[_prodnum].description+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Section : "+(String)(sm_count._sections[(int) (sm_count._prod_list[_prodnum].section-1)]);
if (anywheresoftware.b4a.keywords.Common.Not(main._doing_food)) { 
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Subsection : "+_get_subsection_name(sm_count._prod_list[_prodnum].subsection);};
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Code : "+sm_count._prod_list[_prodnum].code;
if (anywheresoftware.b4a.keywords.Common.Not(main._doing_food) && (sm_count._prod_list[_prodnum].binnumber).equals("")==false) { 
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Bin : "+sm_count._prod_list[_prodnum].binnumber;};
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Size : "+sm_count._prod_list[_prodnum].size_desc;
if (anywheresoftware.b4a.keywords.Common.Not(main._doing_food)) { 
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Units : "+anywheresoftware.b4a.keywords.Common.NumberFormat2(sm_count._prod_list[_prodnum].size_uom,(int) (1),(int) (1),(int) (0),anywheresoftware.b4a.keywords.Common.False);};
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF;
 // a single unit count is shown as items.units with three unit digits, trailing zeros dropped
if (sm_count._prod_list[_prodnum].size_count==1) { 
// Units 50 become 050 and then 05, 500 becomes 5, 7 becomes 007 and 0 stays 0, so 3 items with 50
// units read 3.05. The sign comes from the units alone and is placed before the items.
_temp = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(sm_count._prod_list[_prodnum].open_units));
if ((_temp).equals(BA.NumberToString(0)) == false) { 
if (_temp.length()==1) { 
_temp = "0"+_temp;};
if (_temp.length()==2) { 
_temp = "0"+_temp;};
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (2));
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (1));};
 };
 };
if (sm_count._prod_list[_prodnum].open_units<0) { 
_ss = "-";
 }else {
_ss = "";
 };
_s = _s+"O/S : "+_ss+BA.NumberToString(sm_count._prod_list[_prodnum].open_items)+"."+_temp;
 }else {
// Multi-unit products show items and units side by side, e.g. 4 & 6.
_s = _s+"O/S : "+BA.NumberToString(sm_count._prod_list[_prodnum].open_items)+" & ";
_s = _s+BA.NumberToString(sm_count._prod_list[_prodnum].open_units);
 };
if (anywheresoftware.b4a.keywords.Common.Not(main._doing_food)) { 
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF;
if (sm_count._prod_list[_prodnum].size_count==1) { 
_temp = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(sm_count._prod_list[_prodnum].trans_units));
if ((_temp).equals(BA.NumberToString(0)) == false) { 
if (_temp.length()==1) { 
_temp = "0"+_temp;};
if (_temp.length()==2) { 
_temp = "0"+_temp;};
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (2));
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (1));};
 };
 };
if (sm_count._prod_list[_prodnum].trans_units<0) { 
_ss = "-";
 }else {
_ss = "";
 };
_s = _s+"TX  : "+_ss+BA.NumberToString(sm_count._prod_list[_prodnum].trans_items)+"."+_temp;
 }else {
_s = _s+"TX  : "+BA.NumberToString(sm_count._prod_list[_prodnum].trans_items)+" & ";
_s = _s+BA.NumberToString(sm_count._prod_list[_prodnum].trans_units);
 };
 };
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF;
if (sm_count._prod_list[_prodnum].size_count==1) { 
// Closing stock removes the minus from the text instead of using Abs, but ends in the same padded
// form. Zero units give output such as 3.0 with no sign.
_temp = BA.NumberToString(sm_count._prod_list[_prodnum].close_units);
if ((_temp).equals(BA.NumberToString(0)) == false) { 
if (Double.parseDouble(_temp)<0) { 
_temp = _temp.replace("-","");
_ss = "-";
 }else {
_ss = "";
 };
if (_temp.length()==1) { 
_temp = "0"+_temp;};
if (_temp.length()==2) { 
_temp = "0"+_temp;};
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (2));
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (1));};
 };
 }else {
_ss = "";
_temp = "0";
 };
if (Double.parseDouble(_temp)<0) { 
_temp = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_temp)));
 };
_s = _s+"C/S : "+_ss+BA.NumberToString(sm_count._prod_list[_prodnum].close_items)+"."+_temp;
 }else {
_s = _s+"C/S : "+BA.NumberToString(sm_count._prod_list[_prodnum].close_items)+" & ";
_s = _s+BA.NumberToString(sm_count._prod_list[_prodnum].close_units);
 };
if (main._doing_food) { 
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"CP : "+outlets._outlet_info.currency+anywheresoftware.b4a.keywords.Common.NumberFormat2(sm_count._prod_list[_prodnum].cost_price,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 }else {
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"CP : "+outlets._outlet_info.currency+anywheresoftware.b4a.keywords.Common.NumberFormat2(sm_count._prod_list[_prodnum].cost_price,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
if (sm_count._current_bar!=0) { 
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"SP : "+outlets._outlet_info.currency+anywheresoftware.b4a.keywords.Common.NumberFormat2(sm_count._prod_list[_prodnum].selling_price,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_gp = 0f;
// Example: cost 10.00 for a size_uom of 10, VAT 20 and selling price 2.00 give 10 × 120 / 100 / 10
// = 1.20 per unit, and (2.00 - 1.20) / 2.00 × 100 = 40.0. GP stays 0 when either price is 0, which
// also avoids dividing by a zero selling price.
if (sm_count._prod_list[_prodnum].selling_price!=0 && sm_count._prod_list[_prodnum].cost_price!=0) { 
 // gross profit on the selling price, cost plus VAT per unit
_gp = (float) ((sm_count._prod_list[_prodnum].selling_price-(sm_count._prod_list[_prodnum].cost_price*(sm_count._vat_rate+100))/(double)100/sm_count._prod_list[_prodnum].size_uom)/sm_count._prod_list[_prodnum].selling_price*100);
 };
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"GP % "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_gp,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
 };
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
return _s;
}
/**
 * Subsection entries are String arrays with the id at index 0 and the name at index 1. The id is
 * compared as text, so 3 matches "3" but not "03". Returns "" when no entry matches.
 */
public String  _get_subsection_name(int _subsection) throws Exception{
String[] _res = null;
int _x = 0;
_res = new String[(int) (0)];
java.util.Arrays.fill(_res,"");
{
final int step3 = 1;
final int limit3 = (int) (sm_count._subsections.getSize()-1);
_x = 0 ;
for (;_x <= limit3 ;_x = _x + step3 ) {
_res = (String[])(sm_count._subsections.Get(_x));
if ((_res[(int) (0)]).equals(BA.NumberToString(_subsection))) { 
return _res[(int) (1)];
 };
 }
};
return "";
}
/**
 * Returns the last slash-separated part of a path, so /sdcard/x/out5 gives out5. A path with no
 * slash gives "" rather than the whole name.
 */
public String  _getfilenamepart(String _filename) throws Exception{
String[] _res = null;
_res = new String[(int) (0)];
java.util.Arrays.fill(_res,"");
_res = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_filename);
if (_res.length==0) { 
return "";
 }else if(_res.length==1) { 
return "";
 }else {
return _res[(int) (_res.length-1)];
 }
}
/**
 * Returns everything before the last part, made by deleting "/" plus that part from the path, so
 * /sdcard/x/out5 gives /sdcard/x. A path with no slash gives "".
 */
public String  _getpathpart(String _filename) throws Exception{
String[] _res = null;
_res = new String[(int) (0)];
java.util.Arrays.fill(_res,"");
_res = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_filename);
if (_res.length==0) { 
return "";
 }else if(_res.length==1) { 
return "";
 }else {
return _filename.replace("/"+_res[(int) (_res.length-1)],"");
 }
}
/**
 * The runtime setup runs first because it resets every field. The caller's bundle is then stored,
 * the file names are chosen from main._doing_food, and each helper in the bundle is initialised
 * with this class's ba and that same bundle. main._doing_food must already hold its final value,
 * because the names are chosen only here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,main._smclasses _class_object) throws Exception{
innerInitialize(_ba);
_classes = _class_object;
_set_file_names();
_classes.Backups._initialize(ba,_classes);
_classes.AuditTrailFile._initialize(ba,_classes);
_classes.Barcode_Utils._initialize(ba,_classes);
_classes.ChangesFile._initialize(ba,_classes);
_classes.ConfigurationFile._initialize(ba,_classes);
_classes.CountOrderFile._initialize(ba,_classes);
_classes.CountsFile._initialize(ba,_classes);
_classes.OutletTrailFile._initialize(ba,_classes);
_classes.ProductsFile._initialize(ba,_classes);
_classes.Rebuild._initialize(ba,_classes);
_classes.SectionsFile._initialize(ba,_classes);
_classes.SubSectionsFile._initialize(ba,_classes);
return "";
}
/**
 * Tests the character from BA.ObjectToChar against the ASCII letter ranges 65–90 and 97–122.
 * Digits and accented letters give False.
 */
public boolean  _isalpha(String _char) throws Exception{
if ((anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_char))>=65 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_char))<=90) || (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_char))>=97 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_char))<=122)) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Text must pass IsNumber first. Positive values of 9007199254740992 (2^53) and above then fail,
 * because adding 1 leaves them unchanged.
 */
public boolean  _isnumber2(String _num) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_num)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
double _num1 = Double.parseDouble(_num);
 // rejects values too large to change when 1 is added
if (_num1!=_num1+1) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Anything BA.ObjectToNumber can convert counts as numeric; the converted value is discarded, and
 * any exception means False. _removealloutlets uses this on the text that follows out in folder
 * names.
 */
public boolean  _isnumeric(Object _x) throws Exception{
try { 
double _n = (double)(anywheresoftware.b4a.BA.ObjectToNumber(_x)*1);
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Lists the folder once and records each entry's name and File.LastModified ticks in a
 * _fileandtime. The list is then sorted by Time descending; subfolders appear as entries too.
 */
public anywheresoftware.b4a.objects.collections.List  _listfilesbydate(String _startfolder) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.List _finallist = null;
int _c = 0;
utilsc._fileandtime _fat = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(_startfolder);
_finallist = new anywheresoftware.b4a.objects.collections.List();
_finallist.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_lst.getSize()-1);
_c = (int) (0) ;
for (;_c <= limit3 ;_c = _c + step3 ) {
_fat = new utilsc._fileandtime();
_fat.Name = BA.ObjectToString(_lst.Get(_c));
_fat.Time = anywheresoftware.b4a.keywords.Common.File.LastModified(_startfolder,_fat.Name);
_finallist.Add((Object)(_fat));
 }
};
 // newest first
_finallist.SortType("Time",anywheresoftware.b4a.keywords.Common.False);
return _finallist;
}
/**
 * Calls performClick on the underlying spinner view, the same action as a user tap, which opens
 * its list.
 */
public String  _openspinner(anywheresoftware.b4a.objects.SpinnerWrapper _spn) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(_spn.getObject());
_ref.RunMethod("performClick");
return "";
}
/**
 * Prepends _strval until the text reaches _totallength, so 7 padded to length 3 with 0 gives 007.
 * Text already that long or longer comes back unchanged and is never cut. A multi-character
 * _strval is added once per missing character.
 */
public String  _padleft(String _thestring,int _totallength,String _strval) throws Exception{
String _thenewstring = "";
int _i = 0;
_thenewstring = _thestring;
{
final int step2 = 1;
final int limit2 = (int) (_totallength-_thestring.length());
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_thenewstring = _strval+_thenewstring;
 }
};
return _thenewstring;
}
/**
 * Mirror of _padleft that appends on the right, so 5 padded to length 3 with 0 gives 500.
 */
public String  _padright(String _thestring,int _totallength,String _strval) throws Exception{
String _thenewstring = "";
int _i = 0;
_thenewstring = _thestring;
{
final int step2 = 1;
final int limit2 = (int) (_totallength-_thestring.length());
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_thenewstring = _thenewstring+_strval;
 }
};
return _thenewstring;
}
/**
 * Parses a count into _items[0] and _units[0], single-element arrays used as output parameters,
 * and always returns True when it finishes. Text that is not a number makes Double.parseDouble
 * throw NumberFormatException.
 */
public boolean  _parsecountstring(String _countstring,long[] _items,long[] _units,int _numunits) throws Exception{
String[] _res = null;
_res = new String[(int) (0)];
java.util.Arrays.fill(_res,"");
if (_numunits==1) { 
 // "items.units", the units part being thousandths
_res = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_countstring);
String _minuspresent = "";
if (_res.length==0) { 
_items[(int) (0)] = (long) (0);
_units[(int) (0)] = (long) (0);
 }else if(_res.length>1) { 
_minuspresent = _res[(int) (0)].trim();
_items[(int) (0)] = (long) (Double.parseDouble(_res[(int) (0)].trim()));
_units[(int) (0)] = (long) (Double.parseDouble(_classes.Utils._padright(_res[(int) (1)].trim(),(int) (3),"0")));
 }else {
_minuspresent = _res[(int) (0)].trim();
_items[(int) (0)] = (long) (Double.parseDouble(_res[(int) (0)].trim()));
_units[(int) (0)] = (long) (0);
 };
// The sign is taken from the items text because -0.5 parses its items as 0 and would lose the
// minus. For -2.5 the items are -2, and the units are padded from 5 to 500 and then made -500. For
// 3.05 the 05 pads to 050, giving 50 units.
if (_minuspresent.startsWith("-")==anywheresoftware.b4a.keywords.Common.True && _units[(int) (0)]>0) { 
_units[(int) (0)] = (long) (-_units[(int) (0)]);
 };
// Recombining through a total in thousandths moves any units of 1000 or more into items. Division
// and % both truncate toward zero, so -2500 splits into -2 items and -500 units, and 3050 into 3
// and 50.
long _total = _items[(int) (0)]*1000+_units[(int) (0)];
_items[(int) (0)] = (long) (_total/(double)1000);
_units[(int) (0)] = (long) (_total%1000);
 }else {
 // "items & units"
_res = anywheresoftware.b4a.keywords.Common.Regex.Split("&",_countstring);
// 4 & 6 gives 4 items and 6 units; a string with no & gives items only.
if (_res.length==0) { 
_items[(int) (0)] = (long) (0);
_units[(int) (0)] = (long) (0);
 }else if(_res.length==1) { 
_items[(int) (0)] = (long) (Double.parseDouble(_res[(int) (0)].trim()));
_units[(int) (0)] = (long) (0);
 }else {
_items[(int) (0)] = (long) (Double.parseDouble(_res[(int) (0)].trim()));
_units[(int) (0)] = (long) (Double.parseDouble(_res[(int) (1)].trim()));
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Clears the current outlet selection in main, then deletes every out<number> folder from the
 * backup, auto-backup and home folders, in that order. Entries named out followed by non-numeric
 * text are left alone. A failed deletion shows an error box, and the scan carries on with the next
 * entry.
 */
public String  _removealloutlets() throws Exception{
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String[] _folders = null;
int _i = 0;
int _j = 0;
String _filename = "";
String _s = "";
int _outletnum = 0;
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_folders = new String[(int) (3)];
java.util.Arrays.fill(_folders,"");
// Clearing these first means no outlet stays selected even when a folder deletion later fails.
main._outlet_folder = "";
main._outlet_id = (long) (0);
main._outlet_name = "";
_folders[(int) (0)] = main._backup_folder;
_folders[(int) (1)] = main._autobackup_folder;
_folders[(int) (2)] = main._home_folder;
{
final int step5 = 1;
final int limit5 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_lstfiles.Initialize();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(_folders[_i]);
{
final int step8 = 1;
final int limit8 = (int) (_lstfiles.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_filename = BA.ObjectToString(_lstfiles.Get(_j));
if (_filename.startsWith("out")) { 
_s = _filename.substring((int) (3));
if (_isnumeric((Object)(_s))) { 
_outletnum = (int) (Double.parseDouble(_s));
try { 
_deletefolderrecursive(_folders[_i]+"/out"+BA.NumberToString(_outletnum));
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error : "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Backup removal"),ba);
 };
 };
 };
 }
};
 }
};
return "";
}
/**
 * Drops one leading U+FEFF byte order mark, which text files saved with a mark begin with; only
 * the first character is checked.
 */
public String  _removebom(String _s) throws Exception{
if (_s.startsWith(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xfeff)))) { 
_s = _s.substring((int) (1));
 };
return _s;
}
/**
 * Chooses hf_ names in food mode and hh_ names otherwise. Food mode never sets
 * _subsectionsfilename, so it keeps its earlier value, which is "" after _class_globals.
 */
public String  _set_file_names() throws Exception{
if (main._doing_food) { 
_configfilename = "hf_config.txt";
_sectionsfilename = "hf_sections.txt";
_productsfilestem = "hf_products";
_countfilestem = "hf_count";
_countorderfilestem = "hf_count_order";
_changesfilename = "hf_change.txt";
_audittrailfilename = "hf_audit.txt";
_tempfilename = "hf_temp.txt";
_prodtempfilename = "hf_prodtemp.txt";
_masterfilename = "hf_master.txt";
_barcodesfilename = "hf_barcodes.txt";
 }else {
_configfilename = "hh_config.txt";
_sectionsfilename = "hh_sections.txt";
_subsectionsfilename = "hh_subsections.txt";
_productsfilestem = "hh_products";
_countfilestem = "hh_count";
_countorderfilestem = "hh_count_order";
_changesfilename = "hh_change.txt";
_audittrailfilename = "hh_audit.txt";
_tempfilename = "hh_temp.txt";
_prodtempfilename = "hh_prodtemp.txt";
_masterfilename = "hh_master.txt";
_barcodesfilename = "hh_barcodes.txt";
 };
_text_ext = ".txt";
return "";
}
/**
 * Deletes every home-folder file starting with hhnum, compared in lowercase. It then creates
 * hhnum<num> holding the same text as one line, so _get_hh_num finds only the new file; 7 gives
 * hhnum7.
 */
public String  _set_hh_num(int _num) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
String _filename = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
int _x = 0;
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._home_folder);
{
final int step3 = 1;
final int limit3 = (int) (_lst.getSize()-1);
_x = 0 ;
for (;_x <= limit3 ;_x = _x + step3 ) {
_filename = BA.ObjectToString(_lst.Get(_x));
_filename = _filename.toLowerCase();
if (_filename.startsWith("hhnum")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._home_folder,_filename);
 };
 }
};
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(main._home_folder,"hhnum"+BA.NumberToString(_num),anywheresoftware.b4a.keywords.Common.False).getObject()));
_tw.WriteLine("hhnum"+BA.NumberToString(_num));
_tw.Flush();
_tw.Close();
return "";
}
/**
 * Replaces the ListView's divider with a solid ColorDrawable of the given colour and corner radius
 * 0, then sets the divider height. The height goes to setDividerHeight as text, which the
 * reflection call converts to int.
 */
public String  _setdivider(anywheresoftware.b4a.objects.ListViewWrapper _lst,int _dividercolor,int _dividerheight) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(_lst.getObject());
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_dividercolor,(int) (0));
_ref.RunMethod4("setDivider",new Object[]{(Object)(_cd.getObject())},new String[]{"android.graphics.drawable.Drawable"});
_ref.RunMethod2("setDividerHeight",BA.NumberToString(_dividerheight),"java.lang.int");
return "";
}
/**
 * Calls the view's setPadding through JavaObject with the four values as given, so they are pixel
 * values.
 */
public String  _setpadding(anywheresoftware.b4a.objects.ConcreteViewWrapper _pnl,int _left,int _top,int _right,int _bottom) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(),_pnl.getObject()));
_jo.RunMethod("setPadding",new Object[]{(Object)(_left),(Object)(_top),(Object)(_right),(Object)(_bottom)});
return "";
}
/**
 * Only when updates are enabled: returns True if lastwarn.txt is absent or its stored ticks are
 * more than 6 rounded days old, and then writes the current ticks there. A value 6.4 days old
 * rounds to 6 and gives False, while one 6.6 days old rounds to 7 and gives True.
 */
public boolean  _showupdatemessage() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _times = "";
boolean _showmsg = false;
if (anywheresoftware.b4a.keywords.Common.Not(settingsfile._updates_enabled)) { 
return anywheresoftware.b4a.keywords.Common.False;};
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_times = "";
_showmsg = anywheresoftware.b4a.keywords.Common.True;
try { 
 // show at most once a week
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder,"lastwarn.txt")) { 
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(main._home_folder,"lastwarn.txt").getObject()));
_times = _tr.ReadAll();
_tr.Close();
if (_daysdiff(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(long) (Double.parseDouble(_times)))<=6) { 
_showmsg = anywheresoftware.b4a.keywords.Common.False;
 }else {
_showmsg = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (_showmsg) { 
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(main._home_folder,"lastwarn.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
_tw.Write(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_tw.Flush();
_tw.Close();
 };
 } 
       catch (Exception e18) {
			// A failure such as unparsable file content leaves _showmsg True, so True is returned
			// without lastwarn.txt being rewritten. An open reader or writer is closed here.
			ba.setLastException(e18);
if (_tw.IsInitialized()) { 
_tw.Close();};
if (_tr.IsInitialized()) { 
_tr.Close();};
 };
return _showmsg;
}
/**
 * Pauses for _ms milliseconds without blocking the UI thread, then completes with True; a caller
 * can Wait For the returned wrapper.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sleeep(long _ms) throws Exception{
ResumableSub_sleeep rsub = new ResumableSub_sleeep(this,_ms);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Two-state machine: state 0 schedules the sleep and sets state 3, and the runtime resumes at
 * state 3 after the delay to finish.
 */
public static class ResumableSub_sleeep extends BA.ResumableSub {
public ResumableSub_sleeep(gtl.stockmatedemo.utilsc parent,long _ms) {
this.parent = parent;
this._ms = _ms;
}
gtl.stockmatedemo.utilsc parent;
long _ms;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,(int) (_ms));
this.state = 3;
return;
case 3:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;
            }
        }
    }
}
/**
 * With one unit per item, the units are thousandths formatted as in _get_prod_info. Items 0 with
 * units -5 give -0.005, and items 2 with units 250 give 2.25. Any other unit count gives items &
 * units, e.g. 4 & 6.
 */
public String  _stocks_string(int _items,int _units,int _numunits) throws Exception{
String _ss = "";
String _temp = "";
if (_numunits==1) { 
_ss = "";
_temp = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(_units));
if ((_temp).equals(BA.NumberToString(0)) == false) { 
if (_temp.length()==1) { 
_temp = "0"+_temp;};
if (_temp.length()==2) { 
_temp = "0"+_temp;};
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (2));
if (_temp.endsWith("0")) { 
_temp = _temp.substring((int) (0),(int) (1));};
 };
 };
if (_units<0) { 
_ss = "-";
 }else {
_ss = "";
 };
return _ss+BA.NumberToString(_items)+"."+_temp;
 }else {
return BA.NumberToString(_items)+" & "+BA.NumberToString(_units);
 }
}
/**
 * Repeats _strval _numreps times, so 3 and 9 give 999; a count of 0 or less gives "".
 */
public String  _strdup(int _numreps,String _strval) throws Exception{
String _temp = "";
int _r = 0;
_temp = "";
if (_numreps==0) { 
return "";};
{
final int step4 = 1;
final int limit4 = _numreps;
_r = (int) (1) ;
for (;_r <= limit4 ;_r = _r + step4 ) {
_temp = _temp+_strval;
 }
};
return _temp;
}
/**
 * True when any subsection entry's id at index 0 equals the number as text. It is the same lookup
 * as _get_subsection_name but returns no name.
 */
public boolean  _subsection_exists(int _i) throws Exception{
String[] _sec = null;
int _x = 0;
_sec = new String[(int) (0)];
java.util.Arrays.fill(_sec,"");
{
final int step3 = 1;
final int limit3 = (int) (sm_count._subsections.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit3 ;_x = _x + step3 ) {
_sec = (String[])(sm_count._subsections.Get(_x));
if ((_sec[(int) (0)]).equals(BA.NumberToString(_i))) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Formats ticks with a one-off pattern by swapping the global DateTime format in and then
 * restoring it, as _dateconvert does.
 */
public String  _tickstodate(long _datetime,String _format) throws Exception{
String _ret = "";
String _realformat = "";
_ret = "";
_realformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_format);
_ret = anywheresoftware.b4a.keywords.Common.DateTime.Date(_datetime);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_realformat);
return _ret;
}
/**
 * True only while a file named Testing.abc exists in the home folder; its content is never read.
 */
public boolean  _usetestcheckin() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder,"Testing.abc")) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Each character is compared as a one-character string, which orders by char code, so only ASCII
 * a–z, A–Z and 0–9 pass. Spaces, punctuation and accented letters fail. An empty code passes
 * because the loop never runs.
 */
public boolean  _valid_code_chars(String _code) throws Exception{
int _x = 0;
String _thischar = "";
_x = 0;
_thischar = "";
{
final int step2 = 1;
final int limit2 = (int) (_code.length()-1);
_x = (int) (0) ;
for (;_x <= limit2 ;_x = _x + step2 ) {
_thischar = _code.substring(_x,(int) (_x+1));
 // only letters and digits are allowed
if ((_thischar.compareTo("a")>=0 && _thischar.compareTo("z")<=0) || (_thischar.compareTo("A")>=0 && _thischar.compareTo("Z")<=0) || (_thischar.compareTo("0")>=0 && _thischar.compareTo("9")<=0)) { 
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Records the sender and returns SubNotFound for every name, so no sub is dispatched by name
 * through this method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * One listing entry for _listfilesbydate: the entry's name and its last-modified time in ticks,
 * which is the field the list is sorted on.
 */
public static class _fileandtime {
public boolean IsInitialized;
public String Name;
public long Time;
public void Initialize() {
IsInitialized = true;
Name = "";
Time = 0L;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
