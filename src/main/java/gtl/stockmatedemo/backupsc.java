/*
 * Backs up and restores per-outlet data, where each outlet's files live in a folder named "out"
 * plus the outlet id under the home folder, with matching folders under the automatic-backup and
 * backup folders. _backup_file and _initial_auto_backup mirror single files into the
 * automatic-backup area. _backup_outlet snapshots a whole outlet folder into a dated,
 * sequence-numbered subfolder with a USER_ or SYS_ prefix, _tidy_backups prunes those subfolders
 * by date, and _restore_backup copies a chosen folder back into the outlet folder after taking a
 * system snapshot. Config reading, path helpers and the outlet trail log come from the _classes
 * helper set, which _initialize replaces with the caller's set after class_globals has run.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator only so that callSub can be offered; the work is done by the
 * underscore-prefixed methods called directly on an instance.
 */
public class backupsc extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Shared by every instance: the first innerInitialize fills it through loadHtSubs, and later
	 * instances hand the same map to their BA.
	 */
	private static HashMap<String, Method> htSubs;
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Set true only at the end of _initial_auto_backup and put back to false by _class_globals.
	 */
	public boolean _initial_auto_backup_done = false;
	/**
	 * Helper set giving access to ConfigurationFile, Utils and OutletTrailFile; _initialize
	 * replaces the fresh set that _class_globals creates with the one the caller passes.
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

	/**
	 * Builds this instance's BA once, then runs class_globals to reset the fields, so a second
	 * call reuses the BA but still resets the globals.
	 */
	private void innerInitialize(BA _ba) throws Exception {
	    if (ba == null) {
	        ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.backupsc");
	        if (htSubs == null) {
	            ba.loadHtSubs(this.getClass());
	            htSubs = ba.htSubs;
	        }
	        
	    }
	    // In shell mode class_globals is invoked by reflection with a single null argument;
	    // otherwise it is raised as an event through the BA.
	    if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", backupsc.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

 
	/**
	 * Copies one file from the outlet's home folder into the same-named outlet folder under the
	 * automatic-backup folder (autobackup true) or the backup folder (false), first making that
	 * folder if needed. For outlet 5 and autobackup true, home/out5/name goes to
	 * autobackup/out5/name. A missing source is skipped silently and the result is true whenever
	 * no exception is thrown.
	 */
	public boolean  _backup_file(long _outletid,String _filename,boolean _autobackup) throws Exception{
_create_backup_outlet_folder(_outletid,_autobackup);
if ((_autobackup==anywheresoftware.b4a.keywords.Common.True)) { 
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder+"/out"+BA.NumberToString(_outletid),_filename))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(main._home_folder+"/out"+BA.NumberToString(_outletid),_filename,main._autobackup_folder+"/out"+BA.NumberToString(_outletid),_filename);
 };
 }else {
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder+"/out"+BA.NumberToString(_outletid),_filename))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(main._home_folder+"/out"+BA.NumberToString(_outletid),_filename,main._backup_folder+"/out"+BA.NumberToString(_outletid),_filename);
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Snapshots an outlet folder into a subfolder of backup/out<id> named prefix, date text, "_" and a
 * three-digit number. A user backup reads the home copy of the outlet and a system backup reads
 * the automatic-backup copy. Returns false when the source or configuration date is missing, when
 * no change sets _changed, or on any exception, and true once the copy loop ends. A user backup
 * may then offer to share the result as a zip.
 */
public boolean  _backup_outlet(long _outletid,char _backuptype,boolean _overwritebackup) throws Exception{
long _outletdate = 0L;
String _backupfolder = "";
String _prefix = "";
String _extra = "";
int _cntl = 0;
String _fname = "";
int _backupfilecount = 0;
String _sourcefolder = "";
String _backuppath = "";
anywheresoftware.b4a.objects.collections.List _flist1 = null;
anywheresoftware.b4a.objects.collections.List _sourcelist = null;
anywheresoftware.b4a.objects.collections.List _targetlist = null;
String _targetname = "";
String _sourcename = "";
boolean _changed = false;
int _result = 0;
String _zipname = "";
gtl.stockmatedemo.zipandsaveas _m_zip = null;
try { 
_backuppath = "";
// Starting at 1, the scan below only raises the count on a strictly larger suffix. If no folder
// with number 001 exists for the date, the else branch marks a change and the count goes from 1 to
// 2, so the new folder is numbered 002.
_backupfilecount = 1;
if ((_backuptype==constants._user_backup || _backuptype==constants._system_backup)) { 
if ((_backuptype==constants._user_backup)) { 
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder,"out"+BA.NumberToString(_outletid))))) { 
return (anywheresoftware.b4a.keywords.Common.False);
 };
_sourcefolder = main._home_folder+"/out"+BA.NumberToString(_outletid);
 }else {
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(main._autobackup_folder,"out"+BA.NumberToString(_outletid))))) { 
return (anywheresoftware.b4a.keywords.Common.False);
 };
_sourcefolder = main._autobackup_folder+"/out"+BA.NumberToString(_outletid);
 };
_backupfolder = main._backup_folder+"/out"+BA.NumberToString(_outletid);
if ((_backuptype==constants._user_backup)) { 
_prefix = "USER_";
 }else {
_prefix = "SYS_";
 };
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(main._backup_folder,"out"+BA.NumberToString(_outletid))))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(main._backup_folder,"out"+BA.NumberToString(_outletid));
 };
if ((_backuptype==constants._user_backup)) { 
_outletdate = _classes.ConfigurationFile._get_outlet_date(_outletid,main._home_folder);
 }else {
_outletdate = _classes.ConfigurationFile._get_outlet_date(_outletid,main._autobackup_folder);
 };
// A date of zero or below means the configuration file could not be read; the user is told
// asynchronously and nothing is written.
if ((_outletdate<=0)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error reading configuration file for outlet "+BA.NumberToString(_outletid)),BA.ObjectToCharSequence("Error"),ba);
return (anywheresoftware.b4a.keywords.Common.False);
 };
// DateTime.Date uses this global format, so the date text in folder names reads as day,
// abbreviated month and four-digit year; this method leaves the format set afterwards.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
_extra = anywheresoftware.b4a.keywords.Common.DateTime.Date(_outletdate);
_flist1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_backupfolder);
// Find the highest three digit sequence number used for this prefix and date
for (_cntl = 0; _cntl <= _flist1.getSize()-1; _cntl++) {
_fname = BA.ObjectToString(_flist1.Get(_cntl));
// A name qualifies when it contains the prefix and the date text anywhere and its last three
// characters are numeric. Example: with SYS_ folders ending 001, 003 and 002 for the same date,
// the count ends at 3.
if (_fname.indexOf(_prefix)!=-1 && _fname.indexOf(_extra)!=-1 && anywheresoftware.b4a.keywords.Common.IsNumber(_fname.substring(_fname.length()-3))
        && Double.parseDouble(_fname.substring(_fname.length()-3))>_backupfilecount) { 
_backupfilecount = (int) (Double.parseDouble(_fname.substring(_fname.length()-3)));
 };
 }
// Only the folder with the highest number is compared with the source; older numbers are not
// looked at.
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_backupfolder,_prefix+_extra+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat(_backupfilecount,(int) (3),(int) (0))))) { 
_sourcelist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_sourcefolder);
_targetlist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_backupfolder+"/"+_prefix+_extra+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat(_backupfilecount,(int) (3),(int) (0)));
// A system backup is skipped when the latest one holds the same files with the same timestamps (audit files aside)
if ((_targetlist.getSize()==_sourcelist.getSize() && _backuptype!=constants._user_backup)) { 
_changed = anywheresoftware.b4a.keywords.Common.False;
// Source and target lists are matched by position, so the comparison depends on both listings
// coming back in the same order.
for (_cntl = 0; _cntl <= _targetlist.getSize()-1; _cntl++) {
_targetname = BA.ObjectToString(_targetlist.Get(_cntl));
_sourcename = BA.ObjectToString(_sourcelist.Get(_cntl));
// Names containing "audit" in any case are not compared by name or by timestamp.
if ((_targetname.toLowerCase().indexOf("audit")==-1)) { 
if ((_targetname.equals(_sourcename)==anywheresoftware.b4a.keywords.Common.False)) { 
_changed = anywheresoftware.b4a.keywords.Common.True;
break;
 };
// The timestamp test only holds because the copy loop below stamps each copy with its source's
// time.
if ((anywheresoftware.b4a.keywords.Common.File.LastModified(_backupfolder+"/"+_prefix+_extra+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat(_backupfilecount,(int) (3),(int) (0)),_sourcename)!=anywheresoftware.b4a.keywords.Common.File.LastModified(_sourcefolder,_sourcename))) { 
_changed = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 };
 }
 }else {
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
// When _changed was not set, the method returns false without writing a folder or a trail entry.
if ((anywheresoftware.b4a.keywords.Common.Not(_changed))) { 
return (anywheresoftware.b4a.keywords.Common.False);};
// The cap keeps the suffix at three digits; at 999 the latest folder's number is reused, and since
// overwrite is forced below, that folder is deleted and rebuilt.
if ((_backupfilecount<999)) { 
_backupfilecount = (int) (_backupfilecount+1);
 };
 };
_backuppath = _backupfolder+"/"+_prefix+_extra+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat(_backupfilecount,(int) (3),(int) (0));
// Forced for both user and system types, so the copy loop takes every file and any existing target
// folder is removed first.
_overwritebackup = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Any other backup type leaves both the source and the backup path empty.
_sourcefolder = "";
 };
// The source folder's existence is tested by splitting its path into parent and last name.
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_classes.Utils._getpathpart(_sourcefolder),_classes.Utils._getfilenamepart(_sourcefolder))))) { 
return (anywheresoftware.b4a.keywords.Common.False);
 };
if ((_overwritebackup)) { 
// Deleting the whole target folder first keeps files that are no longer in the source from
// surviving in a reused snapshot.
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_classes.Utils._getpathpart(_backuppath),_classes.Utils._getfilenamepart(_backuppath)))) { 
_classes.Utils._deletefolderrecursive(_backuppath);
 };
 };
anywheresoftware.b4a.keywords.Common.File.MakeDir(_classes.Utils._getpathpart(_backuppath),_classes.Utils._getfilenamepart(_backuppath));
_flist1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_sourcefolder);
// switchObjectToInt maps the user type to 0 and the system type to 1; the trail entry is written
// before any file is copied.
switch (BA.switchObjectToInt(_backuptype,constants._user_backup,constants._system_backup)) {
case 0: {
_classes.OutletTrailFile._write_outlet_trail("User backup outlet "+BA.NumberToString(_outletid),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
_classes.OutletTrailFile._write_outlet_trail("System backup outlet "+BA.NumberToString(_outletid),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
for (_cntl = 0; _cntl <= _flist1.getSize()-1; _cntl++) {
_fname = BA.ObjectToString(_flist1.Get(_cntl));
// Without overwrite only the audit trail and the current bar's count files are copied
if ((_overwritebackup || _fname.toLowerCase().indexOf("_audit.txt")>-1
        || _fname.toLowerCase().indexOf(_classes.Utils._countfilestem+BA.NumberToString(sm_count._current_bar)+".txt")>-1
        || _fname.toLowerCase().indexOf(_classes.Utils._countfilestem+BA.NumberToString(sm_count._current_bar)+"b.txt")>-1)) { 
// Any existing file of that name in the target is deleted before the copy.
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_backuppath,_fname))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_backuppath,_fname);};
anywheresoftware.b4a.keywords.Common.File.Copy(_sourcefolder,_fname,_backuppath,_fname);
// Give the copy the source's timestamp so later comparisons see it as unchanged
anywheresoftware.b4j.object.JavaObject _copiedfile = new anywheresoftware.b4j.object.JavaObject();
long _lastmodified = anywheresoftware.b4a.keywords.Common.File.LastModified(_sourcefolder,_fname);
_copiedfile.InitializeNewInstance("java.io.File",new Object[]{anywheresoftware.b4a.keywords.Common.File.Combine(_backuppath,_fname)});
_copiedfile.RunMethod("setLastModified",new Object[]{_lastmodified});
 };
 }
// Only a user backup that produced a path offers sharing; Msgbox2 blocks until the user picks a
// button.
if ((!_backuppath.equals("") && _backuptype==constants._user_backup)) { 
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you want to email or share the backup?"),BA.ObjectToCharSequence("Backup"),"Share","No","Email",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),getActivityBA());
// "Share" is the positive button and "Email" the negative one
if ((_result!=anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE && _result!=anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE)) { 
return (anywheresoftware.b4a.keywords.Common.True);
 };
// A new zip helper is made and initialised with this class's BA for each share.
_m_zip = new gtl.stockmatedemo.zipandsaveas();
_m_zip._initialize(ba);
// Zip name is "F_" or "L_" by main._doing_food, then the outlet id, then the folder name with
// "USER" removed. Outlet 7 with folder USER_date_003 gives "F_7_" followed by "_date_003" when
// doing food.
_zipname = (main._doing_food ? "F_" : "L_")+BA.NumberToString(_outletid)+_classes.Utils._getfilenamepart(_backuppath).replace("USER","");
// The third argument is true when "Email" (the negative button) was chosen and false for "Share".
_m_zip._save(_backuppath,_zipname,_result==anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE);
 };
return (anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e110) {
			// Any failure during the backup is stored as the BA's last exception and reported only
			// as false.
			ba.setLastException(e110);
return (anywheresoftware.b4a.keywords.Common.False);
 }
}
/**
 * Resets the flag and builds a fresh helper set; innerInitialize calls it on every initialisation.
 */
public String  _class_globals() throws Exception{
_initial_auto_backup_done = false;
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Makes the out<id> folder under the automatic-backup folder (autobackup true) or the backup
 * folder, unless the listing already holds that exact name. For outlet 12 the name sought is
 * "out12". Always returns an empty string.
 */
public String  _create_backup_outlet_folder(long _outletid,boolean _autobackup) throws Exception{
anywheresoftware.b4a.objects.collections.List _flist = null;
String _fname = "";
int _cntl = 0;
boolean _found = false;
_flist = new anywheresoftware.b4a.objects.collections.List();
_flist.Initialize();
if ((_autobackup==anywheresoftware.b4a.keywords.Common.True)) { 
_flist = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._autobackup_folder);
 }else {
_flist = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._backup_folder);
 };
for (_cntl = 0; _cntl <= _flist.getSize()-1; _cntl++) {
_fname = BA.ObjectToString(_flist.Get(_cntl));
if ((_fname.equals("out"+BA.NumberToString(_outletid))==anywheresoftware.b4a.keywords.Common.True)) { 
_found = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
if (anywheresoftware.b4a.keywords.Common.Not(_found)) { 
if ((_autobackup==anywheresoftware.b4a.keywords.Common.True)) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(main._autobackup_folder,"out"+BA.NumberToString(_outletid));
 }else {
anywheresoftware.b4a.keywords.Common.File.MakeDir(main._backup_folder,"out"+BA.NumberToString(_outletid));
 };
 };
return "";
}
/**
 * Same check as _create_backup_outlet_folder, but on the home folder, so the outlet's own out<id>
 * folder exists afterwards.
 */
public String  _create_restore_outlet_folder(long _outletid) throws Exception{
anywheresoftware.b4a.objects.collections.List _flist = null;
String _fname = "";
int _cntl = 0;
boolean _found = false;
_flist = new anywheresoftware.b4a.objects.collections.List();
_flist.Initialize();
_flist = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._home_folder);
for (_cntl = 0; _cntl <= _flist.getSize()-1; _cntl++) {
_fname = BA.ObjectToString(_flist.Get(_cntl));
if ((_fname.equals("out"+BA.NumberToString(_outletid))==anywheresoftware.b4a.keywords.Common.True)) { 
_found = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
if (anywheresoftware.b4a.keywords.Common.Not(_found)) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(main._home_folder,"out"+BA.NumberToString(_outletid));};
return "";
}
/**
 * File.Exists with an empty file name tests the folder itself; the progress dialog covers only the
 * recursive delete. The trail entry is written even when no backup folder existed.
 */
public String  _delete_backups(long _outlet) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._backup_folder+"/out"+BA.NumberToString(_outlet),"")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Deleting backups"));
_classes.Utils._deletefolderrecursive(main._backup_folder+"/out"+BA.NumberToString(_outlet));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
_classes.OutletTrailFile._write_outlet_trail("All backups deleted for outlet  "+BA.NumberToString(_outlet),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Brings the automatic-backup copy of the current outlet up to date. Configuration, sections,
 * subsections and audit trail files are copied only when the backup lacks them. Changes, product
 * and count files are copied whenever main._outlet_folder holds them, and stale backup copies are
 * deleted when the outlet no longer has them.
 */
public String  _initial_auto_backup() throws Exception{
int _cntl = 0;
// the automatic backup of this outlet, where _backup_file copies to
String _autobackup_outlet = main._autobackup_folder+"/out"+BA.NumberToString(main._outlet_id);
_create_backup_outlet_folder(main._outlet_id,anywheresoftware.b4a.keywords.Common.True);
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_autobackup_outlet,_classes.Utils._configfilename)==anywheresoftware.b4a.keywords.Common.False)) { 
_backup_file(main._outlet_id,_classes.Utils._configfilename,anywheresoftware.b4a.keywords.Common.True);
 };
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_autobackup_outlet,_classes.Utils._sectionsfilename)==anywheresoftware.b4a.keywords.Common.False)) { 
_backup_file(main._outlet_id,_classes.Utils._sectionsfilename,anywheresoftware.b4a.keywords.Common.True);
 };
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_autobackup_outlet,_classes.Utils._subsectionsfilename)==anywheresoftware.b4a.keywords.Common.False)) { 
_backup_file(main._outlet_id,_classes.Utils._subsectionsfilename,anywheresoftware.b4a.keywords.Common.True);
 };
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_autobackup_outlet,_classes.Utils._audittrailfilename)==anywheresoftware.b4a.keywords.Common.False)) { 
_backup_file(main._outlet_id,_classes.Utils._audittrailfilename,anywheresoftware.b4a.keywords.Common.True);
 };
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._outlet_folder,_classes.Utils._changesfilename)==anywheresoftware.b4a.keywords.Common.True)) { 
_backup_file(main._outlet_id,_classes.Utils._changesfilename,anywheresoftware.b4a.keywords.Common.True);
 }else if((anywheresoftware.b4a.keywords.Common.File.Exists(_autobackup_outlet,_classes.Utils._changesfilename)==anywheresoftware.b4a.keywords.Common.True)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_autobackup_outlet,_classes.Utils._changesfilename);
 };
// The bound is inclusive, so bar numbers run from 0 to sm_count._number_of_bars; with 2 bars,
// stems 0, 1 and 2 are checked for both product and count files.
for (_cntl = 0; _cntl <= sm_count._number_of_bars; _cntl++) {
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._outlet_folder,_classes.Utils._productsfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext)==anywheresoftware.b4a.keywords.Common.True)) { 
_backup_file(main._outlet_id,_classes.Utils._productsfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext,anywheresoftware.b4a.keywords.Common.True);
 }else if((anywheresoftware.b4a.keywords.Common.File.Exists(_autobackup_outlet,_classes.Utils._productsfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext)==anywheresoftware.b4a.keywords.Common.True)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_autobackup_outlet,_classes.Utils._productsfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext);
 };
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._outlet_folder,_classes.Utils._countfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext)==anywheresoftware.b4a.keywords.Common.True)) { 
_backup_file(main._outlet_id,_classes.Utils._countfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext,anywheresoftware.b4a.keywords.Common.True);
 }else if((anywheresoftware.b4a.keywords.Common.File.Exists(_autobackup_outlet,_classes.Utils._countfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext)==anywheresoftware.b4a.keywords.Common.True)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_autobackup_outlet,_classes.Utils._countfilestem+BA.NumberToString(_cntl)+_classes.Utils._text_ext);
 };
 }
_initial_auto_backup_done = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * innerInitialize runs class_globals first, so the caller's helper set assigned next is the one
 * the other methods use.
 */
public String  _initialize(BA _ba,gtl.stockmatedemo.main._smclasses _sm_classes) throws Exception{
innerInitialize(_ba);
_classes = _sm_classes;
return "";
}
/**
 * Records the sender and reports every name as not found, so no sub is dispatched through this
 * method.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
/**
 * Replaces the outlet's home folder contents with the files of _source_folder behind a progress
 * dialog. A missing folder is created and tested; an existing one is first snapshotted as a system
 * backup and emptied file by file. Returns true only when the source exists and every copy
 * succeeds, and false otherwise, hiding the dialog on each path.
 */
public boolean  _restore_backup(long _outletid,String _source_folder) throws Exception{
anywheresoftware.b4a.objects.collections.List _flist = null;
int _flistcntl = 0;
boolean _done = false;
boolean _backup_success = false;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Restoring..."));
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_source_folder,""))) { 
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder+"/out"+BA.NumberToString(_outletid),"")))) { 
// Create the outlet folder and prove it writable; give up on failure
_done = anywheresoftware.b4a.keywords.Common.False;
// The loop body runs once: it either sets _done or returns false from the catch.
while (anywheresoftware.b4a.keywords.Common.Not(_done)) {
try { 
// Copying and deleting a test file proves the new folder is usable; on failure the folder is
// removed and the restore returns false.
anywheresoftware.b4a.keywords.Common.File.MakeDir(main._home_folder,"out"+BA.NumberToString(_outletid));
// The hh_auth.txt file must exist in the home folder for this test copy to succeed; if it is
// missing, the new folder is removed and the restore fails.
anywheresoftware.b4a.keywords.Common.File.Copy(main._home_folder,"hh_auth.txt",main._home_folder+"/out"+BA.NumberToString(_outletid),"hh_auth.txt");
anywheresoftware.b4a.keywords.Common.File.Delete(main._home_folder+"/out"+BA.NumberToString(_outletid),"hh_auth.txt");
_done = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
// The exception text is logged before the half-made folder is removed.
anywheresoftware.b4a.keywords.Common.LogImpl("123396385",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._home_folder,"out"+BA.NumberToString(_outletid)))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(main._home_folder,"out"+BA.NumberToString(_outletid));
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return anywheresoftware.b4a.keywords.Common.False;
 };
 }
;
 }else {
// The system snapshot is read from the automatic-backup copy of the outlet, not the home folder,
// and is taken before the outlet's files are deleted.
_backup_outlet(_outletid,constants._system_backup,anywheresoftware.b4a.keywords.Common.True);
_flist = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._home_folder+"/out"+BA.NumberToString(_outletid));
// The list is checked for initialisation as well as size before any delete is attempted.
if (((_flist.IsInitialized()) && (_flist.getSize()>0))) { 
for (_flistcntl = 0; _flistcntl <= _flist.getSize()-1; _flistcntl++) {
anywheresoftware.b4a.keywords.Common.File.Delete(main._home_folder+"/out"+BA.NumberToString(_outletid),BA.ObjectToString(_flist.Get(_flistcntl)));
 }
 };
 };
// Only the top-level entries of the source folder are copied, each under its own name.
_flist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_source_folder);
if ((_flist.IsInitialized())) { 
for (_flistcntl = 0; _flistcntl <= _flist.getSize()-1; _flistcntl++) {
// Copy each file in turn
_done = anywheresoftware.b4a.keywords.Common.False;
// A copy that fails hides the progress dialog and ends the restore with false.
while (anywheresoftware.b4a.keywords.Common.Not(_done)) {
try { 
anywheresoftware.b4a.keywords.Common.File.Copy(_source_folder,BA.ObjectToString(_flist.Get(_flistcntl)),main._home_folder+"/out"+BA.NumberToString(_outletid),BA.ObjectToString(_flist.Get(_flistcntl)));
_done = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e36) {
			ba.setLastException(e36);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return anywheresoftware.b4a.keywords.Common.False;
 };
 }
;
 }
// The trail entry is written only after every file has been copied.
_classes.OutletTrailFile._write_outlet_trail("Outlet restored - ("+BA.NumberToString(_outletid)+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_backup_success = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Reached after a successful copy or when the source folder was missing, in which case the result
// stays false.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return _backup_success;
}
/**
 * Copies one file back from the automatic-backup (autobackup true) or backup copy of the outlet
 * into its home folder; a missing backup file is skipped silently and no folder is created.
 */
public String  _restore_file(long _outletid,String _filename,boolean _autobackup) throws Exception{
if ((_autobackup)) { 
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._autobackup_folder+"/out"+BA.NumberToString(_outletid),_filename))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(main._autobackup_folder+"/out"+BA.NumberToString(_outletid),_filename,main._home_folder+"/out"+BA.NumberToString(_outletid),_filename);
 };
 }else {
if ((anywheresoftware.b4a.keywords.Common.File.Exists(main._backup_folder+"/out"+BA.NumberToString(_outletid),_filename))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(main._backup_folder+"/out"+BA.NumberToString(_outletid),_filename,main._home_folder+"/out"+BA.NumberToString(_outletid),_filename);
 };
 };
return "";
}
/**
 * Keeps only the backup folders from the two most recent dates for the outlet. The outlet's
 * configured date is read first, and a zero date stops before anything is listed. Any exception,
 * such as unparsable date text, is logged and ends the pruning, and the caller's date format is
 * restored on every path after the configuration check.
 */
public String  _tidy_backups(long _outletid) throws Exception{
anywheresoftware.b4a.objects.collections.List _backup_list = null;
anywheresoftware.b4a.objects.collections.List _backup_dates = null;
String[] _working_list = null;
String[] _outlet_path = null;
String[] _info_data1 = null;
long[] _info_data2 = null;
long _outlet_date = 0L;
int _cntl2 = 0;
int _cntl3 = 0;
String _folder = "";
String _date_text = "";
String _saved_format = "";
_backup_dates = new anywheresoftware.b4a.objects.collections.List();
// One-element arrays act as output slots that _get_outlet_details2 fills with the outlet's text
// and numeric details.
_info_data2 = new long[(int) (1)];
_outlet_path = new String[(int) (0)];
java.util.Arrays.fill(_outlet_path,"");
_info_data1 = new String[(int) (1)];
java.util.Arrays.fill(_info_data1,"");
_saved_format = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_backup_dates.Initialize();
try { 
_classes.ConfigurationFile._get_outlet_details2(_outletid,main._home_folder+"/out"+BA.NumberToString(_outletid),_info_data1,_info_data2);
_outlet_date = _info_data2[(int) (0)];
if ((_outlet_date==0)) { 
return "";
 };
_backup_list = new anywheresoftware.b4a.objects.collections.List();
_backup_list.Initialize();
_backup_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._backup_folder+"/out"+BA.NumberToString(_outletid));
_backup_list.Sort(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
// Collect the distinct dates of the PREFIX_date_NNN backup folders
for (_cntl2 = 0; _cntl2 <= _backup_list.getSize()-1; _cntl2++) {
_folder = BA.ObjectToString(_backup_list.Get(_cntl2));
_working_list = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_folder);
// Only names with exactly three parts are used, such as SYS_, date text and 004; the middle part
// is parsed with the dd-MMM-yyyy format set above.
if ((_working_list.length==3)) { 
_outlet_date = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_working_list[1]);
if (((_backup_dates.IndexOf((Object)(_outlet_date))==-1))) { 
_backup_dates.Add((Object)(_outlet_date));};
 };
 }
// Ascending order puts the two newest dates last.
_backup_dates.Sort(anywheresoftware.b4a.keywords.Common.True);
// Delete every backup folder except those of the two most recent dates
for (_cntl2 = _backup_dates.getSize()-3; _cntl2 >= 0; _cntl2--) {
_outlet_date = BA.ObjectToLongNumber(_backup_dates.Get(_cntl2));
_date_text = anywheresoftware.b4a.keywords.Common.DateTime.Date(_outlet_date);
for (_cntl3 = 0; _cntl3 <= _backup_list.getSize()-1; _cntl3++) {
_folder = BA.ObjectToString(_backup_list.Get(_cntl3));
// Any folder whose name contains the date text is removed, whatever its prefix or number of parts.
if ((_folder.indexOf(_date_text)>-1)) { 
_classes.Utils._deletefolderrecursive(main._backup_folder+"/out"+BA.NumberToString(_outletid)+"/"+_folder);
 };
 }
 }
 } 
       catch (Exception e72) {
			ba.setLastException(e72);
anywheresoftware.b4a.keywords.Common.LogImpl("123527468",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
// Restores the format saved before the try, so other callers of DateTime keep their own format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_saved_format);
return "";
}
}
