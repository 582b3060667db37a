/*
 * Keeps an outlet's audit trail text file: appends lines, optionally stamped with date and time,
 * to the current outlet's file or to another outlet's "out<N>" folder, and rebuilds per-bar,
 * per-location item counts in sm_count by replaying that file. _initialize must run first, since
 * every method reads file names, parsing helpers and backup routines from the shared _classes
 * object it stores. Counting walks the file in order: "Change Bar" lines select a bar and reset
 * the location to 0, "Change Loc" lines select a location, and two-space indented lines add one to
 * the current cell. Both writers set the global DateTime formats to "d MMM yyyy" and "HH:mm",
 * which stay set afterwards.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class audittrailfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup map is loaded from the first instance and reused by every later
     * instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call, so initializing again keeps the same
        // context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.audittrailfilec");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        // Either branch runs _class_globals, which gives _classes a fresh object that _initialize
        // then overwrites with the caller's.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", audittrailfilec.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared helper holder whose Utils supplies the audit file name and line parsers and whose Backups
 * copies files; set by _initialize.
 */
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
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Recounts all items from the current outlet's audit trail into sm_count._location_counts and
 * always returns an empty string.
 */
public String  _get_audit_trail_counts() throws Exception{
anywheresoftware.b4a.objects.collections.List _audit_trail = null;
int _i = 0;
int _bar = 0;
int _loc = 0;
String _curr_line = "";
_audit_trail = new anywheresoftware.b4a.objects.collections.List();
_audit_trail.Initialize();
// The list created above is replaced by the file's lines, one element per line.
_audit_trail = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._outlet_folder,_classes.Utils._audittrailfilename);
// reset every location count before recounting from the audit trail
{
final int step4 = 1;
// The outer bound is inclusive, so bars 0 through _number_of_bars are cleared; a bar with zero
// locations gives an inner limit of -1 and its loop is skipped.
final int limit4 = sm_count._number_of_bars;
for (_bar = (int) (0) ; (step4 > 0 && _bar <= limit4) || (step4 < 0 && _bar >= limit4); _bar = ((int)(0 + _bar + step4)) ) {
{
final int step5 = 1;
final int limit5 = (int) (sm_count._number_of_locations[_bar]-1);
for (_loc = (int) (0) ; (step5 > 0 && _loc <= limit5) || (step5 < 0 && _loc >= limit5); _loc = ((int)(0 + _loc + step5)) ) {
sm_count._location_counts[_bar][_loc] = (int) (0);
 }
};
 }
};
// Items that appear before any Change line are counted against bar 1, location 0.
_bar = (int) (1);
_loc = (int) (0);
{
final int step12 = 1;
final int limit12 = (int) (_audit_trail.getSize()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
// If Utils parses "Change Bar 2" as 2 and "Change Loc 3" as 3, the lines "Change Bar 2", "  a",
// "Change Loc 3", "  b", "  c" leave counts[2][0]=1 and counts[2][3]=2.
_curr_line = BA.ObjectToString(_audit_trail.Get(_i));
// lines indented by two spaces are counted items for the current bar and location
if (_curr_line.startsWith("  ")) { 
sm_count._location_counts[_bar][_loc] = (int) (sm_count._location_counts[_bar][_loc]+1);
 }else 
{ if (_curr_line.startsWith("Change Loc")) { 
_loc = _classes.Utils._get_loc_num(_curr_line);
 }else 
{ if (_curr_line.startsWith("Change Bar")) { 
_bar = _classes.Utils._get_bar_num(_curr_line);
// A new bar always starts at location 0 until its own Change Loc line.
_loc = (int) (0);
 }}}
;
 }
};
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,gtl.stockmatedemo.main._smclasses _mclasses) throws Exception{
innerInitialize(_ba);
_classes = _mclasses;
return "";
}
/**
 * Appends one line to the current outlet's audit trail and, when _backup is set, copies the file
 * to the backup folder; always returns an empty string.
 */
public String  _write_audit_trail(String _line,boolean _date,boolean _time,boolean _backup) throws Exception{
File.TextWriterWrapper _writer = null;
_writer = new File.TextWriterWrapper();
// These formats are global, so other code formatting dates after this call gets them too.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d MMM yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// a missing audit trail file is only acceptable when a new count is being started
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._audittrailfilename)) && !_line.startsWith("Count")) {
// Only a warning is shown and nothing is written, so the line is lost in this case.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("There is no audit trail file"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"This might mean you have sent products while the app was running"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"You should exit the app and start again, or Use the Restore Auto option"),BA.ObjectToCharSequence("Audit Trail"),ba);
 }else {
if (_date) { 
// With only _date set the line becomes line + " - " + date; with both set, line + " - " + date + "
// " + time.
_line = _line+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
if (_time) { 
// With only _time set the separator is still added, giving line + " - " + time, so entries keep
// one layout.
if (anywheresoftware.b4a.keywords.Common.Not(_date)) { 
_line = _line+" -";};
_line = _line+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
// append to the existing audit trail, each line ending with a carriage return
_writer.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._outlet_folder,_classes.Utils._audittrailfilename,anywheresoftware.b4a.keywords.Common.True).getObject()));
// A carriage return is appended before WriteLine adds its own line terminator, so each stored line
// ends with both.
_writer.WriteLine(_line+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_writer.Flush();
_writer.Close();
// Backups are skipped until the initial automatic backup has been done, even when the caller asks
// for one.
if (_classes.Backups._initial_auto_backup_done && _backup) { 
_classes.Backups._create_backup_outlet_folder(_main._outlet_id,anywheresoftware.b4a.keywords.Common.True);
_classes.Backups._backup_file(_main._outlet_id,_classes.Utils._audittrailfilename,anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Appends a stamped line to the audit trail of outlet _out; returns false when that outlet's
 * folder is missing or _out is 0, otherwise true after writing.
 */
public boolean  _write_other_audit_trail(long _out,String _line,boolean _date,boolean _time) throws Exception{
File.TextWriterWrapper _writer = null;
String _outfolder = "";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._home_folder,"out"+BA.NumberToString(_out)))) { 
return false;
 }else {
_writer = new File.TextWriterWrapper();
// For _out = 7 this gives the home folder plus "/out7", the same name tested for existence above.
_outfolder = _main._home_folder+"/out"+BA.NumberToString(_out);
if (_out==0) { 
return anywheresoftware.b4a.keywords.Common.False;};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d MMM yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
if (_date) { 
_line = _line+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
if (_time) { 
if (anywheresoftware.b4a.keywords.Common.Not(_date)) { 
_line = _line+" -";};
_line = _line+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
// The file is opened in append mode under the other outlet's folder, using the same file name as
// the current outlet.
_writer.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outfolder,_classes.Utils._audittrailfilename,anywheresoftware.b4a.keywords.Common.True).getObject()));
_writer.WriteLine(_line+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_writer.Flush();
_writer.Close();
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Stores the sender and reports SubNotFound for every name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
