/*
 * Runs an Android service that listens for Bluetooth serial connections, takes commands and files
 * from the connected peer, and answers them. onCreate builds the shared processBA once, runs
 * main's initializeProcessGlobals, and raises service_create, which picks the UUID and calls
 * _connect. A one-second timer then keeps the adapter on and calls _connect again while no link is
 * up. Once _serial1_connected succeeds, _startastream wraps the socket streams in a prefix-mode
 * AsyncStreams. The peer sends text, which _astream_newdata stores in _currentfile, followed by a
 * stream; _astream_newstream then branches on that text and replies through _sendmessage or
 * _sendfile. State lives in static fields shared by every handler, and screen updates go to the
 * bluetooth module by sub name.
 */
package gtl.stockmatedemo;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Android service wrapper whose lifecycle callbacks hand control to the static event handlers
 * below through processBA.raiseEvent.
 */
public class bluetoothservice extends  android.app.Service{
	/**
	 * Broadcast receiver that restarts this service and attaches the received intent, when there
	 * is one, as the extra "b4a_internal_intent".
	 */
	public static class bluetoothservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (bluetoothservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, bluetoothservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers reach main, bluetooth and
     * flagfile through it, so they need a live service instance.
     */
    static bluetoothservice mostCurrent;
	/**
	 * Kept for the whole process. The null check in onCreate means a re-created service reuses it
	 * and skips global initialisation.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return bluetoothservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		processBA = new BA(this, null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.bluetoothservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown unchecked and stops the service from being created.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs, so raiseEvent and the htSubs lookup of "service_start"
            // can find them by lowercase name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made on every creation, and processBA.service points at the current
        // instance until onDestroy clears it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.bluetoothservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // later through addWaitForLayout, before the first service_start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (bluetoothservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older onStart callback goes through the same path as onStartCommand, with zero flags
		// and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the Runnable, it runs handleStart itself; otherwise the queued
    	// Runnable raises service_create first and then handleStart, so creation always comes
    	// before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bluetoothservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not restart the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up the service_start sub and passes an IntentWrapper only if that sub takes
     * parameters; _service_start below takes one, so it gets the first branch.
     */
    private void handleStart(android.content.Intent intent) {
    	 BA.LogInfo("** Service (bluetoothservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        // service_destroy is raised while processBA.service and mostCurrent are still set, so the
        // handler can still use them; they are cleared afterwards.
        super.onDestroy();
        BA.LogInfo("** Service (bluetoothservice) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// The service cannot be bound; it is only started.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The connection objects are created in _process_globals and set up in _connect and _startastream.
 */
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
public static anywheresoftware.b4a.objects.SocketWrapper _socket1 = null;
/**
 * Replaced in _service_create according to main's doing_food flag; Listen2 and Connect2 both use
 * it, so both ends must use the same value.
 */
public static String _uuid = "";
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
/**
 * Wraps every outgoing stream, whether it holds file contents or the one-byte body of a message.
 */
public static anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput _countingstream = null;
/**
 * Byte length of the current outgoing stream; _sendmessage sets it to 0, _sendfile sets it to the
 * file size.
 */
public static long _totalsizeforsending = 0L;
public static String _myip = "";
public static String _wifistatus = "";
public static String _btstatus = "";
public static boolean _wificonnected = false;
public static boolean _btconnected = false;
public static int _progressvalue = 0;
public static String _progresstext = "";
public static String _lblfile = "";
/**
 * Set by _sendfile and _sendmessage; cleared by _astream_terminated.
 */
public static boolean _sendingfile = false;
public static boolean _receivingfile = false;
/**
 * Holds the text from the last _astream_newdata and is read by _astream_newstream; _sendfile and
 * _sendmessage overwrite it with what they send.
 */
public static String _currentfile = "";
public static String _connecteddevice = "";
public static String _thisdevice = "";
/**
 * Counts failed connection attempts; _serial1_connected resets it to 0 after the tenth failure.
 */
public static int _retries = 0;
/**
 * Module references used through mostCurrent by the static handlers.
 */
public gtl.stockmatedemo.main _main = null;
public gtl.stockmatedemo.import_product _import_product = null;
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
/**
 * Set by a SENDPRODUCTS command and used up by the next DONE, which checks the files for
 * _currentoutletid.
 */
public static boolean _sendproducts = false;
public static int _currentoutletid = 0;
/**
 * Created in _process_globals and set up in _service_create before _connect runs.
 */
public static gtl.stockmatedemo.main._smclasses _classes = null;
public b4a.example.dateutils _dateutils = null;
public gtl.stockmatedemo.xuiviewsutils _xuiviewsutils = null;
public static String  _admin_statechanged(int _newstate,int _oldstate) throws Exception{
 // 12 = BluetoothAdapter.STATE_ON
if (_newstate==12) { 
// Listening again once the adapter is on lets a peer connect without waiting for the timer.
bluetoothservice._serial1.Listen2("na",bluetoothservice._uuid,processBA);
 };
return "";
}
/**
 * Logs the exception, shows a user message only if a transfer was in progress, then closes the
 * stream and resets the link flags through _astream_terminated.
 */
public static String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("15177345","Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(bluetoothservice.processBA)),0);
if (_receivingfile) { 
_btlog("Error recieving data\n\nPlease try again",anywheresoftware.b4a.keywords.Common.False);};
_astream.Close();
_astream_terminated();
return "";
}
/**
 * In prefix mode each call carries one whole message. It is decoded as UTF-8 into _currentfile,
 * which decides how _astream_newstream treats the stream that follows. For example, "HHNUM" leads
 * to the hand-held number reply.
 */
public static String  _astream_newdata(byte[] _buffer) throws Exception{
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_currentfile = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("15373956",_currentfile,0);
_lblfile = "Receiving file: "+_currentfile;
_receivingfile = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Raised when a whole incoming stream has been saved as _folder/_filename under the StreamFolder
 * set in _startastream. Any exception inside, such as a missing second word after a command, is
 * caught at the end: the message goes to the error file and the bluetooth module is asked to show
 * an error.
 */
public static String  _astream_newstream(String _folder,String _filename) throws Exception{
String[] _path = null;
String _endoffile = "";
String _hhnum = "";
String _filepath = "";
String[] _filepathsect = null;
String _testedfolder = "";
String _destfolder = "";
int _i = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
long _filesize = 0L;
anywheresoftware.b4a.objects.collections.List _files = null;
String _fname = "";
gtl.stockmatedemo.errorfile _er = null;
try { 
_lblfile = _currentfile+" completed";
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
_updateprogress();
_path = new String[(int) (0)];
java.util.Arrays.fill(_path,"");
// Format is "GETFILE#dir/name". For example, "GETFILE#out12/count.csv" splits on "#" and then on
// "/" into out12 and count.csv, which are looked up under the stream folder with "/Bluetooth"
// removed.
if (_currentfile.startsWith("GETFILE")) { 
_path = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_currentfile);
_path = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_path[(int) (1)]);
// A request whose path resolves outside the base, for example through "..", gets the reply NOFILE
// instead of the file.
if (_isinsidefolder(_folder.replace("/Bluetooth",""),_folder.replace("/Bluetooth","")+"/"+_path[(int) (0)]+"/"+_path[(int) (1)])) { 
_sendfile(_folder.replace("/Bluetooth","")+"/"+_path[(int) (0)],_path[(int) (1)]);
 }else {
_sendmessage("NOFILE");
 };
 }else 
{ 
if ((_currentfile).equals("HHNUM")) { 
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
// Replies "HHNUM " followed by the number from Utils, for example "HHNUM 3".
_hhnum = BA.NumberToString(_classes.Utils._get_hh_num());
_sendmessage("HHNUM "+_hhnum);
_btlog("Sent HH num"+_hhnum,anywheresoftware.b4a.keywords.Common.True);
 }else 
{ 
if ((_currentfile).equals("TIDY")) { 
// _tidydata sends its own TIDYDONE reply before this line logs the action.
_tidydata();
_btlog("Tidied all data",anywheresoftware.b4a.keywords.Common.False);
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Tidy data",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }else 
{ 
// The product files come as later streams and are stored by the file branch below; they are only
// checked when DONE arrives. The id is parsed as a double and then cast, so "12" and "12.0" both
// give 12.
if (_currentfile.startsWith("SENDPRODUCTS")) { 
_btlog("Receiving products for outlet "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
_sendproducts = anywheresoftware.b4a.keywords.Common.True;
_currentoutletid = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]));
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Send products ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }else 
{ 
// Only logs and writes to the outlet trail; no reply is sent from here.
if (_currentfile.startsWith("RETRIEVECOUNT")) { 
_btlog("Sending count for outlet "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Retrieve count ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }else 
{ 
if (_currentfile.startsWith("SENDAPP")) { 
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Send App",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Receiving App",anywheresoftware.b4a.keywords.Common.False);
 }else 
{ 
if (_currentfile.startsWith("AUTHORISE")) { 
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Authorise  ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Authorisation received, hanheld number set to "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
 }else 
{ 
// Replies "FLAGFILEEXISTS 1" or "FLAGFILEEXISTS 0" for the outlet number in the second word.
if (_currentfile.startsWith("FLAGFILEEXISTS")) { 
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Flag file check  ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Flag file check "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._flagfile._exists(bluetoothservice.processBA,(int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)])))) { 
_sendmessage("FLAGFILEEXISTS 1");
 }else {
_sendmessage("FLAGFILEEXISTS 0");
 };
 }else 
{ 
if (_currentfile.startsWith("DELETEFLAGFILE")) { 
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Delete flag file ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Delete flag file "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.True);
// Deletes the flag file for the given outlet number and sends no reply.
mostCurrent._flagfile._delete_flag_file(bluetoothservice.processBA,(int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)])));
 }else 
{ 
if (_currentfile.startsWith("OUTLETTIDY")) { 
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
_endoffile = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)];
// Deletes home_folder/name only when it resolves strictly inside home_folder, replying "TIDYDONE
// 1"; otherwise it logs and replies "TIDYDONE 0".
if (_isinsidefolder(mostCurrent._main._home_folder,mostCurrent._main._home_folder+"/"+_endoffile)) { 
_classes.Utils._deletefolderrecursive(mostCurrent._main._home_folder+"/"+_endoffile);
_classes.OutletTrailFile._write_outlet_trail("Bluetooth : Outlet deleted ("+_endoffile+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Tidied outlet "+_endoffile,anywheresoftware.b4a.keywords.Common.False);
_sendmessage("TIDYDONE 1");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("15308500","Illegal path in Bluetooth outlet - "+_endoffile,0);
_sendmessage("TIDYDONE 0");
 };
 }else 
{ 
// Any other text that does not start with DONE is taken as the sender's full path of a file, and
// the package folder name is looked for in it.
if (_currentfile.startsWith("DONE")==anywheresoftware.b4a.keywords.Common.False) { 
_path = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_currentfile);
// The longer name is searched first because the shorter one is a prefix of it and would also
// match.
int _begfpath = _currentfile.indexOf("gtl.stockmatef");
boolean _doingfood = anywheresoftware.b4a.keywords.Common.False;
if (_begfpath==-1) { 
_begfpath = _currentfile.indexOf("gtl.stockmate");
if (_begfpath==-1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("15308500","Illegal path in Bluetooth Filename - "+_filename,0);
// When no package name is found, the received temporary file is deleted and nothing is replied.
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,_filename);
if (true) return "";
 }else {
_doingfood = anywheresoftware.b4a.keywords.Common.False;
 // skip the package folder prefix in the sent path
_begfpath = (int)(_begfpath+20);
 };
 }else {
// One more than the 20 used for the shorter name, matching its one extra character. For example, a
// match at index 5 gives a relative path starting at index 26.
_begfpath = (int)(_begfpath+21);
_doingfood = anywheresoftware.b4a.keywords.Common.True;
 };
_filepath = _currentfile.substring(_begfpath);
_filepathsect = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_filepath);
_testedfolder = "";
// When the sender's package variant differs from this app's doing_food flag, the package name in
// the local folder is swapped, so the file lands in the folder of the sender's variant.
if (anywheresoftware.b4a.keywords.Common.Not(_doingfood) && mostCurrent._main._doing_food) { 
_testedfolder = _folder.replace("gtl.stockmatef","gtl.stockmate");
 }else 
{ 
if (_doingfood && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._doing_food)) { 
_testedfolder = _folder.replace("gtl.stockmate","gtl.stockmatef");
 }else {
_testedfolder = _folder;
 };
 };
// The final folder is the stream folder without "/Bluetooth". The relative path is checked again,
// so ".." in the sent path cannot place the file outside it.
_destfolder = _testedfolder.replace("/Bluetooth","");
if (anywheresoftware.b4a.keywords.Common.Not(_isinsidefolder(_destfolder,_destfolder+"/"+_filepath))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("15308500","Illegal path in Bluetooth Filename - "+_filename,0);
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,_filename);
if (true) return "";
 };
 // create any missing sub folders of the target path
if (_filepathsect.length>1) { 
{
final int step63 = 1;
// Walks every section but the last. For example, "out12/data/p.csv" gives a limit of 1, creates
// out12 and out12/data if they are missing, and ends with _destfolder at .../out12/data.
final int limit63 = (int) (_filepathsect.length-2);
_i = (int) (0) ;
for (;_i <= limit63 ;_i = _i + step63 ) {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_destfolder,_filepathsect[_i])==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_destfolder,_filepathsect[_i]);
 };
_destfolder = _destfolder+"/"+_filepathsect[_i];
 }
};
 };
// Copies the temporary stream file to its target folder, using the last path section as the file
// name.
anywheresoftware.b4a.keywords.Common.File.Copy(_folder,_filename,_destfolder,_filepathsect[(int) (_filepathsect.length-1)]);
_btlog("Received file "+_currentfile,anywheresoftware.b4a.keywords.Common.True);
if (_currentfile.endsWith(".apk")) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"file://"+_destfolder+"/"+_filepathsect[(int) (_filepathsect.length-1)]);
_in.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 };
// The size is measured at the destination and sent as "FILERECEIVED n", so the peer can compare it
// with what it sent.
_filesize = anywheresoftware.b4a.keywords.Common.File.Size(_destfolder,_filepathsect[(int) (_filepathsect.length-1)]);
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,_filename);
_sendmessage("FILERECEIVED "+BA.NumberToString(_filesize));
anywheresoftware.b4a.keywords.Common.LogImpl("15308545","Done "+_filename+" "+_currentfile+" "+BA.NumberToString(_filesize),0);
return "";
 }else {
if (_currentfile.startsWith("DONE")) { 
// DONE only does work after a SENDPRODUCTS. The stream folder is listed before the check, so the
// files listed here are deleted whether the check passes or fails.
if (_sendproducts) { 
_sendproducts = anywheresoftware.b4a.keywords.Common.False;
_files = new anywheresoftware.b4a.objects.collections.List();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_folder);
// On success it replies DONE. On failure it asks the bluetooth module to show an error and
// restarts this service; the delete loop below still runs in this call.
if (_classes.Utils._checkfiles(BA.NumberToString(_currentoutletid))) { 
_btlog("Done",anywheresoftware.b4a.keywords.Common.False);
_sendmessage("DONE");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(bluetoothservice.processBA,(Object)(mostCurrent._bluetooth.getObject()),"showError");
anywheresoftware.b4a.keywords.Common.StopService(bluetoothservice.processBA,(Object)(getObject()));
anywheresoftware.b4a.keywords.Common.StartService(bluetoothservice.processBA,(Object)(getObject()));
 };
{
final int step80 = 1;
final int limit80 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit80 ;_i = _i + step80 ) {
_fname = BA.ObjectToString(_files.Get(_i));
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,_fname);
 }
};
 };
 };
 };
 };
 };
 };
 };
 };
 };
 };
 };
 };
 };
} 
       catch (Exception e96) {
			// The exception message is written to an error file and the bluetooth module is asked,
			// after a delay, to run showError.
			processBA.setLastException(e96);
_er = new gtl.stockmatedemo.errorfile();
_er._initialize(bluetoothservice.processBA);
_er._write(anywheresoftware.b4a.keywords.Common.LastException(bluetoothservice.processBA).getMessage());
anywheresoftware.b4a.keywords.Common.CallSubDelayed(bluetoothservice.processBA,(Object)(mostCurrent._bluetooth.getObject()),"showError");
 };
return "";
}
/**
 * Runs when the peer closes the link, and is also called by _astream_error and _disconnect. The
 * Bluetooth status wins over the Wi-Fi one, then all four link and transfer flags are cleared
 * before the screen is refreshed.
 */
public static String  _astream_terminated() throws Exception{
if (_btconnected) { 
_btstatus = "Disconnected";
_btlog("Disconnected at "+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.False);
 }else 
{ 
if (_wificonnected) { 
_wifistatus = "Disconnected";
 };
 };
_btconnected = anywheresoftware.b4a.keywords.Common.False;
_wificonnected = anywheresoftware.b4a.keywords.Common.False;
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
_sendingfile = anywheresoftware.b4a.keywords.Common.False;
_updateui();
return "";
}
public static String  _btclear() throws Exception{
// Empties the log text kept in the bluetooth module.
mostCurrent._bluetooth._logtext /*String*/  = "";
return "";
}
public static String  _btlog(String _text,boolean _verbose) throws Exception{
 // verbose entries are only logged in verbose mode
if (anywheresoftware.b4a.keywords.Common.Not(_verbose) || mostCurrent._main._btverbosemode) { 
// Appends the text and a CRLF; for example, with verbose mode off, _btlog("Done", False) is added
// and _btlog("Sent HH num3", True) is not.
mostCurrent._bluetooth._logtext /*String*/  = mostCurrent._bluetooth._logtext /*String*/ +_text+anywheresoftware.b4a.keywords.Common.CRLF;};
return "";
}
/**
 * The timer calls this again every second while _btconnected is false, so each step must cope with
 * repeated calls. The admin is set up only once, serial1 is disconnected and set up again, and
 * listening starts only if the adapter is already on; otherwise _admin_statechanged starts it.
 */
public static String  _connect() throws Exception{
_btconnected = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(_admin.IsInitialized())) { 
_admin.Initialize(processBA,"admin");
 };
_admin.Enable();
_socket1.Initialize("serial1");
if (anywheresoftware.b4a.keywords.Common.Not(_serial1.IsInitialized())) { 
_serial1.Initialize("serial1");
 }else {
_serial1.Disconnect();
_serial1.Initialize("serial1");
 };
if (_serial1.IsEnabled()) { 
_serial1.Listen2("na",_uuid,processBA);};
_pe.StopListening();
_pe.Initialize(processBA,"pe");
// Calls the connectivity handler once by hand, with a null intent, so the screen shows the current
// state without waiting for an event.
_pe_connectivitychanged("","",(anywheresoftware.b4a.objects.IntentWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(anywheresoftware.b4a.keywords.Common.Null))));
_timer1.Initialize(processBA,"timer1",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The local adapter name is read after serial1 has been set up again.
_thisdevice = _serial1.getName();
return "";
}
public static String  _connectbt(String _devicename) throws Exception{
// Starts an outgoing connection to _devicename with the same UUID; the result arrives in
// _serial1_connected.
_serial1.Connect2(processBA,_devicename,_uuid);
_btstatus = "Trying to connect...";
_updateui();
return "";
}
/**
 * Compares canonical paths and requires the target to be strictly below the base. The added
 * separator stops sibling matches: base /a/out and target /a/out2/x give false, because
 * "/a/out2/x" does not start with "/a/out/". A target equal to the base also fails. IOException
 * passes to the caller's catch.
 */
private static boolean _isinsidefolder(String _base,String _target) throws java.io.IOException{
String _b = new java.io.File(_base).getCanonicalPath();
String _t = new java.io.File(_target).getCanonicalPath();
return _t.startsWith(_b.endsWith(java.io.File.separator) ? _b : _b+java.io.File.separator) && _t.length()>_b.length();
}
public static String  _disconnect() throws Exception{
// Closing is skipped when neither link flag is set, so calling this while idle does nothing.
if (_wificonnected || _btconnected) { 
_astream.Close();
_astream_terminated();};
return "";
}
public static String  _pe_connectivitychanged(String _type,String _subtype,anywheresoftware.b4a.objects.IntentWrapper _networkinfo) throws Exception{
// The type, subtype and network info are ignored; any connectivity change just refreshes the
// screen.
_updateui();
return "";
}
public static String  _process_globals() throws Exception{
// Resets the statuses and creates new wrapper objects; _uuid gets a default here that
// _service_create replaces.
_myip = "N/A";
_wifistatus = "Disconnected";
_btstatus = "Disconnected";
_wificonnected = anywheresoftware.b4a.keywords.Common.False;
_btconnected = anywheresoftware.b4a.keywords.Common.False;
_progressvalue = (int) (0);
_progresstext = "";
_lblfile = "";
_sendingfile = anywheresoftware.b4a.keywords.Common.False;
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
_connecteddevice = "";
_thisdevice = "";
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_serial1 = new anywheresoftware.b4a.objects.Serial();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_uuid = "39c7763f-edf7-4ec5-a6e8-0fd070f3c2ba";
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_countingstream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput();
_totalsizeforsending = (long) (0);
_currentfile = "";
_retries = (int) (0);
_currentoutletid = (int) (0);
_sendproducts = anywheresoftware.b4a.keywords.Common.False;
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Sends the bare file name, then the contents as a stream, which is the same name-then-stream pair
 * this side expects in _astream_newdata and _astream_newstream. A missing file gets NOFILE
 * instead.
 */
public static String  _sendfile(String _folder,String _file) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _filestr = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,_file)) { 
_totalsizeforsending = anywheresoftware.b4a.keywords.Common.File.Size(_folder,_file);
_filestr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_filestr = anywheresoftware.b4a.keywords.Common.File.OpenInput(_folder,_file);
_countingstream.Initialize((java.io.InputStream)(_filestr.getObject()));
// Only the part after the last "/" is sent, for example "count.csv" for "out12/count.csv".
_currentfile = _file.substring(_file.lastIndexOf("/")+1);
_astream.Write(_currentfile.getBytes("UTF8"));
_astream.WriteStream((java.io.InputStream)(_countingstream.getObject()),_totalsizeforsending);
_lblfile = "Sending: "+_currentfile;
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sendingfile = anywheresoftware.b4a.keywords.Common.True;
_updateprogress();
_btlog("Sending "+_folder+"/"+_file,anywheresoftware.b4a.keywords.Common.True);
 }else {
_sendmessage("NOFILE");
 };
return "";
}
public static String  _sendmessage(String _filetosend) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _theinputstream = null;
_totalsizeforsending = (long) (0);
// A one-byte body, a single zero, so a message reaches the peer as a name plus stream pair, just
// like a file.
byte[] _data = new byte[(int) (1)];
;
_theinputstream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_theinputstream.InitializeFromBytesArray(_data,(int) (0),(int) (1));
_countingstream.Initialize((java.io.InputStream)(_theinputstream.getObject()));
_currentfile = _filetosend;
_astream.Write(_filetosend.getBytes("UTF8"));
_astream.WriteStream((java.io.InputStream)(_countingstream.getObject()),(long) (1));
_lblfile = "Sending: "+_currentfile;
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sendingfile = anywheresoftware.b4a.keywords.Common.True;
_updateprogress();
return "";
}
/**
 * On success it tries to read the peer's name from the serial's workingSocket by reflection;
 * _stage records how far it got, so the log shows which step failed.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _o = null;
int _stage = 0;
if (_success) { 
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_o = new Object();
_stage = (int) (1);
 // read the remote device name through the serial's underlying BluetoothSocket
try { 
_r.Target /*Object*/  = (Object)(_serial1);
_stage = (int) (2);
_o = _r.GetField("workingSocket");
_stage = (int) (3);
_r.Target /*Object*/  = _o;
_stage = (int) (4);
_r.Target /*Object*/  = _r.RunMethod("getRemoteDevice");
_stage = (int) (5);
_connecteddevice = BA.ObjectToString(_r.RunMethod("getName"));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("15046293","Stage "+BA.NumberToString(_stage)+" : "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(bluetoothservice.processBA)),0);
 };
// The name stays "null" or empty if reflection failed or the device reports none, so the status
// shows a plain "Connected".
if (_connecteddevice.equals("null") || _connecteddevice.equals("")) { 
_btstatus = "Connected";
_btlog("Connected at "+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.False);
 }else {
_btstatus = "Connected to "+_connecteddevice;
_btlog("Connected to "+_connecteddevice+" at "+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.False);
 };
_btconnected = anywheresoftware.b4a.keywords.Common.True;
if (bluetoothservice._serial1== null) { 
_btlog("serial 1 is null",anywheresoftware.b4a.keywords.Common.False);
_btconnected = anywheresoftware.b4a.keywords.Common.False;
 }else {
try { 
// If the socket streams cannot be wrapped, the attempt counts as a retry; _btconnected was already
// set true above.
_startastream((anywheresoftware.b4a.objects.streams.File.InputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), (java.io.InputStream)(bluetoothservice._serial1.getInputStream()))),(anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(bluetoothservice._serial1.getOutputStream()))));
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
_retries = (int) (_retries+1);
_btstatus = "Connection failed, retrying "+BA.NumberToString(_retries);
 };
 };
 }else {
_retries = (int) (_retries+1);
_btstatus = "Connection failed, retrying "+BA.NumberToString(_retries);
// After ten failures in a row, listening stops, the user is told to restart Bluetooth, and the
// counter starts again from 0.
if (_retries>=10) { 
_serial1.StopListening();
_btlog("Bluetooth listener failed. Tap \"Restart Bluetooth\" and try again.",anywheresoftware.b4a.keywords.Common.False);
_retries = (int) (0);
 };
 };
_updateui();
return "";
}
public static String  _service_create() throws Exception{
// Must run before _connect, because Listen2 there uses _uuid.
if (mostCurrent._main._doing_food) { 
_uuid = "39c7763f-edf7-4ec5-a6e8-0fd070f3c2bc";
 }else {
_uuid = "39c7763f-edf7-4ec5-a6e8-0fd070f3c2bb";
 };
_classes.Initialize();
_classes.Utils._initialize(processBA,_classes);
_connect();
return "";
}
public static String  _service_destroy() throws Exception{
// Drops the serial link when the service is destroyed.
_serial1.Disconnect();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _socket1_connected(boolean _success) throws Exception{
// The Wi-Fi socket path uses the same _startastream, so commands and files follow the same path as
// over Bluetooth.
if (_success) { 
_wificonnected = anywheresoftware.b4a.keywords.Common.True;
_startastream((anywheresoftware.b4a.objects.streams.File.InputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), (java.io.InputStream)(bluetoothservice._socket1.getInputStream()))),(anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(bluetoothservice._socket1.getOutputStream()))));
_wifistatus = "Connected";
 }else {
_wifistatus = "Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(bluetoothservice.processBA));
 };
_updateui();
return "";
}
public static String  _startastream(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is,anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("15111809","StartAStream",0);
// Prefix mode makes each Write arrive as one message and lets WriteStream deliver a whole stream
// to _astream_newstream; the byte-order flag is false.
_astream.InitializePrefix(processBA,(java.io.InputStream)(_is.getObject()),anywheresoftware.b4a.keywords.Common.False,(java.io.OutputStream)(_os.getObject()),"astream");
// Incoming streams are stored under a "/Bluetooth" subfolder of external storage when it is
// writable, or of the internal cache otherwise; this is why _astream_newstream removes
// "/Bluetooth".
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
_astream.StreamFolder /*String*/  = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Bluetooth";
 }else {
_astream.StreamFolder /*String*/  = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Bluetooth";
 };
return "";
}
public static String  _tidydata() throws Exception{
anywheresoftware.b4a.objects.collections.List _thelist = null;
String _folder = "";
int _foldercount = 0;
int _i = 0;
_thelist = new anywheresoftware.b4a.objects.collections.List();
_thelist.Initialize();
_thelist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._home_folder);
_folder = "";
_foldercount = (int) (0);
{
final int step6 = 1;
final int limit6 = (int) ((_thelist.getSize()-1));
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_folder = BA.ObjectToString(_thelist.Get(_i));
// In home_folder only directories whose names start with "out" are deleted; in the two backup
// folders every entry starting with "out" is passed to the recursive delete.
if (_folder.startsWith("out")) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._home_folder,_folder)) { 
_classes.Utils._deletefolderrecursive(mostCurrent._main._home_folder+"/"+_folder);
_foldercount = (int) (_foldercount+1);
 };
 };
 }
};
_thelist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._backup_folder);
{
final int step12 = 1;
final int limit12 = (int) ((_thelist.getSize()-1));
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
_folder = BA.ObjectToString(_thelist.Get(_i));
if (_folder.startsWith("out")) { 
_classes.Utils._deletefolderrecursive(mostCurrent._main._backup_folder+"/"+_folder);
_foldercount = (int) (_foldercount+1);
};
 }
};
_thelist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._autobackup_folder);
{
final int step19 = 1;
final int limit19 = (int) ((_thelist.getSize()-1));
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
_folder = BA.ObjectToString(_thelist.Get(_i));
if (_folder.startsWith("out")) { 
_classes.Utils._deletefolderrecursive(mostCurrent._main._autobackup_folder+"/"+_folder);
_foldercount = (int) (_foldercount+1);
};
 }
};
// The count covers all three folders; for example, 2 in home and 1 in backup gives "TIDYDONE 3".
_sendmessage("TIDYDONE "+BA.NumberToString(_foldercount));
return "";
}
public static String  _timer1_tick() throws Exception{
// Runs every second: it turns the adapter on, reconnects while not connected, or refreshes the
// connected status.
if (anywheresoftware.b4a.keywords.Common.Not(_admin.IsEnabled())) { 
_btstatus = "Starting Bluetooth...";
_admin.Enable();
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_btconnected)) { 
_btstatus = "Waiting for connection...";
_connect();
 }else {
_btstatus = "Connected to "+_connecteddevice;
 };
 };
return "";
}
public static String  _updateprogress() throws Exception{
return "";
}
public static String  _updateui() throws Exception{
// The bluetooth module's UpdateUI sub is called by name, so renaming that sub breaks every screen
// update from here.
anywheresoftware.b4a.keywords.Common.CallSubNew(bluetoothservice.processBA,(Object)(mostCurrent._bluetooth.getObject()),"UpdateUI");
return "";
}
}
