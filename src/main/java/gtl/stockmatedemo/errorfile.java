/*
 * Records crash text as timestamped files in an error folder under the app's home folder, and
 * later sends those files to a remote server over SFTP. Separately, it zips one outlet's data
 * folder and uploads the archive to a per-device folder on the server. write appends text to a
 * file whose name comes from the current date, time, device id and food/liquor mode. sendFiles and
 * sendOutlet each first await checkconnected, which pings a server script over HTTP. Each then
 * steps through a resumable state machine that pauses at every dialog, SFTP list, command or
 * upload and resumes when the matching event arrives. Both use the one mysftp object that
 * class_globals creates, and each re-initializes it with the server constants and a known-hosts
 * file before use.
 */
package gtl.stockmatedemo;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SFtpWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import flm.b4a.archiver.ArchiverForB4A;

/**
 * An instance must be set up through _initialize before any sub runs, because every sub relies on
 * the ba context that initialization creates.
 */
public class errorfile
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator {

    /**
     * Static and shared by every instance. The first instance to initialize fills it by reflecting
     * over this class's methods, and later instances pass the filled map straight to their new BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    /**
     * The links to other modules are never assigned in this class and stay null. Uses such as
     * parent._main._home_folder still work because they read static fields, and Java doesn't
     * dereference the instance for a static access.
     */
    public Common __c = null;
    /**
     * The single SFTP client shared by sendFiles and sendOutlet. It is created in class_globals
     * and re-initialized with the event prefix mySFTP, so its events arrive as the mysftp_ subs at
     * the end of the class.
     */
    public SFtpWrapper _mysftp = null;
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
     * Builds the BA context only once per instance. On the very first instance htSubs is still
     * null, so the BA starts without a map; the map is then loaded from this class and kept for
     * later instances.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "gtl.stockmatedemo.errorfile");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs class_globals either by reflection, when BA reports shell mode, or as a raised
        // event. Either way the SFTP object exists before any upload sub is called.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", gtl.stockmatedemo.errorfile.class).invoke(this, new Object[]{null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Starts the ping state machine at once; it runs until its first WaitFor. The returned wrapper
     * lets a caller wait on the complete event, which carries the boolean the machine finishes
     * with.
     */
    public Common.ResumableSubWrapper _checkconnected() throws Exception {
        ResumableSub_CheckConnected rsub = new ResumableSub_CheckConnected(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public String _class_globals() throws Exception {
        _mysftp = new SFtpWrapper();
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /**
     * Every exit of this machine completes with true, including upload failures, so callers learn
     * of problems only through the message boxes it shows.
     */
    public Common.ResumableSubWrapper _sendfiles() throws Exception {
        ResumableSub_sendFiles rsub = new ResumableSub_sendFiles(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Completes with true only after the zip upload reports success. Each failure exit shows a
     * message and completes with false.
     */
    public Common.ResumableSubWrapper _sendoutlet(long _outletid) throws Exception {
        ResumableSub_sendOutlet rsub = new ResumableSub_sendOutlet(this, _outletid);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Appends text as one line to a file in the error folder, creating the folder first if it is
     * missing. Failures to make the folder or to write are logged and swallowed, so the return
     * value is always an empty string.
     */
    public String _write(String _text) throws Exception {
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        // These calls change the process-wide DateTime formats and leave them changed, so any
        // later Date or Time formatting elsewhere in the app also uses yyyyMMdd and HHmmss.
        DateTime.setDateFormat("yyyyMMdd");
        DateTime.setTimeFormat("HHmmss");
        // If MakeDir fails, the exception is logged and the write below is still attempted;
        // opening a file in a missing folder then fails and is logged in the second catch.
        if (Common.Not(Common.File.Exists(main._home_folder, constants._errorfolder))) {
            try {
                Common.File.MakeDir(main._home_folder, constants._errorfolder);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("134340875", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
            }
        }
        // File name: date_time_deviceid_ followed by F (food) or L (liquor)
        String _filename = DateTime.Date(DateTime.getNow()) + "_" + DateTime.Time(DateTime.getNow()) + "_" + starter._deviceid + "_";
        // Example: with device id 42 in food mode the name becomes <yyyyMMdd>_<HHmmss>_42_F, and
        // .txt is added when the file is opened.
        if (main._doing_food) {
            _filename = _filename + "F";
        } else {
            _filename = _filename + "L";
        }
        try {
            // The append flag is true, so a second write in the same second, on the same device
            // and in the same mode, adds a line to the existing file instead of replacing it.
            _writer.Initialize(Common.File.OpenOutput(main._home_folder + "/" + constants._errorfolder, _filename + ".txt", true).getObject());
            _writer.WriteLine(_text);
            _writer.Close();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("134340890", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Flow: state 0 starts the ping and waits on jobdone, and 7 takes the returned job. State 1
     * then branches on its success flag to 3, which completes true, or to 5, which completes
     * false.
     */
    public static class ResumableSub_CheckConnected extends BA.ResumableSub {
        public ResumableSub_CheckConnected(gtl.stockmatedemo.errorfile parent) {
            this.parent = parent;
        }

        gtl.stockmatedemo.errorfile parent;
        gtl.stockmatedemo.httpjob _j = null;

        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        _j = new gtl.stockmatedemo.httpjob();
                        _j._initialize(ba, "", parent);
                        // The script URL is joined to ping.php without adding a separator, so the
                        // stored URL must already end with one.
                        _j._download((parent._main._scripturl) + "ping.php");
                        // The timeout is set after _download has prepared the request; at 5000 ms,
                        // an unreachable server produces a false result within about five seconds.
                        _j._getrequest().setTimeout(5000);
                        // Control returns to the caller here. The jobdone event later calls resume
                        // with the job in result[0], which state 7 reads.
                        Common.WaitFor("jobdone", ba, this, (Object) (_j));
                        this.state = 7;
                        return;
                    case 7:
                        this.state = 1;
                        _j = (gtl.stockmatedemo.httpjob) (result[0]);
                        break;
                    case 1:
                        this.state = 6;
                        if (_j._success) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        // The job is released on both branches before the result is delivered, so
                        // it is never left open.
                        _j._release();
                        Common.ReturnFromResumableSub(this, (Object) (true));
                        return;
                    case 5:
                        this.state = 6;
                        _j._release();
                        Common.ReturnFromResumableSub(this, (Object) (false));
                        return;
                    case 6:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Flow: await the connectivity check, then stop with true if the error folder is missing or
     * isn't a directory. If files exist, ask the user once. Online, each file is uploaded or
     * discarded in turn; offline, Yes only shows a notice and No deletes the logs.
     */
    public static class ResumableSub_sendFiles extends BA.ResumableSub {
        public ResumableSub_sendFiles(gtl.stockmatedemo.errorfile parent) {
            this.parent = parent;
        }

        gtl.stockmatedemo.errorfile parent;
        /**
         * The connectivity result from checkconnected. It decides between the online branch (state
         * 18) and the offline branch (state 43).
         */
        boolean _result = false;
        anywheresoftware.b4a.objects.collections.List _files = null;
        int _i = 0;
        /**
         * Stays 0 when the folder holds no files, which matches none of the dialog responses; the
         * loops then run zero times anyway.
         */
        int _msgboxresult = 0;
        boolean _success = false;
        String _serverpath = "";
        /**
         * Steps and limits of the two loops are kept in fields so that a loop survives the return
         * at each WaitFor inside it.
         */
        int step19;
        int limit19;
        int step40;
        int limit40;

        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        _i = 0;
                        // Waits for checkconnected; the complete event hands its boolean to state
                        // 56 as result[0].
                        Common.WaitFor("complete", ba, this, (Object) (parent._checkconnected()));
                        this.state = 56;
                        return;
                    case 56:
                        this.state = 1;
                        _result = (boolean) (result[0]);
                        break;
                    case 1:
                        this.state = 6;
                        // With no error folder there is nothing to send, so the machine completes
                        // with true without asking the user.
                        if ((Common.Not(Common.File.Exists(parent._main._home_folder, parent._constants._errorfolder)))) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        Common.ReturnFromResumableSub(this, (Object) (true));
                        return;
                    case 6:
                        this.state = 7;
                        break;
                    case 7:
                        this.state = 12;
                        if ((Common.Not(Common.File.IsDirectory(parent._main._home_folder, parent._constants._errorfolder)))) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 12;
                        Common.ReturnFromResumableSub(this, (Object) (true));
                        return;
                    case 12:
                        this.state = 13;
                        _files = new anywheresoftware.b4a.objects.collections.List();
                        // ListFiles returns bare names; each name is later joined with the folder
                        // path for both upload and delete.
                        _files = Common.File.ListFiles((parent._main._home_folder) + "/" + (parent._constants._errorfolder));
                        break;
                    case 13:
                        this.state = 16;
                        if (_files.getSize() > 0) {
                            this.state = 15;
                        }
                        break;
                    case 15:
                        this.state = 16;
                        _msgboxresult = 0;
                        // In button order Yes is the positive response, Later the cancel response
                        // and No the negative. The final true makes the dialog cancelable. The
                        // user is asked before the connectivity result is acted on, so the
                        // question also appears when offline.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("A recent program crash has been detected. Do you want to send error logs to Northfield Software?"), BA.ObjectToCharSequence("Error"), "Yes", "Later", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 57;
                        return;
                    case 57:
                        this.state = 16;
                        _msgboxresult = (int) (result[0]);
                        break;
                    case 16:
                        this.state = 55;
                        // Online, each file is uploaded or discarded; offline, control moves to
                        // state 43, which never uploads.
                        if (_result) {
                            this.state = 18;
                        } else {
                            this.state = 43;
                        }
                        break;
                    case 18:
                        this.state = 19;
                        break;
                    case 19:
                        this.state = 41;
                        if ((Common.File.Exists(parent._main._home_folder, parent._constants._errorfolder))) {
                            this.state = 21;
                        }
                        break;
                    case 21:
                        this.state = 22;
                        break;
                    case 22:
                        this.state = 25;
                        // "Later": keep the logs for the next start
                        if ((_msgboxresult) == (Common.DialogResponse.CANCEL)) {
                            this.state = 24;
                        }
                        break;
                    case 24:
                        this.state = 25;
                        Common.ReturnFromResumableSub(this, (Object) (true));
                        return;
                    case 25:
                        this.state = 26;
                        // Re-initialized on every run with the server constants; connection events
                        // then use the mySFTP prefix.
                        parent._mysftp.Initialize(ba, "mySFTP", parent._constants._greyeyeusername, parent._constants._greyeyepassword, parent._constants._greyeyeaddress, parent._constants._greyeyeport);
                        // Host keys are stored in sshkeys.txt in internal storage, and
                        // mysftp_promptyesno checks whether that file exists when the server asks
                        // to confirm a key.
                        parent._mysftp.SetKnownHostsStore(Common.File.getDirInternal(), "sshkeys.txt");
                        _success = false;
                        break;
                    case 26:
                        this.state = 40;
                        step19 = 1;
                        // Example: 3 files give a limit of 2 and indices 0, 1 and 2. With no files
                        // the limit is -1, so the body never runs.
                        limit19 = _files.getSize() - 1;
                        _i = 0;
                        this.state = 58;
                        break;
                    case 58:
                        this.state = 40;
                        // Only the positive-step test applies, because the step is always 1.
                        if (step19 > 0 && _i <= limit19 || step19 < 0 && _i >= limit19) {
                            this.state = 28;
                        }
                        break;
                    case 59:
                        this.state = 58;
                        _i = _i + 0 + step19;
                        break;
                    case 28:
                        this.state = 29;
                        break;
                    case 29:
                        this.state = 34;
                        // Anything other than Yes reaches here as No, because Later has already
                        // returned in state 24.
                        if ((_msgboxresult) == (Common.DialogResponse.POSITIVE)) {
                            this.state = 31;
                        } else {
                            this.state = 33;
                        }
                        break;
                    case 31:
                        this.state = 34;
                        // Uploads from the local error folder to the server error folder under the
                        // same file name. The upload event brings the server path and the success
                        // flag into state 60.
                        parent._mysftp.UploadFile(ba, (parent._main._home_folder) + "/" + (parent._constants._errorfolder), BA.ObjectToString(_files.Get(_i)), (parent._constants._servererrorfolder) + "/" + BA.ObjectToString(_files.Get(_i)));
                        Common.WaitFor("mysftp_uploadcompleted", ba, this, null);
                        this.state = 60;
                        return;
                    case 60:
                        this.state = 34;
                        _serverpath = (String) (result[0]);
                        _success = (boolean) (result[1]);
                        break;
                    case 33:
                        // "No": the log is discarded without uploading
                        this.state = 34;
                        _success = true;
                        break;
                    case 34:
                        this.state = 39;
                        // A local log is deleted only after its upload succeeds, or when it is
                        // being discarded.
                        if (_success) {
                            this.state = 36;
                        } else {
                            this.state = 38;
                        }
                        break;
                    case 36:
                        this.state = 39;
                        Common.File.Delete((parent._main._home_folder) + "/" + (parent._constants._errorfolder), BA.ObjectToString(_files.Get(_i)));
                        break;
                    case 38:
                        this.state = 39;
                        // Processing stops at the first failed file. That file and any later ones
                        // stay on disk for a later run, and the machine still completes with true.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("There was a problem connecting to the Northfield error server. Error logs have not been sent."), BA.ObjectToCharSequence("Error"), ba);
                        Common.ReturnFromResumableSub(this, (Object) (true));
                        return;
                    case 39:
                        this.state = 59;
                        break;
                    case 40:
                        this.state = 41;
                        Common.ProgressDialogHide();
                        break;
                    case 41:
                        this.state = 55;
                        break;
                    case 43:
                        this.state = 44;
                        break;
                    case 44:
                        this.state = 47;
                        // Offline with Yes, the user is only told that the logs weren't sent; the
                        // files are kept.
                        if ((_msgboxresult) == (Common.DialogResponse.POSITIVE)) {
                            this.state = 46;
                        }
                        break;
                    case 46:
                        this.state = 47;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No internet connection available. Error logs have not been sent."), BA.ObjectToCharSequence("Error"), ba);
                        break;
                    case 47:
                        this.state = 54;
                        // Offline with No, every listed file is deleted even though nothing was
                        // sent. Later falls through without touching the files.
                        if ((_msgboxresult) == (Common.DialogResponse.NEGATIVE)) {
                            this.state = 49;
                        }
                        break;
                    case 49:
                        this.state = 50;
                        break;
                    case 50:
                        this.state = 53;
                        // Same loop shape as the upload loop: with n files, indices 0 to n-1 are
                        // deleted in order.
                        step40 = 1;
                        limit40 = _files.getSize() - 1;
                        _i = 0;
                        this.state = 61;
                        break;
                    case 61:
                        this.state = 53;
                        if (step40 > 0 && _i <= limit40 || step40 < 0 && _i >= limit40) {
                            this.state = 52;
                        }
                        break;
                    case 52:
                        this.state = 62;
                        Common.File.Delete((parent._main._home_folder) + "/" + (parent._constants._errorfolder), BA.ObjectToString(_files.Get(_i)));
                        break;
                    case 62:
                        this.state = 61;
                        _i = _i + 0 + step40;
                        break;
                    case 53:
                        this.state = 54;
                        break;
                    case 54:
                        this.state = 55;
                        break;
                    case 55:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, (Object) (true));
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Flow: await connectivity, make sure the local error folder exists, zip the outlet folder and
     * list the server's data folder. It then creates this device's folder there if missing,
     * deletes any earlier copy of the archive, uploads the new one and reports the outcome in a
     * message box.
     */
    public static class ResumableSub_sendOutlet extends BA.ResumableSub {
        public ResumableSub_sendOutlet(gtl.stockmatedemo.errorfile parent, long _outletid) {
            this.parent = parent;
            this._outletid = _outletid;
        }

        gtl.stockmatedemo.errorfile parent;
        long _outletid;
        long _i = 0L;
        boolean _result = false;
        ArchiverForB4A _arc = null;
        String _outletname = "";
        String _serverpath = "";
        boolean _success = false;
        /**
         * Filled from the list event; only the folder entries are searched for this device's
         * folder.
         */
        SFtpWrapper.SFTPFileWrapper[] _folders = null;
        SFtpWrapper.SFTPFileWrapper[] _files = null;
        boolean _folderexists = false;
        String _command = "";
        /**
         * These are longs because the loop index _i is a long.
         */
        long step32;
        long limit32;

        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            this.state = 1;
                            _i = 0;
                            // The complete event from checkconnected resumes at state 64 with the
                            // boolean in result[0].
                            Common.WaitFor("complete", ba, this, (Object) (parent._checkconnected()));
                            this.state = 64;
                            return;
                        case 64:
                            this.state = 1;
                            _result = (boolean) (result[0]);
                            _arc = new ArchiverForB4A();
                            break;
                        case 1:
                            this.state = 10;
                            if ((Common.Not(Common.File.Exists(parent._main._home_folder, parent._constants._errorfolder)))) {
                                this.state = 3;
                            }
                            break;
                        case 3:
                            this.state = 4;
                            break;
                        case 4:
                            this.state = 9;
                            // catchState 8 sends an exception from MakeDir through the catch block
                            // at the end of resume to state 8. State 8 logs it and resets
                            // catchState to 0, so later exceptions propagate.
                            this.catchState = 8;
                            this.state = 6;
                            break;
                        case 6:
                            this.state = 9;
                            this.catchState = 8;
                            Common.File.MakeDir(parent._main._home_folder, parent._constants._errorfolder);
                            break;
                        case 8:
                            this.state = 9;
                            this.catchState = 0;
                            Common.LogImpl("134603020", BA.ObjectToString(Common.LastException(parent.getActivityBA())), 0);
                            break;
                        case 9:
                            this.state = 10;
                            this.catchState = 0;
                            break;
                        case 10:
                            this.state = 15;
                            // Checked again after the attempt to create it: if the folder still
                            // doesn't exist, or exists as a file (state 16), the machine completes
                            // with false.
                            if ((Common.Not(Common.File.Exists(parent._main._home_folder, parent._constants._errorfolder)))) {
                                this.state = 12;
                            }
                            break;
                        case 12:
                            this.state = 15;
                            Common.ReturnFromResumableSub(this, (Object) (false));
                            return;
                        case 15:
                            this.state = 16;
                            break;
                        case 16:
                            this.state = 21;
                            if ((Common.Not(Common.File.IsDirectory(parent._main._home_folder, parent._constants._errorfolder)))) {
                                this.state = 18;
                            }
                            break;
                        case 18:
                            this.state = 21;
                            Common.ReturnFromResumableSub(this, (Object) (false));
                            return;
                        case 21:
                            this.state = 22;
                            break;
                        case 22:
                            this.state = 25;
                            // The outlet's data must be in a folder named out followed by the id
                            // under home, for example out7 for outlet 7.
                            if ((Common.Not(Common.File.IsDirectory(parent._main._home_folder, "out" + BA.NumberToString(_outletid))))) {
                                this.state = 24;
                            }
                            break;
                        case 24:
                            this.state = 25;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't find outlet folder for outlet " + BA.NumberToString(_outletid)), BA.ObjectToCharSequence("Error"), ba);
                            Common.ReturnFromResumableSub(this, (Object) (false));
                            return;
                        case 25:
                            this.state = 26;
                            _outletname = "";
                            _outletname = BA.NumberToString(_outletid);
                            break;
                        case 26:
                            this.state = 31;
                            // Example: outlet 7 becomes 7_F in food mode and 7_L otherwise, giving
                            // the archive name out7_F.zip or out7_L.zip.
                            if (parent._main._doing_food) {
                                this.state = 28;
                            } else
                            {
                                this.state = 30;
                            }
                            break;
                        case 28:
                            this.state = 31;
                            _outletname = _outletname + "_F";
                            break;
                        case 30:
                            this.state = 31;
                            _outletname = _outletname + "_L";
                            break;
                        // For outlet 7 in liquor mode, home/out7 is zipped into home/out7_L.zip. A
                        // count of zero leads to state 62 with "No files uploaded".
                        case 31:
                            this.state = 63;
                            // ZipFolder returns the number of archived files
                            if ((_arc.ZipFolder(ba, parent._main._home_folder + "/out" + BA.NumberToString(_outletid), parent._main._home_folder, "out" + _outletname + ".zip", "")) > 0) {
                                this.state = 33;
                            } else
                            {
                                this.state = 62;
                            }
                            break;
                        case 33:
                            this.state = 34;
                            break;
                        case 34:
                            this.state = 60;
                            // Confirms that the archive was really written before any server work
                            // starts; if it wasn't, state 59 reports the failure.
                            if ((Common.File.Exists(parent._main._home_folder, "out" + _outletname + ".zip"))) {
                                this.state = 36;
                            } else
                            {
                                this.state = 59;
                            }
                            break;
                        case 36:
                            this.state = 37;
                            parent._mysftp.Initialize(ba, "mySFTP", parent._constants._greyeyeusername, parent._constants._greyeyepassword, parent._constants._greyeyeaddress, parent._constants._greyeyeport);
                            parent._mysftp.SetKnownHostsStore(Common.File.getDirInternal(), "sshkeys.txt");
                            _success = false;
                            // Lists the data folder under the server error folder to see whether
                            // this device already has a folder there. The list event fills the
                            // path, success flag, folders and files in state 65.
                            parent._mysftp.List(ba, parent._constants._servererrorfolder + "/data");
                            Common.WaitFor("mysftp_listcompleted", ba, this, null);
                            this.state = 65;
                            return;
                        case 65:
                            this.state = 37;
                            _serverpath = (String) (result[0]);
                            _success = (boolean) (result[1]);
                            _folders = (SFtpWrapper.SFTPFileWrapper[]) (result[2]);
                            _files = (SFtpWrapper.SFTPFileWrapper[]) (result[3]);
                            _folderexists = false;
                            break;
                        case 37:
                            this.state = 44;
                            step32 = 1L;
                            // Example: 4 folders give indices 0 to 3. The loop doesn't stop at a
                            // match; the flag simply stays true.
                            limit32 = _folders.length - 1;
                            _i = 0L;
                            this.state = 66;
                            break;
                        case 66:
                            this.state = 44;
                            if (step32 > 0L && _i <= limit32 || step32 < 0L && _i >= limit32) {
                                this.state = 39;
                            }
                            break;
                        case 67:
                            this.state = 66;
                            _i = _i + 0L + step32;
                            break;
                        case 39:
                            this.state = 40;
                            break;
                        case 40:
                            this.state = 43;
                            // Folder names are compared with the device id as text, so device 42
                            // matches a folder named 42.
                            if (_folders[(int) _i].getName().equals(BA.NumberToString(parent._main._my_deviceid))) {
                                this.state = 42;
                            }
                            break;
                        case 42:
                            this.state = 43;
                            _folderexists = true;
                            break;
                        case 43:
                            this.state = 67;
                            break;
                        case 44:
                            this.state = 51;
                            if ((Common.Not(_folderexists))) {
                                this.state = 46;
                            }
                            break;
                        case 46:
                            this.state = 47;
                            // Runs only when no matching folder was found; the command event's
                            // success flag is checked in state 47, which is reached only on this
                            // path.
                            parent._mysftp.Mkdir(parent._constants._servererrorfolder + "/data/" + BA.NumberToString(parent._main._my_deviceid));
                            Common.WaitFor("mysftp_commandcompleted", ba, this, null);
                            this.state = 68;
                            return;
                        case 68:
                            this.state = 47;
                            _command = (String) (result[0]);
                            _success = (boolean) (result[1]);
                            break;
                        case 47:
                            this.state = 50;
                            if ((Common.Not(_success))) {
                                this.state = 49;
                            }
                            break;
                        case 49:
                            this.state = 50;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't create upload folder"), BA.ObjectToCharSequence("Error"), ba);
                            Common.ReturnFromResumableSub(this, (Object) (false));
                            return;
                        case 50:
                            this.state = 51;
                            break;
                        case 51:
                            this.state = 52;
                            // Removes any earlier upload of the same archive. Its success flag is
                            // overwritten by the upload result in state 70, so a failed delete,
                            // such as when no earlier file exists, doesn't block the upload.
                            parent._mysftp.DeleteFile(parent._constants._servererrorfolder + "/data/" + BA.NumberToString(parent._main._my_deviceid) + "/out" + _outletname + ".zip");
                            Common.WaitFor("mysftp_commandcompleted", ba, this, null);
                            this.state = 69;
                            return;
                        case 69:
                            this.state = 52;
                            _serverpath = (String) (result[0]);
                            _success = (boolean) (result[1]);
                            // Example: device 42 and outlet 7 in food mode upload home/out7_F.zip
                            // to <server error folder>/data/42/out7_F.zip.
                            parent._mysftp.UploadFile(ba, parent._main._home_folder, "out" + _outletname + ".zip", parent._constants._servererrorfolder + "/data/" + BA.NumberToString(parent._main._my_deviceid) + "/out" + _outletname + ".zip");
                            Common.WaitFor("mysftp_uploadcompleted", ba, this, null);
                            this.state = 70;
                            return;
                        case 70:
                            this.state = 52;
                            _serverpath = (String) (result[0]);
                            _success = (boolean) (result[1]);
                            break;
                        case 52:
                            this.state = 57;
                            // The success checked here is the upload's own flag, from state 70.
                            if ((_success)) {
                                this.state = 54;
                            } else
                            {
                                this.state = 56;
                            }
                            break;
                        case 54:
                            this.state = 57;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Outlet data successfully uploaded"), BA.ObjectToCharSequence("Success"), ba);
                            Common.ReturnFromResumableSub(this, (Object) (true));
                            return;
                        case 56:
                            this.state = 57;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Upload failed"), BA.ObjectToCharSequence("Error"), ba);
                            Common.ReturnFromResumableSub(this, (Object) (false));
                            return;
                        case 57:
                            this.state = 60;
                            break;
                        case 59:
                            this.state = 60;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't create zip archive"), BA.ObjectToCharSequence("Error"), ba);
                            Common.ReturnFromResumableSub(this, (Object) (false));
                            return;
                        case 60:
                            this.state = 63;
                            break;
                        case 62:
                            this.state = 63;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("No files uploaded"), BA.ObjectToCharSequence("Error"), ba);
                            Common.ReturnFromResumableSub(this, (Object) (false));
                            return;
                        case 63:
                            this.state = -1;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception propagates to whoever called resume.
                    // Otherwise the machine jumps to the catch state and records the exception,
                    // where state 8 reads it through LastException.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * The event subs have empty bodies. While a resumable sub is waiting on one of these events,
     * WaitFor passes the event's arguments to that sub's resume as the result array; for example,
     * the dialog response arrives in sendFiles state 57.
     */
    public void _msgbox_result(int _msgbox_result) throws Exception {
    }

    /**
     * Carries the boolean a child resumable sub finishes with; it is read as result[0] in
     * sendFiles state 56 and sendOutlet state 64.
     */
    public void _complete(boolean _complete) throws Exception {
    }

    /**
     * The server path and success flag arrive as result[0] and result[1] in sendFiles state 60 and
     * sendOutlet state 70.
     */
    public void _mysftp_uploadcompleted(String _serverpath, boolean _success) throws Exception {
    }

    /**
     * Used after both Mkdir and DeleteFile in sendOutlet; states 68 and 69 read the command and
     * success flag.
     */
    public void _mysftp_commandcompleted(String _command, boolean _success) throws Exception {
    }

    /**
     * Delivers the finished job to CheckConnected state 7 as result[0].
     */
    public void _jobdone(gtl.stockmatedemo.httpjob _job) throws Exception {
    }

    public String _mysftp_promptyesno(String _check) throws Exception {
        // Accept the host key on first use; once a key is stored, a different key is refused
        _mysftp.SetPromptResult(Common.Not(Common.File.Exists(Common.File.getDirInternal(), "sshkeys.txt")));
        return "";
    }

    /**
     * The path, success flag, folders and files arrive as result[0] to result[3] in sendOutlet
     * state 65.
     */
    public void _mysftp_listcompleted(String _serverpath, boolean _success, anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders, anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files) throws Exception {
    }
}
