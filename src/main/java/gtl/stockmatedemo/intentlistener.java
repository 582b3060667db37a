/*
 * Connects this service's Android lifecycle to its B4A event subs through a static processBA that
 * every instance in the process shares. A broadcast to the nested receiver becomes a service
 * start. The first onCreate builds processBA, runs main's process-global setup and loads the sub
 * table, and every onCreate then raises service_create. Each start command either runs handleStart
 * now or queues it until layout is ready, and handleStart raises service_start with or without the
 * wrapped intent. The event subs here only return empty strings.
 */
package gtl.stockmatedemo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
/**
 * Service started by main. _deviceid is the device id that newsecurity waits for (0 until known).
 */
public class intentlistener extends Service{
	public static class intentlistener_BR extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (intentlistener) OnReceive **");
            // The broadcast travels as the b4a_internal_intent extra so the start sub can read it;
            // a null broadcast starts the service with no extra.
            android.content.Intent in = new android.content.Intent(context, intentlistener.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }
    }
    static intentlistener mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return intentlistener.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Setup runs only while processBA is null, so later instances skip it and just attach a
        // new ServiceHelper.
        if (processBA == null) {
            processBA = new BA(this, null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.intentlistener");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls main's initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, so creation stops instead of running with globals unset.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.intentlistener", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (intentlistener) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns false, the start is queued instead: that runnable unpauses
    	// processBA, raises service_create again, runs handleStart and then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (intentlistener) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not restarted on its own if the process is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (intentlistener) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A service_start sub with a parameter gets the intent wrapped by handleStartIntent,
    		// one without gets no arguments, and a missing sub gets no event.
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
        BA.LogInfo("** Service (intentlistener) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public Common __c = null;
public static long _deviceid = 0L;
public static String  _process_globals() throws Exception{
_deviceid = 0L;
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
