/*
 * Android service that creates and hosts the process-wide runtime context and the app's shared
 * static objects. onCreate builds processBA once per process, runs main's process-global
 * initializer and raises service_create, which loads a click sound and initializes the shared
 * class container. Each start request then raises service_start, which starts the scanner service.
 * The nested receiver forwards any received broadcast into this service as an extra on the start
 * intent. Statics such as the media player and the class container live for the whole process, so
 * _click and _application_error rely on service_create having run.
 */
package gtl.stockmatedemo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class starter extends Service{
	/**
	 * Wraps the received intent under the b4a_internal_intent extra and starts this service with
	 * it; a null intent starts the service without the extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }
    /**
     * Latest created instance; _service_start reaches the ServiceHelper through it.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so it survives the service being re-created in the same process,
        // and this setup runs once per process.
        if (processBA == null) {
            processBA = new BA(this, null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls main's initializeProcessGlobals by reflection before the subs are loaded;
                // any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Runs on every creation, so the context always points at the current service instance.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
		
	}

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older onStart entry point delegates to onStartCommand with zero flags and a zero
		// start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not take the start now, a runnable is queued instead. It repeats the
    	// create event before handling the start and then removes the wait, so service_create is
    	// raised before service_start on that path as well.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the process, the service is not recreated without a new
		// start request.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// service_start is looked up in the sub map. If it is absent, nothing is raised; if it
    	// takes a parameter, the helper wraps the intent first.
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
        super.onDestroy();
        // Only logs; no event is raised and the runtime context stays in place.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so clients can only start the service.
		return null;
	}

public Common __c = null;
/**
 * Shared click-sound player, loaded in service_create and released in service_destroy.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static String _deviceid = "";
public static long _ubprodindex = 0L;
public static boolean _camerascannerlicense = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public dateutils _dateutils = null;
public static gtl.stockmatedemo.main._smclasses _classes = null;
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
public gtl.stockmatedemo.statemanager _statemanager = null;
public gtl.stockmatedemo.titles _titles = null;
public gtl.stockmatedemo.viewfile _viewfile = null;
public gtl.stockmatedemo.viewfile2 _viewfile2 = null;
public gtl.stockmatedemo.httputils2service _httputils2service = null;
public gtl.stockmatedemo.xuiviewsutils _xuiviewsutils = null;
/**
 * Writes the stack trace both to the outlet trail file and to a new error file bound to processBA,
 * then returns true.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
_classes.OutletTrailFile._write_outlet_trail(_stacktrace,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
gtl.stockmatedemo.errorfile _errorfile = new gtl.stockmatedemo.errorfile();
_errorfile._initialize(processBA);
_errorfile._write(_stacktrace);
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _click() throws Exception{
// Plays the click only when the count_click setting is on; this needs _mp loaded by service_create
// first.
if (settingsfile._count_click) { 
_mp.Play();};
return "";
}
public static String  _process_globals() throws Exception{
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_deviceid = "";
_ubprodindex = (long) (0);
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_camerascannerlicense = anywheresoftware.b4a.keywords.Common.True;
// Only allocated here; service_create later initializes the container and its Utils.
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
public static String  _service_create() throws Exception{
_mp.Initialize();
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button-50.wav");
_classes.Initialize();
// Runs after the container's own Initialize, so Utils receives a container that is already set up.
_classes.Utils._initialize(processBA,_classes);
return "";
}
public static String  _service_destroy() throws Exception{
_mp.Release();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Every start request starts the scanner service and then stops this service's automatic
// foreground mode.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(scanner.getObject()));
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}
