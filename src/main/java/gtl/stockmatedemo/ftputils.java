/*
 * Sends a handheld's stock count files for one outlet to a remote server. It uses SFTP when the
 * default settings hold a security key and plain FTP otherwise. _initialize must run first: it
 * builds the runtime context, loads the configuration and captures the default settings that
 * _send, the folder paths and the status messages read. _send picks one of two resumable routines
 * that follow the same sequence: confirm with the user, connect through _connect, create the
 * remote folder chain, optionally clear files already sent, upload the matching local files, then
 * report to the user and the outlet trail file. Each remote or dialog step suspends the routine
 * until the matching event resumes it with that event's values.
 */
package gtl.stockmatedemo;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.SFtpWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance owns its BA context, configuration and both clients, while the handler table is
 * static and shared by all instances.
 */
public class ftputils extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Built by the first innerInitialize of any instance and passed to later instances' BA
     * constructors, so the reflective method scan runs once.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public ftpconfig _cfg = null;
    /**
     * Cleared in both _class_globals and _initialize; nothing else in this class changes it.
     */
    public boolean _ftpcompleted = false;
    public SFtpWrapper _mysftp = null;
    public FTPWrapper _myftp = null;
    /**
     * Replaced in _initialize by the configuration's default setting; its address, port, start
     * folder and security key feed the remote paths, the trail messages and the protocol choice in
     * _send.
     */
    public ftpsetting _defaultsettings = null;
    /**
     * Helper set supplied by the caller; the send routines use its Utils for the handheld number
     * and its OutletTrailFile for log lines.
     */
    public main._smclasses _classes = null;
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
     * Creates the BA context only once per instance, then runs _class_globals so the fields below
     * get fresh objects before _initialize touches _cfg.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.ftputils");
        // The table is loaded only after the BA exists, because loadHtSubs runs through it.
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
        }
        // In shell mode the globals method is called directly by reflection with a null argument;
        // otherwise it is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ftputils.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * _cfg must be created here, because _initialize calls its _initialize right after innerInitialize
 * returns.
 */
public String _class_globals() throws Exception{
_cfg = new ftpconfig();
_ftpcompleted = false;
_mysftp = new SFtpWrapper();
_myftp = new FTPWrapper();
_defaultsettings = new ftpsetting();
_classes = new main._smclasses();
return "";
}

// Closes any open connection and initialises either the SFTP or the FTP client,
// depending on whether a security key is configured.
public String _connect() throws Exception{
// The fresh ftpsetting is replaced at once by the configuration's default; only its server name is
// tested below.
ftpsetting _setting = new ftpsetting();
_setting = _cfg._defaultsetting();
// Both clients are closed first, so a repeated send starts a new session whichever protocol was
// used last.
_mysftp.CloseNow();
_myftp.CloseNow();
String _username;
String _password;
String _address;
String _port;
String _passivemode;
String _securitykey;
// A server name equal to the constant in constants takes every connection value from constants;
// any other name rereads each value from the configuration.
if (_setting._servername.equals(constants._greyeyeservername)) {
_username = constants._greyeyeusername;
_password = constants._greyeyepassword;
_address = constants._greyeyeaddress;
// The port goes to text here and back to a number below, e.g. 21 becomes "21" and then parses to
// 21.
_port = BA.NumberToString(constants._greyeyeport);
_passivemode = BA.ObjectToString(constants._greyeyepassivemode);
_securitykey = constants._greyeyesecuritykey;
} else {
_username = _cfg._defaultsetting()._username;
_password = _cfg._defaultsetting()._password;
_address = _cfg._defaultsetting()._address;
_port = BA.NumberToString(_cfg._defaultsetting()._port);
_passivemode = BA.ObjectToString(_cfg._defaultsetting()._passivemode);
_securitykey = _cfg._defaultsetting()._securitykey;
}
// An empty key selects plain FTP. The matching test in _send uses the settings captured at
// _initialize, while this one uses the values just read.
if (!_securitykey.equals("")) {
_mysftp.Initialize(ba,"mySFTP",_username,_password,_address,(int) Double.parseDouble(_port));
// Host keys for the SFTP server are stored in sshkeys.txt in the app's internal folder.
_mysftp.SetKnownHostsStore(File.getDirInternal(),"sshkeys.txt");
} else {
_myftp.Initialize(ba,"myftp",_address,(int) Double.parseDouble(_port),_username,_password);
_myftp.setPassiveMode(BA.ObjectToBoolean(_passivemode));
}
_cfg._defaultsetting();
return "";
}

/**
 * Order matters: innerInitialize creates _cfg, _cfg is then initialised, and only after that can
 * its default setting be read.
 */
public String _initialize(BA _ba,main._smclasses _smclasses) throws Exception{
innerInitialize(_ba);
_cfg._initialize(ba);
_defaultsettings = _cfg._defaultsetting();
_ftpcompleted = false;
// The caller's helper set replaces the empty one made in _class_globals.
_classes = _smclasses;
return "";
}

/**
 * Returns at once when the configuration reports no default set, so nothing is shown or sent.
 * Otherwise it returns as soon as the chosen routine reaches its first wait, before any transfer
 * finishes.
 */
public String _send(String _outlet) throws Exception{
if (__c.Not(_cfg._defaultset)) {
return "";
}
// The protocol is chosen from the settings captured at _initialize, not from a fresh read.
if (!_defaultsettings._securitykey.equals("")) {
_send_secure(_outlet);
} else {
_send_insecure(_outlet);
}
return "";
}

public void _send_insecure(String _outlet) throws Exception{
// Starting at state 0, resume runs until the first WaitFor and returns; the remaining steps run as
// events arrive.
ResumableSub_Send_insecure rsub = new ResumableSub_Send_insecure(this,_outlet);
rsub.resume(ba, null);
}

public void _send_secure(String _outlet) throws Exception{
ResumableSub_Send_secure rsub = new ResumableSub_Send_secure(this,_outlet);
rsub.resume(ba, null);
}

/**
 * Records the sender for the current call and reports every sub name as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

// Event placeholders used as WaitFor targets.
public void _msgbox_result(int _res) throws Exception{
}

/**
 * The parameter order matches the result array read after each FTP WaitFor: command, success flag,
 * reply code and reply text.
 */
public void _myftp_commandcompleted(String _command,boolean _success,int _replycode,String _replystring) throws Exception{
}

public void _myftp_deletecompleted(String _serverpath,boolean _success) throws Exception{
}

/**
 * Lists report the server path, a success flag, then the folder and file arrays; the routines read
 * them as result[0] to result[3].
 */
public void _myftp_listcompleted(String _serverpath,boolean _success,FTPWrapper.FTPFileWrapper[] _folders,FTPWrapper.FTPFileWrapper[] _files) throws Exception{
}

public void _myftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}

public void _mysftp_commandcompleted(String _command,boolean _success) throws Exception{
}

public void _mysftp_listcompleted(String _serverpath,boolean _success,SFtpWrapper.SFTPFileWrapper[] _folders,SFtpWrapper.SFTPFileWrapper[] _files) throws Exception{
}

public void _mysftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}

/**
 * Runs the secure send as a state machine. state names the next case; a case that returns leaves
 * the routine suspended until an event, and a break loops straight on to the new state.
 */
public static class ResumableSub_Send_secure extends BA.ResumableSub {
public ResumableSub_Send_secure(gtl.stockmatedemo.ftputils parent,String _outlet) {
this.parent = parent;
this._outlet = _outlet;
}
gtl.stockmatedemo.ftputils parent;
String _outlet;
/**
 * The remote path is built one folder at a time. For example, start folder /stock, liquor, outlet
 * 7 and handheld 3 give /stock/liquor/from_handheld/out7/3.
 */
String _ftp_outletfolder = "";
String _local_outletfolder = "";
int _hh_num = 0;
/**
 * These flags are set when any local file name contains count or audit, and they decide the
 * closing messages.
 */
boolean _countfileexists = false;
boolean _auditfileexists = false;
int _res = 0;
String _serverpath = "";
boolean _success = false;
/**
 * Stays true for the rest of the upload loop once one file fails, even if later files succeed.
 */
boolean _uploadfailed = false;
SFtpWrapper.SFTPFileWrapper[] _folders = null;
SFtpWrapper.SFTPFileWrapper[] _files = null;
String _command = "";
SFtpWrapper.SFTPFileWrapper _f = null;
String _filename = "";
/**
 * Loop cursors are kept as fields so the loops survive the suspensions between files.
 */
SFtpWrapper.SFTPFileWrapper[] deleteGroup;
int deleteIndex;
int deleteCount;
BA.IterableList localGroup;
int localIndex;
int localCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ftp_outletfolder = "";
_local_outletfolder = "";
_hh_num = 0;
_countfileexists = false;
_auditfileexists = false;
// The handheld number appears in the confirmation text and becomes the last remote folder level.
_hh_num = parent._classes.Utils._get_hh_num();
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Sending count for outlet "+main._outlet_name+" ("+BA.NumberToString(main._outlet_id)+") as handheld number "+BA.NumberToString(_hh_num)+".\n\nContinue?"),BA.ObjectToCharSequence("Send via FTP"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
// Resumes in state 78 with the dialog's answer in result[0].
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 78;
return;

case 78:
this.state = 1;
_res = (Integer) result[0];
break;

case 1:
this.state = 77;
// Any answer other than Yes jumps to state 77, which only hides the progress dialog.
if (_res==parent.__c.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.__c.ProgressDialogShow(parent.getActivityBA(),BA.ObjectToCharSequence("Sending files"));
// The client is rebuilt before listing the root folder, and that listing serves as the connection
// test.
parent._connect();
parent._mysftp.List(ba,"/");
parent.__c.WaitFor("mysftp_listcompleted", ba, this, null);
this.state = 79;
return;

case 79:
this.state = 4;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (SFtpWrapper.SFTPFileWrapper[]) result[2];
_files = (SFtpWrapper.SFTPFileWrapper[]) result[3];
break;

case 4:
this.state = 7;
if (parent.__c.Not(_success)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't connect to the FTP server. Check that you have network access, and the FTP settings are correct"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("Failed FTP access  "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
parent.__c.ProgressDialogHide();
return;

case 7:
this.state = 12;
// main._doing_food picks the food or liquor tree; either one then gets a from_handheld subfolder.
if (main._doing_food) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
_ftp_outletfolder = parent._defaultsettings._startfolder+"/food";
// Mkdir results are stored but never tested, so a folder that already exists does not stop the
// send.
parent._mysftp.Mkdir(_ftp_outletfolder);
parent.__c.WaitFor("mysftp_commandcompleted", ba, this, null);
this.state = 80;
return;

case 80:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
_ftp_outletfolder = _ftp_outletfolder+"/from_handheld";
parent._mysftp.Mkdir(_ftp_outletfolder);
parent.__c.WaitFor("mysftp_commandcompleted", ba, this, null);
this.state = 81;
return;

case 81:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
break;

case 11:
this.state = 12;
_ftp_outletfolder = parent._defaultsettings._startfolder+"/liquor";
parent._mysftp.Mkdir(_ftp_outletfolder);
parent.__c.WaitFor("mysftp_commandcompleted", ba, this, null);
this.state = 82;
return;

case 82:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
_ftp_outletfolder = _ftp_outletfolder+"/from_handheld";
parent._mysftp.Mkdir(_ftp_outletfolder);
parent.__c.WaitFor("mysftp_commandcompleted", ba, this, null);
this.state = 83;
return;

case 83:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
break;

case 12:
this.state = 13;
// The outlet folder is appended to whichever category path was built above.
_ftp_outletfolder = _ftp_outletfolder+"/out"+_outlet;
parent._mysftp.Mkdir(_ftp_outletfolder);
parent.__c.WaitFor("mysftp_commandcompleted", ba, this, null);
this.state = 84;
return;

case 84:
this.state = 13;
_command = (String) result[0];
_success = (Boolean) result[1];
_ftp_outletfolder = _ftp_outletfolder+"/"+BA.NumberToString(_hh_num);
parent._mysftp.Mkdir(_ftp_outletfolder);
parent.__c.WaitFor("mysftp_commandcompleted", ba, this, null);
this.state = 85;
return;

case 85:
this.state = 13;
_command = (String) result[0];
_success = (Boolean) result[1];
// Local files are read from the matching out folder under the home folder.
_local_outletfolder = main._home_folder+"/out"+_outlet;
break;

case 13:
this.state = 16;
// The local folder is checked only after the remote folders exist; when it is missing, the routine
// stops with an error and a trail entry.
if (parent.__c.Not(File.Exists(main._home_folder,"out"+_outlet))) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Can't find outlet"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send aborted - no outlet folder found "+_outlet+" "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
return;

case 16:
this.state = 17;
parent._mysftp.List(ba,_ftp_outletfolder);
parent.__c.WaitFor("mysftp_listcompleted", ba, this, null);
this.state = 86;
return;

case 86:
this.state = 17;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (SFtpWrapper.SFTPFileWrapper[]) result[2];
_files = (SFtpWrapper.SFTPFileWrapper[]) result[3];
break;

case 17:
this.state = 38;
// A failed listing skips the check for earlier files and goes straight to uploading.
if (_success) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
break;

case 20:
// files already on the server for this handheld and outlet
this.state = 37;
if (_files.length>0) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Count files for this handheld and outlet have already be sent."+"\n"+"\n"+"Continue?"),BA.ObjectToCharSequence("Send via FTP"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 87;
return;

case 87:
this.state = 23;
_res = (Integer) result[0];
break;

case 23:
this.state = 36;
// Yes deletes the earlier files. No hides the progress dialog and ends the send without uploading.
if (_res==parent.__c.DialogResponse.POSITIVE) { 
this.state = 25;
}else {
this.state = 35;
}
break;

case 25:
this.state = 26;
break;

case 26:
// delete the files already sent
this.state = 33;
deleteGroup = _files;
deleteIndex = 0;
deleteCount = deleteGroup.length;
this.state = 88;
break;

case 88:
this.state = 33;
// States 88, 28, 90, 29, 32 and 89 form the delete loop; the index advances only after each
// delete's completion event.
if (deleteIndex < deleteCount) {
this.state = 28;
_f = deleteGroup[deleteIndex];
}
break;

case 89:
this.state = 88;
this.deleteIndex++;
break;

case 28:
this.state = 29;
// Each delete waits for mysftp_commandcompleted, and only its success flag is tested.
parent._mysftp.DeleteFile(_ftp_outletfolder+"/"+_f.getName());
parent.__c.WaitFor("mysftp_commandcompleted", ba, this, null);
this.state = 90;
return;

case 90:
this.state = 29;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
break;

case 29:
this.state = 32;
// The first failed delete ends the whole send, leaving the remaining deletes and all uploads
// undone.
if (parent.__c.Not(_success)) { 
this.state = 31;
}
break;

case 31:
this.state = 32;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("There was an error deleting "+_f.getName()+" from the FTP server. Please check your FTP settings and try again."),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send - failed to delete  "+_ftp_outletfolder+"/"+_f.getName()+" "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
return;

case 32:
this.state = 89;
break;

case 33:
this.state = 36;
break;

case 35:
this.state = 36;
parent.__c.ProgressDialogHide();
return;

case 36:
this.state = 37;
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 60;
// _success starts false. If no local file passes the filter it stays false, so the flag file is
// kept and no success message appears.
localGroup = File.ListFiles(_local_outletfolder);
localIndex = 0;
localCount = localGroup.getSize();
_success = parent.__c.False;
this.state = 91;
break;

case 91:
this.state = 60;
if (localIndex < localCount) {
this.state = 40;
_filename = BA.ObjectToString(localGroup.Get(localIndex));
}
break;

case 92:
this.state = 91;
this.localIndex++;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 44;
// Names are compared in lower case, e.g. Stock_COUNT.csv sets the count flag.
if (_filename.toLowerCase().contains("count")) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
_countfileexists = parent.__c.True;
break;

case 44:
this.state = 47;
if (_filename.toLowerCase().contains("audit")) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
_auditfileexists = parent.__c.True;
break;

case 47:
// upload count files (but not order files), audit files and change files
this.state = 59;
// A name containing both count and order, e.g. count_order.csv, still sets the count flag above
// but is not uploaded; any name containing audit or change is uploaded.
if ((_filename.toLowerCase().contains("count") && parent.__c.Not(_filename.toLowerCase().contains("order"))) || _filename.toLowerCase().contains("audit") || _filename.toLowerCase().contains("change")) { 
this.state = 49;
}
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 55;
// With catchState set to 54, an exception thrown while starting the upload lands in state 54
// instead of leaving resume.
this.catchState = 54;
this.state = 52;
break;

case 52:
this.state = 55;
this.catchState = 54;
// Each file is uploaded under its own name inside the remote handheld folder.
parent._mysftp.UploadFile(ba,_local_outletfolder,_filename,_ftp_outletfolder+"/"+_filename);
parent.__c.WaitFor("mysftp_uploadcompleted", ba, this, null);
this.state = 93;
return;

case 93:
this.state = 55;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_uploadfailed = _uploadfailed || parent.__c.Not(_success);
break;

case 54:
this.state = 55;
this.catchState = 0;
// The exception is logged and the file counted as failed; the loop then moves on to the next file.
parent.__c.LogImpl("138666342",BA.ObjectToString(parent.__c.LastException(parent.getActivityBA())),0);
_uploadfailed = parent.__c.True;
break;

case 55:
this.state = 58;
this.catchState = 0;
// A failed upload shows a message and writes a trail entry for that file, but the loop continues.
if (parent.__c.Not(_success)) { 
this.state = 57;
}
break;

case 57:
this.state = 58;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Failed to upload "+_filename+". Please try again"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send - failed to upload  "+_ftp_outletfolder+"/"+_filename+" "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 92;
break;

case 60:
this.state = 61;
parent.__c.ProgressDialogHide();
break;

case 61:
this.state = 66;
// The final result needs the last upload to have succeeded and none to have failed. For example,
// three files with the second failing give false.
_success = _success && parent.__c.Not(_uploadfailed);
if (_success) { 
this.state = 63;
}
break;

case 63:
this.state = 66;
// The outlet text is parsed as a number for the flag file, e.g. "12" becomes 12; the file is
// removed only after a fully successful send.
flagfile._delete_flag_file(parent.getActivityBA(),(int) Double.parseDouble(_outlet));
break;

case 66:
this.state = 67;
break;

case 67:
this.state = 70;
// The success message also needs both a count file and an audit file; a missing one produces its
// own error below instead.
if (_countfileexists && _auditfileexists && _success) { 
this.state = 69;
}
break;

case 69:
this.state = 70;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Outlet "+main._outlet_name+" ("+BA.NumberToString(main._outlet_id)+") uploaded"),BA.ObjectToCharSequence("Info"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send "+main._outlet_name+"("+BA.NumberToString(main._outlet_id)+") success "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 70:
this.state = 73;
if (parent.__c.Not(_countfileexists)) { 
this.state = 72;
}
break;

case 72:
this.state = 73;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("No count file exists for this outlet"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send "+main._outlet_name+"("+BA.NumberToString(main._outlet_id)+") failed - no count file on handheld "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 73:
this.state = 76;
if (parent.__c.Not(_auditfileexists)) { 
this.state = 75;
}
break;

case 75:
this.state = 76;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("No audit file exists for this outlet"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send "+main._outlet_name+"("+BA.NumberToString(main._outlet_id)+") failed - no audit trail file on handheld "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 76:
this.state = 77;
break;

case 77:
// Every path that does not return early ends here, and the progress dialog is hidden.
this.state = -1;
parent.__c.ProgressDialogHide();
break;

default:
break;
}
        } catch (Exception e) {
            // With no catch target set, the exception propagates to the caller of resume.
            // Otherwise the loop continues in the catch state, with the exception recorded for
            // LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

/**
 * Plain FTP version of the secure routine with the same stages; it differs in its waits and folder
 * commands and has no flag-file step.
 */
public static class ResumableSub_Send_insecure extends BA.ResumableSub {
public ResumableSub_Send_insecure(gtl.stockmatedemo.ftputils parent,String _outlet) {
this.parent = parent;
this._outlet = _outlet;
}
gtl.stockmatedemo.ftputils parent;
String _outlet;
String _ftp_outletfolder = "";
String _local_outletfolder = "";
int _hh_num = 0;
boolean _countfileexists = false;
boolean _auditfileexists = false;
int _res = 0;
String _serverpath = "";
boolean _success = false;
boolean _uploadfailed = false;
FTPWrapper.FTPFileWrapper[] _folders = null;
FTPWrapper.FTPFileWrapper[] _files = null;
String _command = "";
int _replycode = 0;
String _replystring = "";
FTPWrapper.FTPFileWrapper _f = null;
/**
 * Holds the object returned by DeleteFile or UploadFile, so each WaitFor resumes only on the event
 * from that task.
 */
Object _sf = null;
String _filename = "";
FTPWrapper.FTPFileWrapper[] deleteGroup;
int deleteIndex;
int deleteCount;
BA.IterableList localGroup;
int localIndex;
int localCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Here the progress dialog is shown before the confirmation prompt as well as after it.
parent.__c.ProgressDialogShow(parent.getActivityBA(),BA.ObjectToCharSequence("Sending outlet"));
_ftp_outletfolder = "";
_local_outletfolder = "";
_hh_num = 0;
_countfileexists = false;
_auditfileexists = false;
_hh_num = parent._classes.Utils._get_hh_num();
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Sending count for outlet "+main._outlet_name+" ("+BA.NumberToString(main._outlet_id)+") as handheld number "+BA.NumberToString(_hh_num)+".\n\nContinue?"),BA.ObjectToCharSequence("Send via FTP"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 72;
return;

case 72:
this.state = 1;
_res = (Integer) result[0];
break;

case 1:
this.state = 71;
if (_res==parent.__c.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.__c.ProgressDialogShow(parent.getActivityBA(),BA.ObjectToCharSequence("Sending files"));
parent._connect();
// The ten-second timeout is set after _connect, because _connect reinitialises the client.
parent._myftp.TimeoutMs = 10000;
parent._myftp.List(ba,"/");
parent.__c.WaitFor("myftp_listcompleted", ba, this, null);
this.state = 73;
return;

case 73:
this.state = 4;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (FTPWrapper.FTPFileWrapper[]) result[2];
_files = (FTPWrapper.FTPFileWrapper[]) result[3];
break;

case 4:
this.state = 7;
if (parent.__c.Not(_success)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't connect to the FTP server. Check that you have network access, and the FTP settings are correct"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("Failed FTP access  "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
parent.__c.ProgressDialogHide();
return;

case 7:
this.state = 12;
if (main._doing_food) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
_ftp_outletfolder = parent._defaultsettings._startfolder+"/food";
// Folders are made with raw MKD commands. Their success and reply codes are stored but not tested,
// so an existing folder is accepted.
parent._myftp.SendCommand(ba,"MKD",_ftp_outletfolder);
parent.__c.WaitFor("myftp_commandcompleted", ba, this, null);
this.state = 74;
return;

case 74:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
_ftp_outletfolder = parent._defaultsettings._startfolder+"/food/from_handheld";
parent._myftp.SendCommand(ba,"MKD",_ftp_outletfolder);
parent.__c.WaitFor("myftp_commandcompleted", ba, this, null);
this.state = 75;
return;

case 75:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
break;

case 11:
this.state = 12;
_ftp_outletfolder = parent._defaultsettings._startfolder+"/liquor";
parent._myftp.SendCommand(ba,"MKD",_ftp_outletfolder);
parent.__c.WaitFor("myftp_commandcompleted", ba, this, null);
this.state = 76;
return;

case 76:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
_ftp_outletfolder = parent._defaultsettings._startfolder+"/liquor/from_handheld";
parent._myftp.SendCommand(ba,"MKD",_ftp_outletfolder);
parent.__c.WaitFor("myftp_commandcompleted", ba, this, null);
this.state = 77;
return;

case 77:
this.state = 12;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
break;

case 12:
this.state = 13;
// MKD is sent once more for the from_handheld path made above, before the outlet and handheld
// levels are added.
parent._myftp.SendCommand(ba,"MKD",_ftp_outletfolder);
parent.__c.WaitFor("myftp_commandcompleted", ba, this, null);
this.state = 78;
return;

case 78:
this.state = 13;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
_ftp_outletfolder = _ftp_outletfolder+"/out"+_outlet;
parent._myftp.SendCommand(ba,"MKD",_ftp_outletfolder);
parent.__c.WaitFor("myftp_commandcompleted", ba, this, null);
this.state = 79;
return;

case 79:
this.state = 13;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
_ftp_outletfolder = _ftp_outletfolder+"/"+BA.NumberToString(_hh_num);
parent._myftp.SendCommand(ba,"MKD",_ftp_outletfolder);
parent.__c.WaitFor("myftp_commandcompleted", ba, this, null);
this.state = 80;
return;

case 80:
this.state = 13;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
_local_outletfolder = main._home_folder+"/out"+_outlet;
break;

case 13:
this.state = 16;
if (parent.__c.Not(File.Exists(main._home_folder,"out"+_outlet))) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Can't find outlet"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send aborted - no outlet folder found "+_outlet+" "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
return;

case 16:
this.state = 17;
parent._myftp.List(ba,_ftp_outletfolder);
parent.__c.WaitFor("myftp_listcompleted", ba, this, null);
this.state = 81;
return;

case 81:
this.state = 17;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (FTPWrapper.FTPFileWrapper[]) result[2];
_files = (FTPWrapper.FTPFileWrapper[]) result[3];
break;

case 17:
this.state = 38;
if (_success) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
break;

case 20:
// files already on the server for this handheld and outlet
this.state = 37;
if (_files.length>0) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Count files for this handheld and outlet have already be sent."+"\n"+"\n"+"Continue?"),BA.ObjectToCharSequence("Send via FTP"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 82;
return;

case 82:
this.state = 23;
_res = (Integer) result[0];
break;

case 23:
this.state = 36;
if (_res==parent.__c.DialogResponse.POSITIVE) { 
this.state = 25;
}else {
this.state = 35;
}
break;

case 25:
this.state = 26;
break;

case 26:
// delete the files already sent
this.state = 33;
deleteGroup = _files;
deleteIndex = 0;
deleteCount = deleteGroup.length;
this.state = 83;
break;

case 83:
this.state = 33;
if (deleteIndex < deleteCount) {
this.state = 28;
_f = deleteGroup[deleteIndex];
}
break;

case 84:
this.state = 83;
this.deleteIndex++;
break;

case 28:
this.state = 29;
// Deletes wait on myftp_deletecompleted, matched to the task object that DeleteFile returns.
_sf = parent._myftp.DeleteFile(ba,_ftp_outletfolder+"/"+_f.getName());
parent.__c.WaitFor("myftp_deletecompleted", ba, this, _sf);
this.state = 85;
return;

case 85:
this.state = 29;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
break;

case 29:
this.state = 32;
if (parent.__c.Not(_success)) { 
this.state = 31;
}
break;

case 31:
this.state = 32;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("There was an error deleting "+_f.getName()+" from the FTP server. Please check your FTP settings and try again."),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send - failed to delete  "+_ftp_outletfolder+"/"+_f.getName()+" "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
return;

case 32:
this.state = 84;
break;

case 33:
this.state = 36;
break;

case 35:
this.state = 36;
parent.__c.ProgressDialogHide();
return;

case 36:
this.state = 37;
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 60;
localGroup = File.ListFiles(_local_outletfolder);
localIndex = 0;
localCount = localGroup.getSize();
_success = parent.__c.False;
this.state = 86;
break;

case 86:
this.state = 60;
if (localIndex < localCount) {
this.state = 40;
_filename = BA.ObjectToString(localGroup.Get(localIndex));
}
break;

case 87:
this.state = 86;
this.localIndex++;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 44;
if (_filename.toLowerCase().contains("count")) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
_countfileexists = parent.__c.True;
break;

case 44:
this.state = 47;
if (_filename.toLowerCase().contains("audit")) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
_auditfileexists = parent.__c.True;
break;

case 47:
// upload count files (but not order files), audit files and change files
this.state = 59;
if ((_filename.toLowerCase().contains("count") && parent.__c.Not(_filename.toLowerCase().contains("order"))) || _filename.toLowerCase().contains("audit") || _filename.toLowerCase().contains("change")) { 
this.state = 49;
}
break;

case 49:
this.state = 50;
// A placeholder object is stored here; the upload call below replaces it with the real task.
_sf = new Object();
break;

case 50:
this.state = 55;
this.catchState = 54;
this.state = 52;
break;

case 52:
this.state = 55;
this.catchState = 54;
// The False argument asks the FTP library for a binary rather than ASCII transfer.
_sf = parent._myftp.UploadFile(ba,_local_outletfolder,_filename,parent.__c.False,_ftp_outletfolder+"/"+_filename);
parent.__c.WaitFor("myftp_uploadcompleted", ba, this, _sf);
this.state = 88;
return;

case 88:
this.state = 55;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_uploadfailed = _uploadfailed || parent.__c.Not(_success);
break;

case 54:
this.state = 55;
this.catchState = 0;
parent.__c.LogImpl("138731884",BA.ObjectToString(parent.__c.LastException(parent.getActivityBA())),0);
_uploadfailed = parent.__c.True;
break;

case 55:
this.state = 58;
this.catchState = 0;
if (parent.__c.Not(_success)) { 
this.state = 57;
}
break;

case 57:
this.state = 58;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Failed to upload "+_filename+". Please try again"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send - failed to upload  "+_ftp_outletfolder+"/"+_filename+" "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 87;
break;

case 60:
this.state = 61;
parent.__c.ProgressDialogHide();
break;

case 61:
this.state = 64;
// Unlike the secure routine, success here only chooses the message; no flag file is deleted.
_success = _success && parent.__c.Not(_uploadfailed);
if (_countfileexists && _auditfileexists && _success) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Outlet "+main._outlet_name+" ("+BA.NumberToString(main._outlet_id)+") uploaded"),BA.ObjectToCharSequence("Info"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send "+main._outlet_name+"("+BA.NumberToString(main._outlet_id)+") success "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 64:
this.state = 67;
if (parent.__c.Not(_countfileexists)) { 
this.state = 66;
}
break;

case 66:
this.state = 67;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("No count file exists for this outlet"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send "+main._outlet_name+"("+BA.NumberToString(main._outlet_id)+") failed - no count file on handheld "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 67:
this.state = 70;
if (parent.__c.Not(_auditfileexists)) { 
this.state = 69;
}
break;

case 69:
this.state = 70;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("No audit file exists for this outlet"),BA.ObjectToCharSequence("Error"),ba);
parent._classes.OutletTrailFile._write_outlet_trail("FTP send "+main._outlet_name+"("+BA.NumberToString(main._outlet_id)+") failed - no audit trail file on handheld "+parent._defaultsettings._address+":"+BA.NumberToString(parent._defaultsettings._port),parent.__c.True,parent.__c.True);
break;

case 70:
this.state = 71;
break;

case 71:
this.state = -1;
// Hides the progress dialog on every path that reaches the end of the routine.
parent.__c.ProgressDialogHide();
break;

default:
break;
}
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
