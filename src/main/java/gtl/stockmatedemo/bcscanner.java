/*
 * Runs a camera barcode scanner screen and hands each accepted code to whichever activity
 * registered itself through _start. Android lifecycle callbacks drive the flow. onCreate waits for
 * the first layout, then afterFirstLayout raises activity_create and activity_resume.
 * _activity_resume defers to _resume, which restarts the preview on an open camera or asks for the
 * camera permission, opens the camera and builds the detector. _camera1_ready configures and
 * starts the preview, and _camera1_preview analyses frames on a throttle. The static flags
 * (_scanning, _quitting, _torchon, _zoom, _returnactivity) outlive any one instance. The views and
 * _camex belong to mostCurrent, and each resumable sub is a state machine that is re-entered after
 * a Sleep or WaitFor.
 */
package gtl.stockmatedemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class bcscanner extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static subs below reach every view and the camera through it.
	 */
	public static bcscanner mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width. Each onCreate resets it,
	 * so the create events run once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag. It is true only for the first instance
	 * created in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Shared by every instance. It is built only when null, so events and subs keep their
	 * registration across instances.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference stored by onPause when the activity is not finishing. A later onCreate
     * finishes that older instance if it still exists.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * The requested camera side. After initialisation it is overwritten with the side _camex
     * actually opened.
     */
    public static boolean _frontcamera = false;
/**
 * Built by _createdetector. Each analysed preview frame is passed to its detect method.
 */
public static anywheresoftware.b4j.object.JavaObject _detector = null;
/**
 * Copied from the detector's isOperational result. Preview frames are ignored while it is false.
 */
public static boolean _searchforbarcodes = false;
/**
 * Time of the last analysed frame. A frame is analysed only when now is greater than this plus
 * _intervalbetweenpreviewsms (200 ms). For example, after a frame at 10,000 ms, a frame at 10,150
 * is skipped and one at 10,201 is analysed.
 */
public static long _lastpreview = 0L;
public static int _intervalbetweenpreviewsms = 0;
/**
 * The torch state the user wants. It is reapplied when the camera becomes ready and when the
 * preview resumes.
 */
public static boolean _torchon = false;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldrawing = null;
public anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnflash = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar1 = null;
/**
 * A zoom level as a percentage from 0 to 100 of the camera's maximum zoom, shared with the seek
 * bar.
 */
public static int _zoom = 0;
/**
 * _starttime and _firstpreview together let the first preview frame after a resume log how long
 * start-up took.
 */
public static long _starttime = 0L;
public static boolean _firstpreview = false;
/**
 * Set when a barcode is accepted. Pause then only stops the preview instead of releasing the
 * camera, and resume takes the fast restart path when the camera is still initialised.
 */
public static boolean _scanning = false;
/**
 * When set, the next resume clears it and returns without touching the camera.
 */
public static boolean _quitting = false;
/**
 * The receiver of process_barcode and pausescan calls. It stays a plain Object until _start
 * replaces it.
 */
public static Object _returnactivity = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * When true, the screen closes after each accepted barcode. activity_create sets it to the
 * negation of the keep-camera-on setting.
 */
public static boolean _restarteveryscan = false;
/**
 * Camera wrapper created afresh for each instance in _globals. Every camera operation here goes
 * through it.
 */
public gtl.stockmatedemo.cameraexclass _camex = null;
/**
 * Module references. Of these, the code here uses only _titles, _settingsfile, _beeps and
 * _starter.
 */
public dateutils _dateutils = null;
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
 
    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation in the process builds the shared BA and records the display density.
        // A later creation instead finishes the stale instance remembered by onPause.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.bcscanner");
            processBA.loadHtSubs(this.getClass());           
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (bcscanner).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout has delivered the create and
        // resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the shared activity BA so nothing reaches the previous instance's views before
		// afterFirstLayout stores a new weak reference.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout runnable created below does the create work for this
		// instance.
		afterFirstLayout = false;
        // The runnable is handed to the starter-service helper. When the helper returns true, the
        // first layout poll is scheduled here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then copies the measured size into
	 * the layout params and calls afterFirstLayout exactly once. It stops early if that already
	 * happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means the view has not been measured yet, so loading a layout now would
			// size views against nothing.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA, runs the process-level and instance-level initialisers, then
	 * raises activity_create and activity_resume. The check against mostCurrent is repeated after
	 * the create event because a newer instance may have taken over while it ran.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.bcscanner");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for every layout loaded into a new instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.bcscanner", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The process-level initialiser is looked up on the main class. The instance-level one
        // raises globals, which _globals uses to give this instance new view wrappers and a new
        // camera object.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (bcscanner) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances receive false.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (bcscanner) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invoked by reflection on API 11 and above so that the options menu is rebuilt from
        // menuItems after creation.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items, which may arrive before the options menu exists. onCreateOptionsMenu
	 * turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only when an activity_actionbarhomeclick sub exists. A
	 * hook that returns true takes over completely. Otherwise each collected item is added with
	 * its icon, its bar flag and a listener that raises a lower-cased eventName_click event.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    /**
     * Only the item id compared below raises activity_actionbarhomeclick. Every other id goes to
     * the default handling, because the added items use their own click listeners.
     */
    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
    }
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    /**
     * Focus changes are forwarded only when the matching sub exists, which avoids raising an event
     * nobody handles.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Bound to one menu item's event name. It raises that name plus _click, with the item title as
	 * sender, and always consumes the click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class object used as the target for CallSubDelayed calls and as the event module handed
     * to the camera.
     */
    public static Class<?> getObject() {
		return bcscanner.class;
	}
	/**
	 * Caches whether an activity_keypress sub exists. It is looked up once per instance on the
	 * first key press.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * After the hook, Back on API 18 and above is consumed at once and handled on a later message.
	 * Other keys are handled inline and fall through to the default when the keypress sub returns
	 * false.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
					HandleKeyDelayed hk = new HandleKeyDelayed();
					hk.kc = keyCode;
					BA.handler.post(hk);
					return true;
			}
			else {
				// Here _activity_keypress returns true only for Back, after closing the scanner
				// with _quit2. Any other key therefore reaches the default handler.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity, and any other false result lets the default handling run.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown for activity_keyup, with the sub's existence cached on first use.
     * A null or true result consumes the key.
     */
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so that later getIntent calls see it rather than the one that started
	 * the activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pauses that arrive before creation finished, or from an instance that is no longer
        // current, are ignored.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (bcscanner) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (bcscanner) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its UserClosed flag. It runs before mostCurrent
        // is cleared, so its synchronous first steps can still reach this instance's views.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but still living instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Forgets the remembered instance, so a later onCreate has nothing to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Exactly one activity_resume is raised per resume. On the first resume afterFirstLayout
        // raises it, and later resumes raise it through the posted message.
        if (activityBA != null) { //will be null during activity creation
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed activity weakly. When it runs, it does nothing unless that activity is
     * still mostCurrent, so a pause in between cancels the resume event.
     */
    private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
            bcscanner mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (bcscanner) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
	/**
	 * Results go first to the BA, which routes them to whoever started the intent, and then to the
	 * hook with only the two codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult event per permission, with granted true when the result
 * equals PERMISSION_GRANTED (0). These events resume the wait in ResumableSub_InitializeCamera.
 */
public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
  for (int i =0; i< permissions.length ; i++) {
	  Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
      processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
  }
}
/**
 * Delegates to the main class by reflection. Any failure, including a missing method, is rethrown
 * unchecked.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Loading the layout fills the view fields, so the canvas can bind to pnldrawing only afterwards.
 * The seek bar then shows the saved zoom, and the restart policy is read from the settings on
 * every create.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Common.LogImpl("124707073","bcscanner create start",0);
mostCurrent._activity.LoadLayout("bcscanner",mostCurrent.activityBA);
mostCurrent._cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._pnldrawing.getObject()));
mostCurrent._seekbar1.setValue(_zoom);
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Scan barcodes");
_restarteveryscan = Common.Not(mostCurrent._settingsfile._keep_camera_on);
Common.LogImpl("124707080","bcscanner create end",0);
return "";
}
/**
 * Back closes the scanner and returns true so the key is consumed. Every other key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_quit2();
return true;
 }
return false;
}
/**
 * Starts the pause sequence. It runs synchronously up to its first WaitFor and finishes later when
 * the torch sub completes.
 */
public static void  _activity_pause(boolean _userclosed) throws Exception{
ResumableSub_Activity_Pause rsub = new ResumableSub_Activity_Pause(null,_userclosed);
rsub.resume(processBA, null);
}
/**
 * Hides the overlay controls. If the camera is initialised, it turns the torch off and waits for
 * that to finish. A scanner that has accepted a barcode then only stops the preview, so resume can
 * restart it quickly; otherwise the camera is released. Any exception is logged rather than
 * thrown.
 */
public static class ResumableSub_Activity_Pause extends BA.ResumableSub {
public ResumableSub_Activity_Pause(gtl.stockmatedemo.bcscanner parent,boolean _userclosed) {
this.parent = parent;
this._userclosed = _userclosed;
}
gtl.stockmatedemo.bcscanner parent;
boolean _userclosed;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state. A return inside a case means the sub is waiting, and the next
    // resume call re-enters the loop at the stored state with the awaited result.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._panel1.setVisible(false);
parent.mostCurrent._seekbar1.setVisible(false);
parent.mostCurrent._btnflash.setVisible(false);
break;

case 1:
this.state = 16;
// State 16 ends the sub, so with no initialised camera only the controls are hidden.
if (parent.mostCurrent._camex.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
// Exceptions raised from here on are caught below and redirected to state 14, which logs them.
this.state = 15;
this.catchState = 14;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 14;
break;

case 7:
this.state = 12;
// Chooses the stop-preview path when a barcode was accepted earlier and the release path
// otherwise.
if (parent._scanning) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
// Waits for the torch sub's complete event. State 17 resumes with its boolean result in result[0].
Common.WaitFor("complete", processBA, this, parent._torch(false));
this.state = 17;
return;
case 17:
this.state = 12;
_result = (Boolean) result[0];
parent.mostCurrent._camex._stoppreview();
Common.LogImpl("125231369","Pause - stop preview2",0);
break;

case 11:
this.state = 12;
Common.WaitFor("complete", processBA, this, parent._torch(false));
this.state = 18;
return;
case 18:
this.state = 12;
_result = (Boolean) result[0];
// Releasing frees the camera, so the next resume must reopen it through _initializecamera.
parent.mostCurrent._camex._release();
Common.LogImpl("125231373","Pause - release",0);
break;

case 12:
this.state = 15;
break;

case 14:
this.state = 15;
this.catchState = 0;
Common.LogImpl("125231376",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 15:
this.state = 16;
this.catchState = 0;
break;

case 16:
this.state = -1;
break;

            }
        } catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception propagates. Otherwise
            // control jumps to the handler state and the exception is kept for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Shows the controls that pause hid, then queues _resume so the camera work runs after this event
 * has returned.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._panel1.setVisible(true);
mostCurrent._seekbar1.setVisible(true);
mostCurrent._btnflash.setVisible(true);
Common.LogImpl("124969220","bcscanner resume start",0);
Common.CallSubDelayed(processBA,bcscanner.getObject(),"resume");
Common.LogImpl("124969222","bcscanner resume end",0);
return "";
}
/**
 * Cycles to the next supported colour effect. With [none, mono, negative] and mono current,
 * (1+1)%3 gives negative, and negative wraps to none. An effect missing from the list gives index
 * -1 and so selects the first entry.
 */
public static String  _btneffect_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
String _s = "";
_l = new anywheresoftware.b4a.objects.collections.List();
_l = mostCurrent._camex._getsupportedcoloreffects();
if (_l.IsInitialized()==false) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Effects not supported."),false);
return "";
 };
_i = _l.IndexOf((Object)(mostCurrent._camex._getcoloreffect()));
_s = BA.ObjectToString(_l.Get((int) ((_i+1)%_l.getSize())));
mostCurrent._camex._setcoloreffect(_s);
Common.ToastMessageShow(BA.ObjectToCharSequence(_s),false);
mostCurrent._camex._commitparameters();
return "";
}
/**
 * The button text names the next action. When the flash mode is off, the torch is switched on and
 * the button reads "Torch off". The torch call is not awaited.
 */
public static String  _btnflash_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
_l = new anywheresoftware.b4a.objects.collections.List();
_l = mostCurrent._camex._getsupportedflashmodes();
if (_l.IsInitialized()==false) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Torch not supported."),false);
return "";
 };
if ((mostCurrent._camex._getflashmode()).equals("off")) { 
mostCurrent._btnflash.setText(BA.ObjectToCharSequence("Torch off"));
_torchon = true;
 }else {
mostCurrent._btnflash.setText(BA.ObjectToCharSequence("Torch on"));
_torchon = false;
 };
_torch(_torchon);
return "";
}
/**
 * Steps to the next supported picture size. If the current size sits at index 2 of 3, (2+1)%3
 * picks index 0. If it is not found, the loop ends with _i equal to the length, and (3+1)%3 picks
 * index 1.
 */
public static String  _btnpicturesize_click() throws Exception{
gtl.stockmatedemo.cameraexclass._camerasize[] _sizes = null;
gtl.stockmatedemo.cameraexclass._camerasize _old = null;
int _i = 0;
gtl.stockmatedemo.cameraexclass._camerasize _s = null;
_sizes = mostCurrent._camex._getsupportedpicturessizes();
_old = mostCurrent._camex._getpicturesize();
_i = 0;
{
final int step6 = 1;
final int limit6 = (int) (_sizes.length-1);
_i = 0 ;
for (;_i <= limit6 ;_i = _i + step6 ) {
if (_sizes[_i].Width==_old.Width && _sizes[_i].Height==_old.Height) { 
break;
 };
 }
};
_s = _sizes[(int) ((_i+1))%_sizes.length];
mostCurrent._camex._setpicturesize(_s.Width,_s.Height);
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_s.Width)+"x"+BA.NumberToString(_s.Height)),false);
mostCurrent._camex._commitparameters();
return "";
}
/**
 * Pictures are never taken here, so the event is ignored.
 */
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
return "";
}
/**
 * Receives every preview frame from the camera and runs the frame analysis as a resumable sub.
 */
public static void  _camera1_preview(byte[] _data) throws Exception{
ResumableSub_Camera1_Preview rsub = new ResumableSub_Camera1_Preview(null,_data);
rsub.resume(processBA, null);
}
/**
 * Logs start-up time on the first frame and quits if the camera is gone. When the detector works
 * and the throttle allows, it wraps the frame for the detector and maps each result's corners to
 * screen pixels. It accepts the first barcode whose box spans the screen centre. An accepted code
 * beeps, turns the torch off, is sent to _returnactivity and may close the screen; otherwise a
 * yellow crosshair is drawn. Any exception closes the scanner.
 */
public static class ResumableSub_Camera1_Preview extends BA.ResumableSub {
public ResumableSub_Camera1_Preview(gtl.stockmatedemo.bcscanner parent,byte[] _data) {
this.parent = parent;
this._data = _data;
}
gtl.stockmatedemo.bcscanner parent;
byte[] _data;
boolean _matched = false;
anywheresoftware.b4j.object.JavaObject _framebuilder = null;
anywheresoftware.b4j.object.JavaObject _bb = null;
gtl.stockmatedemo.cameraexclass._camerasize _cs = null;
anywheresoftware.b4j.object.JavaObject _frame = null;
anywheresoftware.b4j.object.JavaObject _sparsearray = null;
int _matches = 0;
int _i = 0;
anywheresoftware.b4j.object.JavaObject _barcode = null;
String _raw = "";
Object[] _points = null;
anywheresoftware.b4j.object.JavaObject _tl = null;
anywheresoftware.b4j.object.JavaObject _tr = null;
anywheresoftware.b4j.object.JavaObject _br = null;
anywheresoftware.b4j.object.JavaObject _bl = null;
B4XCanvas.B4XRect _r = null;
int _topleftx = 0;
int _toplefty = 0;
int _toprightx = 0;
int _toprighty = 0;
int _bottomleftx = 0;
int _bottomlefty = 0;
int _bottomrightx = 0;
int _bottomrighty = 0;
gtl.stockmatedemo.cameraexclass._camerasize _size = null;
float _xscale = 0f;
float _yscale = 0f;
int _intval = 0;
int _left = 0;
int _right = 0;
int _top = 0;
int _bottom = 0;
boolean _result = false;
int step51;
int limit51;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("124903681","ppp",0);
break;

case 1:
this.state = 4;
// Only the first frame after each resume logs the elapsed time since _resume recorded _starttime.
if (parent._firstpreview) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("124903683","Startup time "+BA.NumberToString((DateTime.getNow()-parent._starttime)),0);
parent._firstpreview = false;
break;

case 4:
this.state = 7;
// A frame that arrives without an initialised camera ends scanning with the error toast.
if (Common.Not(parent.mostCurrent._camex.IsInitialized())) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.LogImpl("124903687","failed in preview",0);
parent._quit();
break;

case 7:
this.state = 8;
_matched = false;
break;

case 8:
this.state = 62;
this.catchState = 61;
this.state = 10;
break;

case 10:
this.state = 11;
this.catchState = 61;
break;

case 11:
this.state = 59;
// State 59 skips all analysis when the detector reported itself not operational.
if (parent._searchforbarcodes) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 58;
// Frames inside the throttle window are dropped without clearing or drawing the overlay.
if (DateTime.getNow()>parent._lastpreview+parent._intervalbetweenpreviewsms) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
parent.mostCurrent._cvs.ClearRect(parent.mostCurrent._cvs.getTargetRect());
_framebuilder = new anywheresoftware.b4j.object.JavaObject();
_bb = new anywheresoftware.b4j.object.JavaObject();
// The preview bytes are wrapped in a ByteBuffer without copying. The frame is then built with the
// current preview size as its width and height.
_bb = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _bb.InitializeStatic("java.nio.ByteBuffer").RunMethod("wrap",new Object[]{(Object)(_data)}));
_framebuilder.InitializeNewInstance("com/google/android/gms/vision/Frame.Builder".replace("/","."),(Object[])(Common.Null));
_cs = parent.mostCurrent._camex._getpreviewsize();
_framebuilder.RunMethod("setImageData",new Object[]{(Object)(_bb.getObject()),(Object)(_cs.Width),(Object)(_cs.Height),(Object)(842094169)});
_frame = new anywheresoftware.b4j.object.JavaObject();
_frame = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _framebuilder.RunMethod("build",(Object[])(Common.Null)));
_sparsearray = new anywheresoftware.b4j.object.JavaObject();
_sparsearray = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent._detector.RunMethod("detect",new Object[]{(Object)(_frame.getObject())}));
// The timestamp is taken after detect returns, so the 200 ms interval is counted from the end of
// the previous detection.
parent._lastpreview = DateTime.getNow();
_matches = (int)(BA.ObjectToNumber(_sparsearray.RunMethod("size",(Object[])(Common.Null))));
break;

case 17:
this.state = 51;
// A loop over the detected barcodes, with i running from 0 to matches-1. State 63 tests the bound
// and state 64 steps i. With no matches the limit is -1, so control goes straight to state 51.
this.step51 = 1;
this.limit51 = (int) (_matches-1);
_i = (int) (0) ;
this.state = 63;
break;

case 63:
this.state = 51;
if ((step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51)) this.state = 19;
break;

case 64:
this.state = 63;
_i = ((int)(0 + _i + step51)) ;
break;

case 19:
this.state = 20;
_matched = false;
_barcode = new anywheresoftware.b4j.object.JavaObject();
_barcode = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sparsearray.RunMethod("valueAt",new Object[]{(Object)(_i)}));
_raw = BA.ObjectToString(_barcode.GetField("rawValue"));
// Corner points are read in the order top-left, top-right, bottom-right, bottom-left, from indexes
// 0 to 3.
_points = (Object[])(_barcode.GetField("cornerPoints"));
_tl = new anywheresoftware.b4j.object.JavaObject();
_tl = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _points[(int) (0)]);
_tr = new anywheresoftware.b4j.object.JavaObject();
_tr = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _points[(int) (1)]);
_br = new anywheresoftware.b4j.object.JavaObject();
_br = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _points[(int) (2)]);
_bl = new anywheresoftware.b4j.object.JavaObject();
_bl = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _points[(int) (3)]);
_r = new B4XCanvas.B4XRect();
_topleftx = (int) (0);
_toplefty = (int) (0);
_toprightx = (int) (0);
_toprighty = (int) (0);
_bottomleftx = (int) (0);
_bottomlefty = (int) (0);
_bottomrightx = (int) (0);
_bottomrighty = (int) (0);
_size = parent.mostCurrent._camex._getpreviewsize();
_xscale = 0f;
_yscale = 0f;
break;

case 20:
this.state = 25;
// At 0 or 180 degrees, preview x maps to screen x. At 90 or 270 the axes swap, so preview height
// scales to panel width. For example, a 1280x720 preview in a 720x1280 panel at 90 degrees gives
// scales of 1 and 1.
if (parent.mostCurrent._camex._previeworientation%180==0) { 
this.state = 22;
}else { 
this.state = 24;
}
break;

case 22:
this.state = 25;
_xscale = (float) (parent.mostCurrent._panel1.getWidth()/(double)_size.Width);
_yscale = (float) (parent.mostCurrent._panel1.getHeight()/(double)_size.Height);
// The rectangle stays in preview pixels for now and is scaled in state 30. The corner values are
// scaled immediately.
_r.Initialize((float) BA.ObjectToNumber(_tl.GetField("x")),(float) BA.ObjectToNumber(_tl.GetField("y")),(float) BA.ObjectToNumber(_br.GetField("x")),(float) BA.ObjectToNumber(_br.GetField("y")));
_topleftx = (int) (BA.ObjectToNumber(_tl.GetField("x"))*_xscale);
_toplefty = (int) (BA.ObjectToNumber(_tl.GetField("y"))*_yscale);
_toprightx = (int) (BA.ObjectToNumber(_tr.GetField("x"))*_xscale);
_toprighty = (int) (BA.ObjectToNumber(_tr.GetField("y"))*_yscale);
_bottomleftx = (int) (BA.ObjectToNumber(_bl.GetField("x"))*_xscale);
_bottomlefty = (int) (BA.ObjectToNumber(_bl.GetField("y"))*_yscale);
_bottomrightx = (int) (BA.ObjectToNumber(_br.GetField("x"))*_xscale);
_bottomrighty = (int) (BA.ObjectToNumber(_br.GetField("y"))*_yscale);
break;

case 24:
this.state = 25;
_xscale = (float) (parent.mostCurrent._panel1.getWidth()/(double)_size.Height);
_yscale = (float) (parent.mostCurrent._panel1.getHeight()/(double)_size.Width);
// In the rotated case each point's y becomes the screen x. The left and right edges may come out
// reversed, which states 31 to 36 correct.
_r.Initialize((float) BA.ObjectToNumber(_br.GetField("y")),(float) BA.ObjectToNumber(_br.GetField("x")),(float) BA.ObjectToNumber(_tl.GetField("y")),(float) BA.ObjectToNumber(_tl.GetField("x")));
_topleftx = (int) (BA.ObjectToNumber(_tl.GetField("y"))*_xscale);
_toplefty = (int) (BA.ObjectToNumber(_tl.GetField("x"))*_yscale);
_toprightx = (int) (BA.ObjectToNumber(_tr.GetField("y"))*_xscale);
_toprighty = (int) (BA.ObjectToNumber(_tr.GetField("x"))*_yscale);
_bottomleftx = (int) (BA.ObjectToNumber(_bl.GetField("y"))*_xscale);
_bottomlefty = (int) (BA.ObjectToNumber(_bl.GetField("x"))*_yscale);
_bottomrightx = (int) (BA.ObjectToNumber(_br.GetField("y"))*_xscale);
_bottomrighty = (int) (BA.ObjectToNumber(_br.GetField("x"))*_yscale);
break;

case 25:
this.state = 30;
// Returns 0 for 180 and 1 for 90. Any other orientation leaves the unmirrored values from the
// previous step.
switch (BA.switchObjectToInt(parent.mostCurrent._camex._previeworientation,180,90)) {
case 0: {
this.state = 27;
break;
}
case 1: {
this.state = 29;
break;
}
}
break;

case 27:
// 180 degrees: mirror both axes
this.state = 30;
// Mirrors the rectangle within the preview frame before scaling. With a width of 640, an x of 100
// becomes 540.
_r.Initialize(_size.Width-_r.getRight(),_size.Height-_r.getBottom(),_size.Width-_r.getLeft(),_size.Height-_r.getTop());
_topleftx = (int) ((_size.Width-BA.ObjectToNumber(_tl.GetField("x")))*_xscale);
_toplefty = (int) ((_size.Height-BA.ObjectToNumber(_tl.GetField("y")))*_yscale);
_toprightx = (int) ((_size.Width-BA.ObjectToNumber(_tr.GetField("x")))*_xscale);
_toprighty = (int) ((_size.Height-BA.ObjectToNumber(_tr.GetField("y")))*_yscale);
_bottomleftx = (int) ((_size.Width-BA.ObjectToNumber(_bl.GetField("x")))*_xscale);
_bottomlefty = (int) ((_size.Height-BA.ObjectToNumber(_bl.GetField("y")))*_yscale);
_bottomrightx = (int) ((_size.Width-BA.ObjectToNumber(_br.GetField("x")))*_xscale);
_bottomrighty = (int) ((_size.Height-BA.ObjectToNumber(_br.GetField("y")))*_yscale);
break;

case 29:
// 90 degrees: mirror the x axis only
this.state = 30;
// For a 720-high preview at scale 1, a corner at x=200, y=100 lands at screen x=620, y=200.
_r.Initialize(_size.Height-_r.getRight(),_r.getTop(),_size.Height-_r.getLeft(),_r.getBottom());
_topleftx = (int) ((_size.Height-BA.ObjectToNumber(_tl.GetField("y")))*_xscale);
_toplefty = (int) (BA.ObjectToNumber(_tl.GetField("x"))*_yscale);
_toprightx = (int) ((_size.Height-BA.ObjectToNumber(_tr.GetField("y")))*_xscale);
_toprighty = (int) (BA.ObjectToNumber(_tr.GetField("x"))*_yscale);
_bottomleftx = (int) ((_size.Height-BA.ObjectToNumber(_bl.GetField("y")))*_xscale);
_bottomlefty = (int) (BA.ObjectToNumber(_bl.GetField("x"))*_yscale);
_bottomrightx = (int) ((_size.Height-BA.ObjectToNumber(_br.GetField("y")))*_xscale);
_bottomrighty = (int) (BA.ObjectToNumber(_br.GetField("x"))*_yscale);
break;

case 30:
this.state = 31;
_intval = 0;
// Scales the rectangle edges to screen pixels, truncating each one to an int.
_intval = (int) (_r.getLeft()*_xscale);
_r.setLeft(_intval);
_intval = (int) (_r.getRight()*_xscale);
_r.setRight(_intval);
_intval = (int) (_r.getTop()*_yscale);
_r.setTop(_intval);
_intval = (int) (_r.getBottom()*_yscale);
_r.setBottom(_intval);
break;

case 31:
this.state = 34;
// Makes sure left holds the smaller x after mirroring.
if (_r.getLeft()>_r.getRight()) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
_intval = (int) (_r.getLeft());
_r.setLeft(_r.getRight());
_r.setRight(_intval);
break;

case 34:
this.state = 37;
// Swaps so that top holds the larger y, which matches the convention of state 37, where _top is
// the maximum corner y.
if (_r.getTop()<_r.getBottom()) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
_intval = (int) (_r.getTop());
_r.setTop(_r.getBottom());
_r.setBottom(_intval);
break;

case 37:
this.state = 38;
_left = 0;
_right = 0;
_top = 0;
_bottom = 0;
// The bounds of the four screen corners: left and right are the smallest and largest x, and top
// and bottom are the largest and smallest y.
_left = (int) (Common.Min(Common.Min(Common.Min(_topleftx,_bottomleftx),_toprightx),_bottomrightx));
_right = (int) (Common.Max(Common.Max(Common.Max(_topleftx,_bottomleftx),_toprightx),_bottomrightx));
_top = (int) (Common.Max(Common.Max(Common.Max(_toplefty,_bottomlefty),_toprighty),_bottomrighty));
_bottom = (int) (Common.Min(Common.Min(Common.Min(_toplefty,_bottomlefty),_toprighty),_bottomrighty));
break;

case 38:
// accept the barcode only when it covers the centre of the screen
this.state = 47;
// On a 1080x1920 screen the centre is at (540, 960). A box spanning x 400 to 700 and y 900 to 1000
// is accepted, while one spanning x 600 to 800 is not.
if (_left<Common.PerXToCurrent((float) (50),parent.mostCurrent.activityBA) && _right>Common.PerXToCurrent((float) (50),parent.mostCurrent.activityBA) && _top>Common.PerYToCurrent((float) (50),parent.mostCurrent.activityBA) && _bottom<Common.PerYToCurrent((float) (50),parent.mostCurrent.activityBA)) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
// Setting _scanning makes a later pause keep the camera open and lets resume take the fast restart
// path.
parent.mostCurrent._beeps._ss_beep_success(parent.mostCurrent.activityBA);
parent._scanning = true;
// The torch is switched off and awaited before the code is passed on.
Common.WaitFor("complete", processBA, this, parent._torch(false));
this.state = 65;
return;
case 65:
this.state = 41;
_result = (Boolean) result[0];
// The raw value reaches the registered activity's process_barcode sub after the current event
// finishes.
Common.CallSubDelayed2(processBA,parent._returnactivity,"process_barcode",(Object)(_raw));
break;

case 41:
this.state = 46;
// With restart-every-scan on, the screen closes after this code. Otherwise scanning continues on
// later frames.
if (parent._restarteveryscan) { 
this.state = 43;
}
break;

case 43:
this.state = 46;
parent._quit2();
break;

case 46:
this.state = 47;
_matched = true;
break;

case 47:
this.state = 50;
if (_matched) { 
this.state = 49;
}
break;

// Leaves the loop after an accepted barcode, so any further barcodes in the same frame are
// ignored.
case 49:
this.state = 51;
break;

case 50:
this.state = 64;
break;

case 51:
this.state = 54;
// A frame with no barcodes clears the overlay before the crosshair is redrawn.
if (_matches==0) { 
this.state = 53;
}
break;

case 53:
this.state = 54;
parent.mostCurrent._cvs.ClearRect(parent.mostCurrent._cvs.getTargetRect());
break;

case 54:
this.state = 57;
if (Common.Not(_matched)) { 
this.state = 56;
}
break;

case 56:
this.state = 57;
// Draws a crosshair at the screen centre. On 1080x1920, the horizontal line runs from x 432 to 648
// at y 960, and the vertical one runs at x 540 from y 852 to 1068, plus or minus 10% of the width.
parent.mostCurrent._cvs.Invalidate();
parent.mostCurrent._cvs.DrawLine(Common.PerXToCurrent((float) (40),parent.mostCurrent.activityBA),Common.PerYToCurrent((float) (50),parent.mostCurrent.activityBA),Common.PerXToCurrent((float) (60),parent.mostCurrent.activityBA),Common.PerYToCurrent((float) (50),parent.mostCurrent.activityBA),Colors.Yellow,(float) (2));
parent.mostCurrent._cvs.DrawLine(Common.PerXToCurrent((float) (50),parent.mostCurrent.activityBA),(float) (Common.PerYToCurrent((float) (50),parent.mostCurrent.activityBA)-Common.PerXToCurrent((float) (10),parent.mostCurrent.activityBA)),Common.PerXToCurrent((float) (50),parent.mostCurrent.activityBA),(float) (Common.PerYToCurrent((float) (50),parent.mostCurrent.activityBA)+Common.PerXToCurrent((float) (10),parent.mostCurrent.activityBA)),Colors.Yellow,(float) (2));
break;

case 57:
this.state = 58;
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 62;
break;

case 61:
this.state = 62;
this.catchState = 0;
// Any failure during detection or delivery closes the scanner without the error toast.
parent._quit2();
break;

case 62:
this.state = -1;
this.catchState = 0;
break;

            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Raised by the camera object once it has opened, under the Camera1 event prefix given to
 * _camex._initialize.
 */
public static void  _camera1_ready(boolean _success) throws Exception{
ResumableSub_Camera1_Ready rsub = new ResumableSub_Camera1_Ready(null,_success);
rsub.resume(processBA, null);
}
/**
 * After yielding once and then 100 ms, it sets JPEG quality 90, continuous autofocus, the saved
 * zoom, the first supported frame-rate range and the torch. It sets a centred focus area when one
 * is supported, waits another 100 ms and starts the preview. Any failed step, a false ready flag
 * or a failed start ends scanning through _quit, which shows the error toast.
 */
public static class ResumableSub_Camera1_Ready extends BA.ResumableSub {
public ResumableSub_Camera1_Ready(gtl.stockmatedemo.bcscanner parent,boolean _success) {
this.parent = parent;
this._success = _success;
}
gtl.stockmatedemo.bcscanner parent;
boolean _success;
List _l = null;
int[] _range = null;
CanvasWrapper.RectWrapper _rect1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("125296897","cam rdy",0);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 30;
return;
case 30:
this.state = 1;
break;

case 1:
this.state = 26;
if (_success) { 
this.state = 3;
}else {
this.state = 25;
}
break;

case 3:
this.state = 4;
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 31;
return;
case 31:
this.state = 4;
break;

case 4:
this.state = 23;
this.catchState = 22;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 22;
parent.mostCurrent._camex._setjpegquality((int) (90));
parent.mostCurrent._camex._setcontinuousautofocus();
// Maps the percentage to the camera's zoom range. For example, 50% of a maximum of 30 gives 15.
parent.mostCurrent._camex._setzoom((int) (parent._zoom/100.0*parent.mostCurrent._camex._getmaxzoom()));
_l = new List();
_range = new int[(int) (2)];
_l = parent.mostCurrent._camex._getsupportedpreviewfpsrange();
break;

case 7:
this.state = 10;
if (_l.getSize()>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Each list entry is an int array holding the minimum and maximum frame rate. Only the first entry
// is used.
_range = (int[])(_l.Get((int) (0)));
parent.mostCurrent._camex._setpreviewfpsrange(_range[(int) (0)],_range[(int) (1)]);
break;

case 10:
this.state = 11;
parent.mostCurrent._camex._commitparameters();
// Reapplies the stored torch state after the parameters are committed. The call is not awaited.
Common.CallSubNew2(processBA,bcscanner.getObject(),"torch",(Object)(parent._torchon));
_rect1 = new CanvasWrapper.RectWrapper();
// A square centred on the origin, passed with weight 1000 and applied only when the camera
// supports focus areas.
_rect1.Initialize((int) (-100),(int) (-100),(int) (100),(int) (100));
break;

case 11:
this.state = 14;
if (parent.mostCurrent._camex._getmaxnumfocusareas()>0) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
parent.mostCurrent._camex._setfocusarea(_rect1,(int) (1000));
break;

case 14:
this.state = 15;
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 32;
return;
case 32:
this.state = 15;
break;

case 15:
this.state = 20;
this.catchState = 19;
this.state = 17;
break;

case 17:
this.state = 20;
this.catchState = 19;
// The start-preview result decides success. An exception here goes to state 19, which also marks
// failure.
_success = parent.mostCurrent._camex._startpreview();
break;

case 19:
this.state = 20;
this.catchState = 22;
_success = false;
break;

case 20:
this.state = 23;
this.catchState = 22;
break;

case 22:
this.state = 23;
this.catchState = 0;
_success = false;
break;

case 23:
this.state = 26;
this.catchState = 0;
break;

case 25:
this.state = 26;
_success = false;
break;

case 26:
this.state = 29;
if (Common.Not(_success)) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
// Cleared so that a later resume does not try the fast restart on a camera that failed.
parent._scanning = false;
parent._quit();
break;

case 29:
this.state = -1;
break;

            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Releases the current camera, flips the requested side and reopens it. The result is not awaited.
 */
public static String  _changecamera_click() throws Exception{
mostCurrent._camex._release();
_frontcamera = Common.Not(_frontcamera);
_initializecamera();
return "";
}
/**
 * Has an empty body. It shares its name with the complete event that the WaitFor calls on
 * resumable subs wait for.
 */
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Builds a barcode detector from the app context. Its format mask ORs together the Barcode static
 * fields named in the list, so an empty list gives a mask of 0, and _resume passes ALL_FORMATS.
 * Frames are analysed only if the built detector reports itself operational.
 */
public static String  _createdetector(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
anywheresoftware.b4j.object.JavaObject _c = null;
anywheresoftware.b4j.object.JavaObject _builder = null;
anywheresoftware.b4j.object.JavaObject _barcode = null;
int _v = 0;
int _i = 0;
String _barcodefield = "";
_c = new anywheresoftware.b4j.object.JavaObject();
_c.InitializeContext(processBA);
_builder = new anywheresoftware.b4j.object.JavaObject();
_builder.InitializeNewInstance("com/google/android/gms/vision/barcode/BarcodeDetector.Builder".replace("/","."),new Object[]{_c.getObject()});
_barcode = new anywheresoftware.b4j.object.JavaObject();
_barcode.InitializeStatic("com/google/android/gms/vision/barcode/Barcode".replace("/","."));
_v = (int) (0);
{
final int step30 = 1;
final int limit30 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit30 ;_i = _i + step30 ) {
_barcodefield = BA.ObjectToString(_l.Get(_i));
// Each list entry is read as a field name on the Barcode class, and that field's integer value is
// merged into the mask.
_v = Bit.Or(_v,(int)(BA.ObjectToNumber(_barcode.GetField(_barcodefield))));
 }
};
_builder.RunMethod("setBarcodeFormats",new Object[]{(Object)(_v)});
_detector = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[])(Common.Null)));
_searchforbarcodes = BA.ObjectToBoolean(_detector.RunMethod("isOperational",(Object[])(Common.Null)));
return "";
}
/**
 * Runs for each new instance through the globals event. It gives it new view wrappers and a new
 * camera object, and arms the start-up timing log.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldrawing = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cvs = new anywheresoftware.b4a.objects.B4XCanvas();
mostCurrent._btnflash = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
_starttime = (long) (0);
_firstpreview = true;
mostCurrent._camex = new gtl.stockmatedemo.cameraexclass();
return "";
}
/**
 * Returns a wrapper for the running sub, so callers can WaitFor its complete event and receive the
 * permission result.
 */
public static Common.ResumableSubWrapper  _initializecamera() throws Exception{
ResumableSub_InitializeCamera rsub = new ResumableSub_InitializeCamera(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Holds the permission name and the granted flag delivered by the permission event.
 */
public static class ResumableSub_InitializeCamera extends BA.ResumableSub {
public ResumableSub_InitializeCamera(gtl.stockmatedemo.bcscanner parent) {
this.parent = parent;
}
gtl.stockmatedemo.bcscanner parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Asks for the camera permission, waits for activity_permissionresult, and only opens the
    // camera if it was granted. The sub completes with the permission result.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
Common.LogImpl("125100289","Initialize",0);
// The request goes through the starter module's permission object. Its answer arrives as
// activity_permissionresult, which the WaitFor below consumes.
parent.mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.CAMERA");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// The event passes the permission name first and the granted flag second.
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 1:
this.state = 4;
if (_result) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// The panel hosts the preview. The class and the Camera1 prefix route the camera's ready and
// preview events to _camera1_ready and _camera1_preview here.
parent.mostCurrent._camex._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._panel1,parent._frontcamera,bcscanner.getObject(),"Camera1");
// The side actually opened may differ from the one requested, so the flag follows the camera.
parent._frontcamera = parent.mostCurrent._camex._front;
break;

case 4:
this.state = -1;
// Completes with the permission result, not with whether the camera opened. Opening is reported
// later through _camera1_ready.
Common.ReturnFromResumableSub(this, _result);
return;

            }
        }
    }
}
/**
 * Runs once per process and sets the defaults. The throttle is 200 ms, and restart-every-scan
 * stays true until activity_create reads the setting.
 */
public static String  _process_globals() throws Exception{
_frontcamera = false;
_detector = new anywheresoftware.b4j.object.JavaObject();
_searchforbarcodes = false;
_lastpreview = (long) (0);
_intervalbetweenpreviewsms = (int) (200);
_torchon = false;
_zoom = (int) (0);
_scanning = false;
_quitting = false;
_returnactivity = new Object();
_restarteveryscan = true;
return "";
}
/**
 * The error path. It shows a toast, tells the registered activity to pause scanning, then turns
 * the torch off without waiting, releases the camera if it is open and finishes the screen.
 */
public static String  _quit() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Error opening camera. Please wait a few seconds then try again."),true);
Common.CallSubDelayed(processBA,_returnactivity,"pausescan");
_torch(false);
if (mostCurrent._camex.IsInitialized()) { 
mostCurrent._camex._release();};
_scanning = false;
_quitting = false;
mostCurrent._activity.Finish();
return "";
}
/**
 * The normal close. It does the same teardown as _quit but without the toast and without notifying
 * the registered activity.
 */
public static String  _quit2() throws Exception{
_torch(false);
if (mostCurrent._camex.IsInitialized()) { 
mostCurrent._camex._release();};
_scanning = false;
_quitting = false;
mostCurrent._activity.Finish();
return "";
}
/**
 * Queued by _activity_resume. It runs the restart sequence as a resumable sub.
 */
public static void  _resume() throws Exception{
ResumableSub_resume rsub = new ResumableSub_resume(null);
rsub.resume(processBA, null);
}
/**
 * Yields once and records the start time. If _quitting is set, it clears it and stops. If a
 * previous scan left the camera open, it tries to restart the preview and the torch; on failure it
 * releases the camera and waits 1 s. If nothing has started yet, it requests permission, opens the
 * camera and builds the detector. When none of this succeeds, the activity is finished.
 */
public static class ResumableSub_resume extends BA.ResumableSub {
public ResumableSub_resume(gtl.stockmatedemo.bcscanner parent) {
this.parent = parent;
}
gtl.stockmatedemo.bcscanner parent;
boolean _started = false;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("125034753","resume",0);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 42;
return;
case 42:
this.state = 1;
parent._firstpreview = true;
parent._starttime = DateTime.getNow();
break;

case 1:
this.state = 4;
// A pending quit only clears the flag. The camera is not touched and the activity is not finished
// here.
if (parent._quitting) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._quitting = false;
return;

case 4:
this.state = 5;
_started = false;
break;

case 5:
this.state = 23;
// The fast path applies only when the pause merely stopped the preview after an accepted barcode.
if (parent.mostCurrent._camex.IsInitialized() && parent._scanning) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
Common.LogImpl("125034765","preview only",0);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 43;
return;
case 43:
this.state = 8;
break;

case 8:
this.state = 19;
this.catchState = 18;
this.state = 10;
break;

case 10:
this.state = 11;
this.catchState = 18;
break;

case 11:
this.state = 16;
// A true result counts as started only after the torch state has been queued. A false result falls
// through to the full restart.
if (parent.mostCurrent._camex._startpreview()) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 44;
return;
case 44:
this.state = 16;
Common.CallSubDelayed2(processBA,bcscanner.getObject(),"torch",(Object)(parent._torchon));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 45;
return;
case 45:
this.state = 16;
_started = true;
break;

case 15:
this.state = 16;
_started = false;
break;

case 16:
this.state = 19;
break;

case 18:
this.state = 19;
this.catchState = 0;
_started = false;
Common.LogImpl("125034779","failed to resume",0);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 46;
return;
case 46:
this.state = 19;
break;

case 19:
this.state = 22;
this.catchState = 0;
if (!_started) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
Common.LogImpl("125034783","failed",0);
// Releases the camera, then waits a second before the full restart tries to reopen it.
parent.mostCurrent._camex._release();
Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 47;
return;
case 47:
this.state = 22;
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 38;
// Reached after a failed fast path as well as when the fast path did not apply.
if (Common.Not(_started)) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
Common.LogImpl("125034790","restart cam",0);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 48;
return;
case 48:
this.state = 26;
break;

case 26:
this.state = 37;
this.catchState = 36;
this.state = 28;
break;

case 28:
this.state = 29;
this.catchState = 36;
// result[0] carries the permission result from ResumableSub_InitializeCamera. A denied permission
// leaves _started false, so the activity finishes.
Common.WaitFor("complete", processBA, this, parent._initializecamera());
this.state = 49;
return;
case 49:
this.state = 29;
_result = (Boolean) result[0];
break;

case 29:
this.state = 34;
if (_result) { 
this.state = 31;
}else {
this.state = 33;
}
break;

case 31:
this.state = 34;
Common.LogImpl("125034795","initialised",0);
// Builds the detector for every format only after the permission was granted and the camera was
// asked to open.
_createdetector(Common.ArrayToList(new Object[]{(Object)("ALL_FORMATS")}));
_started = true;
break;

case 33:
this.state = 34;
_started = false;
break;

case 34:
this.state = 37;
break;

case 36:
this.state = 37;
this.catchState = 0;
_started = false;
break;

case 37:
this.state = 38;
this.catchState = 0;
break;

case 38:
this.state = 41;
if (Common.Not(_started)) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
// Closes the screen without notifying the registered activity.
parent.mostCurrent._activity.Finish();
break;

case 41:
this.state = -1;
break;

            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Only user moves change the zoom, and only on cameras that support it. For example, a value of 40
 * with a maximum zoom of 60 sets 24 and stores 40 for the next camera setup.
 */
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
if (mostCurrent._camex._iszoomsupported()) { 
mostCurrent._camex._setzoom((int) (_value/100.0*mostCurrent._camex._getmaxzoom()));
mostCurrent._camex._commitparameters();
_zoom = _value;
 };
 };
return "";
}
/**
 * The caller registers itself here to receive process_barcode and pausescan calls. Until then the
 * default is a plain Object.
 */
public static String  _start(Object _activi) throws Exception{
_returnactivity = _activi;
return "";
}
/**
 * Returns a wrapper whose complete event carries true after the flash mode was set, or was
 * skipped, and false after an exception.
 */
public static Common.ResumableSubWrapper  _torch(boolean _on) throws Exception{
ResumableSub_torch rsub = new ResumableSub_torch(null,_on);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Sets the flash mode to torch or off and commits it, but only when the camera is initialised. It
 * then yields once and completes with true. When there is no camera, it still completes true.
 */
public static class ResumableSub_torch extends BA.ResumableSub {
public ResumableSub_torch(gtl.stockmatedemo.bcscanner parent,boolean _on) {
this.parent = parent;
this._on = _on;
}
gtl.stockmatedemo.bcscanner parent;
boolean _on;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
break;

case 4:
this.state = 17;
// The on branch goes through states 6 to 10 and the off branch through states 12 to 16. Both meet
// at state 17.
if (_on) { 
this.state = 6;
}else {
this.state = 12;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
// An uninitialised camera makes the call a no-op rather than an error.
if (parent.mostCurrent._camex.IsInitialized()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
parent.mostCurrent._camex._setflashmode("torch");
parent.mostCurrent._camex._commitparameters();
break;

case 10:
this.state = 17;
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
if (parent.mostCurrent._camex.IsInitialized()) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
parent.mostCurrent._camex._setflashmode("off");
parent.mostCurrent._camex._commitparameters();
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 20;
// Yields to the message queue once before completing with true. The exception path in state 19
// completes with false without yielding.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 21;
return;
case 21:
this.state = 20;
break;

case 19:
this.state = 20;
this.catchState = 0;
// Logs the failure and completes with false, so waiting callers read false in result[0].
Common.LogImpl("125755664","Failed in torch",0);
Common.ReturnFromResumableSub(this, false);
return;

case 20:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, true);
return;

            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
