package gtl.stockmatedemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that most recently became active; onPause clears it unless dontPause is set,
	 * and the static handlers reach views only through it, so it must be non-null while any of
	 * them run.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width; it stops further polling for the
	 * current instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared straight after, so it is true
	 * only for the first creation in this process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide defaults are assigned once per process
     * and not reset by a later activity creation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists, looked up on the first key event so later presses skip the
     * lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public ButtonWrapper _btnoutlets = null;
	/**
	 * Both backup paths are derived from _home_folder whenever it is resolved, in _activity_create
	 * and in the resume flow.
	 */
	public static String _autobackup_folder = "";
	public static String _backup_folder = "";
	public ButtonWrapper _btncount = null;
	public static boolean _btverbosemode = false;
	public static String _clientid = "";
	public static int _corner_radius = 0;
	public static boolean _count_clicked = false;
	public static String _customer_name = "";
	public static boolean _demo = false;
	public static String _deviceidstring = "";
	public ButtonWrapper _btnexit = null;
	public static boolean _doing_food = false;
	public static String _features = "";
	public static String _ftpsettingsfile = "";
	/**
	 * Full screen width and height in pixels, swapped in _activity_create so that _fullx holds the
	 * shorter side.
	 */
	public static int _fullx = 0;
	public static int _fully = 0;
	public static String _hh_prefix = "";
	public ButtonWrapper _btnok = null;
	public static String _hhnum = "";
	public static String _home_folder = "";
	public static String _outlet_name = "";
	public static String _outlet_folder = "";
	public static String _title = "";
	/**
	 * True at process start and after exit or a reauthorisation request; while true, the resume
	 * flow asks for authorisation again.
	 */
	public static boolean _main_first_time = false;
	public static String _majorversion = "";
	public static String _minorversion = "";
	public static String _nextcheckindate = "";
	public static long _numberofoutlets = 0L;
	public LabelWrapper _lblcurrent_outlet = null;
	public LabelWrapper _lblcopyright = null;
	public static long _my_deviceid = 0L;
	public static long _outlet_id = 0L;
	public LabelWrapper _lblcopyright2 = null;
	public static boolean _running_on_scanner = false;
	public ImageViewWrapper _imageview1 = null;
	public static String _scripturl = "";
	public ImageViewWrapper _btimageview = null;
	public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollviewcopyright = null;
	public static boolean _camerascanning = false;
	public static float _menutextheight = 0f;
	public ImageViewWrapper _barcodeview = null;
	public LabelWrapper _btlabel = null;
	public static boolean _authorised = false;
	/**
	 * Set for the length of the resume flow so that a second resume arriving while it waits on a
	 * dialog returns at once.
	 */
	public static boolean _resuming = false;
	public static boolean _readingcountfile = false;
	public static boolean _restoring_manual = false;
	/**
	 * Set by preauth and cleared at the end of newauth, so at most one authorisation run is
	 * pending at a time.
	 */
	public static boolean _authorising = false;
	public _smclasses _classes = null;
	public static boolean _senderrors = false;
	public static boolean _updateavailable = false;
	public static String _userid = "";
	public static String _versionfile = "";
	public static long _z_max_count = 0L;
	public dateutils _dateutils = null;
	public starter _starter = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	public sm_count _sm_count = null;
	public outlets _outlets = null;
	public flagfile _flagfile = null;
	public scanner _scanner = null;
	public bcscanner _bcscanner = null;
	public beeps _beeps = null;
	public bluetooth _bluetooth = null;
	public bluetoothservice _bluetoothservice = null;
	public import_product _import_product = null;
	public settingsfile _settingsfile = null;
	public statemanager _statemanager = null;
	public unknownbarcode _unknownbarcode = null;
	public barcodesform _barcodesform = null;
	public select_location _select_location = null;
	public selectproduct _selectproduct = null;
	public addproduct _addproduct = null;
	public amendments _amendments = null;
	public amendments_old _amendments_old = null;
	public audittrail _audittrail = null;
	public b4a_scale _b4a_scale = null;
	public consumptionreport _consumptionreport = null;
	public countcheck _countcheck = null;
	public edit_locations _edit_locations = null;
	public ftpsettings _ftpsettings = null;
	public import_outlets _import_outlets = null;
	public viewfile2 _viewfile2 = null;
	public keyboard _keyboard = null;
	public restore _restore = null;
	public selectoutlet _selectoutlet = null;
	public settings _settings = null;
	public titles _titles = null;
	public viewfile _viewfile = null;
	public intentlistener _intentlistener = null;
	public constants _constants = null;

@Override
    public void onCreate(Bundle savedInstanceState) {
		
        // The runtime context is created once per process; a later onCreate reuses it and finishes
        // any older instance still held in previousOne.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			// Event subs are looked up by name on this class, and the display density is stored so
			// dip sizes convert to pixels.
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The old instance is only finished if it is still alive and is not this instance.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event, so events
        // aimed at it are not delivered against a half-built screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true; the same
        // WaitForLayout object is handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a real size, then fixes that size into the layout
	 * params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of zero means the layout has not been measured yet, so the check is posted
			// again instead of building views against a zero-size screen.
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
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending, in which case
        // only the newer one is built.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.main");
        // The activity context is shared with the process only through a weak reference, so
        // holding it does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the per-activity globals, and both before
        // activity_create, because the create handler reads both sets of fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs app code that can start another screen and replace mostCurrent; in
		// that case this instance does not go on to raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on SDK 11 or later, so the menu
        // is rebuilt after the create handler has added its items.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are kept in order of addition and turned into real menu entries in
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, and any reflection failure is just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
        // A hook that returns true takes over the menu entirely; with no stored items the menu is
        // not shown.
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
				        // The value 1 passed to setShowAsAction is the platform flag that shows
				        // the item in the action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased because subs are looked up in lowercase; for example an
			// item with event name "Save" raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item goes to the listener set in
    // onCreateOptionsMenu or to the base class.
    if (item.getItemId() == android.R.id.home) {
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, so screens without a handler pay no cost on
       // focus changes.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before the keypress event is considered.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On SDK 18 and later the back key is handled on a later pass of the message loop and
            // reported as consumed at once; other keys get a direct answer.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
            		android.os.Build.VERSION.SDK_INT >= 18) {
            	HandleKeyDelayed hk = new HandleKeyDelayed();
            	hk.kc = keyCode;
            	BA.handler.post(hk);
            	return true;
			}
            else {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			if (hk.runDirectly(keyCode))
			    return true;
			}
		}
		return false;
	}
	private class HandleKeyDelayed implements Runnable{
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key; a false result for back
		 * finishes the activity, and other keys fall through to the system.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
    private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
			// As with key down, a null or true result from activity_keyup consumes the key;
			// otherwise the base class handles it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
			    return true;
		}
		return false;
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it and not the one that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run yet, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open dialogs are dismissed before the pause event so they do not outlive the window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the event still fires, but the activity stays marked as running and
        // mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause without finishing keeps a weak reference so a later onCreate can finish this
        // stale instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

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
        // The resume event is posted, not raised here, so it runs after the framework's own resume
        // work has completed.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// If another instance became current before this message ran, the resume is dropped so
			// it does not reach the wrong screen.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // Results go first to the runtime, which routes them to whatever started the request, and
        // then to any hook, which receives only the request and result codes.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission; a grant result of 0 is the
        // platform's granted value, so the event gets true only for granted permissions.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * True if any listed screen has a non-null mostCurrent, which happens between its creation and a
 * pause that clears it.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (import_product.mostCurrent != null);
vis = vis | (bluetooth.mostCurrent != null);
vis = vis | (outlets.mostCurrent != null);
vis = vis | (unknownbarcode.mostCurrent != null);
vis = vis | (barcodesform.mostCurrent != null);
vis = vis | (selectproduct.mostCurrent != null);
vis = vis | (select_location.mostCurrent != null);
vis = vis | (addproduct.mostCurrent != null);
vis = vis | (audittrail.mostCurrent != null);
vis = vis | (bcscanner.mostCurrent != null);
vis = vis | (consumptionreport.mostCurrent != null);
vis = vis | (countcheck.mostCurrent != null);
vis = vis | (edit_locations.mostCurrent != null);
vis = vis | (ftpsettings.mostCurrent != null);
vis = vis | (import_outlets.mostCurrent != null);
vis = vis | (keyboard.mostCurrent != null);
vis = vis | (restore.mostCurrent != null);
vis = vis | (selectoutlet.mostCurrent != null);
vis = vis | (settings.mostCurrent != null);
vis = vis | (sm_count.mostCurrent != null);
vis = vis | (viewfile.mostCurrent != null);
vis = vis | (viewfile2.mostCurrent != null);
return vis;}

public static String  _activity_create(boolean _firstTime) throws Exception{
Reflection _r = null;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
// LoadLayout binds the views of the Main layout to this activity before any of them are positioned
// below.
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
// The current outlet is cleared on every creation, so the resume flow starts with no outlet unless
// the settings read sets one.
_outlet_folder = "";
_outlet_id = (long) (0);
_outlet_name = "";
_r = new Reflection();
_doing_food = anywheresoftware.b4a.keywords.Common.False;
// The helper objects must be created before Utils is initialised and before any settings are read
// through them.
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
mostCurrent._settingsfile._read_settings_file(mostCurrent.activityBA);
_doing_food = anywheresoftware.b4a.keywords.Common.False;
_demo = anywheresoftware.b4a.keywords.Common.True;
// With _doing_food false and _demo true as set just above, the demo branch is taken; for example a
// major version "11_2" and minor "g" give a version part of "11.2g" after the underscore becomes a
// dot.
if (_doing_food) { 
_title = "StockMate Food "+_majorversion.replace("_",".")+_minorversion;
_hh_prefix = "hf";
 }else if(_demo) { 
_title = "StockMate Demo "+_majorversion.replace("_",".")+_minorversion;
_hh_prefix = "hh";
 }else {
_title = "StockMate Liquor "+_majorversion.replace("_",".")+_minorversion;
_hh_prefix = "hh";
 };
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,_title);
// The intent listener service is started here and again on every resume.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._intentlistener.getObject()));
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
// _home_folder is assigned three times and the last assignment, the default external safe
// directory, is the value kept.
_home_folder = _rp.GetSafeDirDefaultExternal("");
_home_folder = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_home_folder = _rp.GetSafeDirDefaultExternal("");
mostCurrent._settingsfile._read_settings_file(mostCurrent.activityBA);
_define_buttons();
_backup_folder = _home_folder+"/Backup";
_autobackup_folder = _home_folder+"/AutoBackup";
_create_folders();
mostCurrent._imageview1.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._imageview1.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_running_on_scanner = mostCurrent._classes.Barcode_Utils._is_scanner_device();
// _main_first_time is true from process start, so the outlet id is forced back to 0 on the first
// creation even if the settings supplied one.
if (_main_first_time) { 
_outlet_id = (long) (0);
 };
// Date and time formats are set process-wide, so every screen that formats dates afterwards uses
// them.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d MMM yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// PerXToCurrent and PerYToCurrent with 100 give the full screen size in pixels.
_fullx = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_fully = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
// keep FullX as the shorter side
if (_fullx>_fully) { 
int _tempx = 0;
_tempx = _fullx;
_fullx = _fully;
_fully = _tempx;
 };
_r.Target = (Object)(mostCurrent._scrollviewcopyright.getObject());
_r.RunMethod2("setVerticalScrollBarEnabled","False","java.lang.boolean");
mostCurrent._btimageview.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btimageview.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btlabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btlabel.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
return "";
}
/**
 * Runs the resume flow as a resumable sub; it returns to the caller at the first wait and
 * continues when the awaited event arrives.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step; a step sets the next state and breaks to loop on, while a wait stores a
 * resume state and returns so the runtime can call resume again with the result. State -1 ends the
 * flow.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(main parent) {
this.parent = parent;
}
main parent;
String _my_str = "";
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;
int _res = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
errorfile _ef = null;
@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
this.state = 27;
// When a resume is already in progress the flow jumps straight to the end, so overlapping resumes
// do not run the steps twice.
if (anywheresoftware.b4a.keywords.Common.Not(_resuming)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_resuming = anywheresoftware.b4a.keywords.Common.True;
// The three main buttons stay hidden until _set_buttons decides their visibility at the end of
// authorisation or of this flow.
mostCurrent._btnoutlets.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncount.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.False);
_my_str = "";
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._intentlistener.getObject()));
_define_buttons();
 if (true) break;

case 4:
this.state = 11;
// Storage access is only requested when no home folder has been resolved; otherwise the flow skips
// to building the folder paths.
if ((_home_folder).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
mostCurrent._classes.Utils._set_file_names();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
// The flow waits for the activity_permissionresult event raised by onRequestPermissionsResult; its
// first value is the permission and the second whether it was granted.
_rp.CheckAndRequest(processBA,_rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 7:
this.state = 10;
// A denied permission shows a message, waits for it to be closed, then exits the application; a
// granted one goes on to resolve the home folder.
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cannot continue without storage access."),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 10;
_res = (Integer) result[0];
;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 10:
this.state = 11;
// As in _activity_create, the last of the three assignments decides the home folder.
_home_folder = _rp.GetSafeDirDefaultExternal("");
_home_folder = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_home_folder = _rp.GetSafeDirDefaultExternal("");
 if (true) break;

case 11:
this.state = 12;
_backup_folder = _home_folder+"/Backup";
_autobackup_folder = _home_folder+"/AutoBackup";
// Backup paths and settings are refreshed on every resume, so values changed on other screens are
// picked up here.
mostCurrent._settingsfile._read_settings_file(mostCurrent.activityBA);
if (true) break;

case 12:
this.state = 17;
// An outlet is shown when one has an id, or in the demo when only an outlet folder is set; for
// example name "Bar" with id 12 shows "Bar" on one line and "(12)" on the next.
if (_outlet_id!=0 || (_demo && (_outlet_folder).equals("") == false)) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
_my_str = _outlet_name+anywheresoftware.b4a.keywords.Common.CRLF+"("+BA.NumberToString(_outlet_id)+")";
mostCurrent._lblcurrent_outlet.setText(BA.ObjectToCharSequence(_my_str));
 if (true) break;

case 16:
this.state = 17;
mostCurrent._lblcurrent_outlet.setText(BA.ObjectToCharSequence(""));
 if (true) break;

case 17:
this.state = 18;
_define_buttons();
_fullx = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_fully = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas.Initialize(mostCurrent._activity.getObject());
// The height of a sample string in FontAwesome at 1.6 times the button font size is stored for
// other screens that size menu rows.
_menutextheight = (float) (_canvas.MeasureStringHeight("TBypq",anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME(),(float) (mostCurrent._settingsfile._buttonfontsize*1.6)));
 if (true) break;

case 18:
this.state = 23;
// Authorisation runs on the first pass and whenever it has not succeeded; it is called delayed so
// it starts after this flow returns.
if (_main_first_time || anywheresoftware.b4a.keywords.Common.Not(_authorised)) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"preauth");
 if (true) break;

case 22:
this.state = 23;
_set_buttons();
 if (true) break;

case 23:
this.state = 26;
// Error files are sent at most once per process: _senderrors starts true and is cleared before
// sending, and only once a device id above 0 is known.
if (_my_deviceid>0 && _senderrors) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_senderrors = anywheresoftware.b4a.keywords.Common.False;
_ef = new errorfile();
_ef._initialize(processBA);
_ef._sendfiles();
 if (true) break;

case 26:
this.state = 27;
_create_folders();
// _resuming is cleared here even when authorisation is still pending through preauth, so a later
// resume can run again.
_resuming = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 27:
this.state = -1;
 if (true) break;

            }
        }
    }
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Sizes and places the main views relative to the screen; it is called on create and twice per
 * resume so the layout follows the current screen size.
 */
public static String  _define_buttons() throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _drawable = null;
_drawable = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_drawable.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (152),(int) (251),(int) (152)),anywheresoftware.b4a.keywords.Common.Colors.White});
_drawable.setCornerRadius((float) (_corner_radius));
mostCurrent._btnok.setBackground((android.graphics.drawable.Drawable)(_drawable.getObject()));
int _buttonsize = 0;
// Each button is a square 20 percent of the screen height, centred at 30, 55 and 80 percent down;
// for example at 1600 pixels high the size is 320, so the outlets button top is 480 minus 160,
// which is 320.
_buttonsize = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA);
mostCurrent._btnoutlets.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA)-(_buttonsize/(double)2)));
mostCurrent._btncount.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),mostCurrent.activityBA)-(_buttonsize/(double)2)));
mostCurrent._btnexit.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA)-(_buttonsize/(double)2)));
// The buttons share one horizontal centre; for example at 900 pixels wide each left edge is 450
// minus 160, which is 290.
mostCurrent._btnoutlets.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-(_buttonsize/(double)2)));
mostCurrent._btncount.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-(_buttonsize/(double)2)));
mostCurrent._btnexit.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-(_buttonsize/(double)2)));
mostCurrent._btnoutlets.setWidth(_buttonsize);
mostCurrent._btnoutlets.setHeight(_buttonsize);
mostCurrent._btnexit.setWidth(_buttonsize);
mostCurrent._btnexit.setHeight(_buttonsize);
mostCurrent._btncount.setWidth(_buttonsize);
mostCurrent._btncount.setHeight(_buttonsize);
mostCurrent._btnoutlets.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize*1.4));
mostCurrent._btnexit.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize*1.4));
mostCurrent._btncount.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize*1.4));
mostCurrent._btimageview.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btimageview.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btimageview.setTop(mostCurrent._imageview1.getTop());
// The transfer icon sits at the top right, 10 dip in from the edge and level with imageview1.
mostCurrent._btimageview.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btimageview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._barcodeview.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (43)));
mostCurrent._barcodeview.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (43)));
mostCurrent._barcodeview.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._barcodeview.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblcurrent_outlet.setLeft((int) (mostCurrent._imageview1.getLeft()+mostCurrent._imageview1.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// The width subtracts the left edge twice so the label has the same margin on both sides; for
// example a left of 150 on a 900 pixel screen gives a width of 600.
mostCurrent._lblcurrent_outlet.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._lblcurrent_outlet.getLeft()-mostCurrent._lblcurrent_outlet.getLeft()));
mostCurrent._lblcurrent_outlet.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._lblcurrent_outlet.setTextSize(mostCurrent._settingsfile._outletslistfontsize);
mostCurrent._btlabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btlabel.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The transfer label is placed over the transfer icon at the same size, so both take the same taps
// through the click handlers below.
mostCurrent._btlabel.setTop(mostCurrent._btimageview.getTop());
mostCurrent._btlabel.setLeft(mostCurrent._btimageview.getLeft());
mostCurrent._btlabel.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize*2));
return "";
}
public static String  _btimageview_click() throws Exception{
// The demo never opens the transfer screen; otherwise verbose mode is off for a short tap, the log
// text is cleared, and the count screen is told an outlet change may follow.
if (_demo) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("File transfers are disabled in the demonstration app"),BA.ObjectToCharSequence("Demo version"),processBA);
 }else {
_btverbosemode = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Bluetooth"));
mostCurrent._bluetooth._logtext = "";
mostCurrent._sm_count._new_outlet = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _btimageview_longclick() throws Exception{
if (_demo) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("File transfers are disabled in the demonstration app"),BA.ObjectToCharSequence("Demo version"),processBA);
 }else {
// A long tap differs from a tap only in turning verbose mode on before the transfer screen opens.
_btverbosemode = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Bluetooth"));
mostCurrent._bluetooth._logtext = "";
mostCurrent._sm_count._new_outlet = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _btlabel_click() throws Exception{
_btimageview_click();
return "";
}
public static String  _btlabel_longclick() throws Exception{
_btimageview_longclick();
return "";
}
public static String  _btncount_click() throws Exception{
// The count screen is told to rebuild its product list and forget the last code before it opens.
_count_clicked = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._sm_count._old_code = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("SM_Count"));
return "";
}
public static String  _btnexit_click() throws Exception{
// Settings are saved before exit, and an exit entry is written to the outlet trail only when an
// outlet is open.
mostCurrent._settingsfile._write_settings_file(mostCurrent.activityBA);
if (_outlet_id!=0) { 
mostCurrent._classes.OutletTrailFile._write_outlet_trail("Program exited",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
// Setting the first-time flag before exiting means the authorisation path is taken if this process
// resumes again.
_main_first_time = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
/**
 * A long press on Exit offers a fresh authorisation check and, if that is declined, a
 * twice-confirmed reset of all ids.
 */
public static void  _btnexit_longclick() throws Exception{
ResumableSub_btnExit_LongClick rsub = new ResumableSub_btnExit_LongClick(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnExit_LongClick extends BA.ResumableSub {
public ResumableSub_btnExit_LongClick(main parent) {
this.parent = parent;
}
main parent;
newsecurity _security = null;
int _res = 0;
@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = 1;
_security = new newsecurity();
_security._initialize(mostCurrent.activityBA,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject())),mostCurrent._classes);
// Each dialog result arrives through the msgbox_result wait and is stored in _res before the next
// branch compares it with the positive response.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Check authorisation now?"),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 1;
_res = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 14;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 14;
_main_first_time = anywheresoftware.b4a.keywords.Common.True;
// Setting _main_first_time before rerunning the resume flow forces it to request authorisation;
// the rerun returns at once if a resume is already in progress.
_activity_resume();
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Reset all ID's now? This could lock you out of StockMate."+anywheresoftware.b4a.keywords.Common.CRLF+""+anywheresoftware.b4a.keywords.Common.CRLF+"*** WARNING - only do this under direction from Examplesoft ***"),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 16;
return;
case 16:
this.state = 6;
_res = (Integer) result[0];
;
if (true) break;

case 6:
this.state = 13;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to reset all ID's now? This could lock you out of StockMate."+anywheresoftware.b4a.keywords.Common.CRLF+""+anywheresoftware.b4a.keywords.Common.CRLF+"*** WARNING - only do this under direction from Examplesoft ***"),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 9;
_res = (Integer) result[0];
;
if (true) break;

case 9:
this.state = 12;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// After the reset the ids and customer name are replaced with placeholder values, and the resume
// flow then asks for authorisation again.
_security._resetallids();
_clientid = "0000";
_userid = "0000";
_customer_name = "Not authorised";
_deviceidstring = "";
_main_first_time = anywheresoftware.b4a.keywords.Common.True;
_activity_resume();
 if (true) break;

case 12:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _btnok_click() throws Exception{
mostCurrent._scrollviewcopyright.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._barcodeview.setVisible(anywheresoftware.b4a.keywords.Common.False);
_main_first_time = anywheresoftware.b4a.keywords.Common.False;
_set_buttons();
return "";
}
public static String  _btnoutlets_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Outlets"));
mostCurrent._sm_count._new_outlet = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * MakeDir is called on each run for the three fixed subfolders of _home_folder.
 */
public static String  _create_folders() throws Exception{
anywheresoftware.b4a.keywords.Common.File.MakeDir(_home_folder,"Backup");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_home_folder,"AutoBackup");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_home_folder,"Bluetooth");
// the demo gets a sample outlet copied from the assets on first run
if (_demo) { 
// The sample outlet is copied only when out0 does not exist, so files already in out0 are left as
// they are on later launches.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_home_folder,"out0"))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_home_folder,"out0");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hh_config.txt",_home_folder+"/out0","hh_config.txt");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hh_sections.txt",_home_folder+"/out0","hh_sections.txt");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hh_subsections.txt",_home_folder+"/out0","hh_subsections.txt");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hh_products1.txt",_home_folder+"/out0","hh_products1.txt");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hh_barcodes.txt",_home_folder+"/out0","hh_barcodes.txt");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hh_count_order1.txt",_home_folder+"/out0","hh_count_order1.txt");
 };
 };
return "";
}
public static String  _define_copyright() throws Exception{
String _years = "";
// The OK button sits in the lower band of the screen, 20 percent wide and centred horizontally.
mostCurrent._btnok.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._btnok.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnok.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnok.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA));
mostCurrent._btnok.setTextSize(mostCurrent._settingsfile._buttonfontsize);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._lblcopyright2.IsInitialized())) { 
mostCurrent._lblcopyright2.Initialize(mostCurrent.activityBA,"TestEvent");
mostCurrent._scrollviewcopyright.getPanel().AddView((android.view.View)(mostCurrent._lblcopyright2.getObject()),(int) (0),(int) (0),(int) (200),(int) (270));
 };
mostCurrent._scrollviewcopyright.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._scrollviewcopyright.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._scrollviewcopyright.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._scrollviewcopyright.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
// The label is made very tall so the whole text fits inside it and the scroll view can scroll
// through it.
mostCurrent._lblcopyright2.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3000)));
mostCurrent._lblcopyright2.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._lblcopyright2.setTextSize(mostCurrent._settingsfile._viewfilefontsize);
mostCurrent._lblcopyright2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lblcopyright2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblcopyright2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_years = "";
// The current year is read from the clock each time, so the year range in the text ends with the
// year the panel is built.
_years = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence("Warning"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF));
// The text is built by appending to the label's own text, so the first setText must run first to
// reset it.
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"This computer program is protected by copyright law and "));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"international treaties. "));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"Unauthorised reproduction or distribution "));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"of this program, or any portion of it, may result in severe civil "));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"and criminal penalties, and will be prosecuted  "));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"to the maximum extent possible under the law."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"Copyright "+anywheresoftware.b4a.keywords.Common.Chr((int) (169))+" 2015 - "+_years+anywheresoftware.b4a.keywords.Common.CRLF));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"Examplesoft Inc."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF));
// The licence details shown come from the fields filled in by newauth or by the id reset.
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"Licensed to : "+_customer_name+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"Device ID : "+BA.NumberToString(_my_deviceid)+anywheresoftware.b4a.keywords.Common.CRLF));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"Client ID : "+_clientid+anywheresoftware.b4a.keywords.Common.CRLF));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"User ID : "+_userid+anywheresoftware.b4a.keywords.Common.CRLF));
mostCurrent._lblcopyright2.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright2.getText()+"Next check date : "+_nextcheckindate+anywheresoftware.b4a.keywords.Common.CRLF));
return "";
}
public static B4XViewWrapper  _getmeaview() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("11507330","GetMeAView",0);
// Returns the outlets button wrapped as a cross-platform view.
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._btnoutlets.getObject());
}
public static String  _globals() throws Exception{
// Creates fresh, uninitialised wrappers for each activity creation; they are bound to views later,
// and the helper holder still needs its Initialize call from _activity_create.
mostCurrent._btnoutlets = new ButtonWrapper();
mostCurrent._btncount = new ButtonWrapper();
mostCurrent._btnexit = new ButtonWrapper();
mostCurrent._btnok = new ButtonWrapper();
mostCurrent._lblcurrent_outlet = new LabelWrapper();
mostCurrent._lblcopyright = new LabelWrapper();
mostCurrent._lblcopyright2 = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._btimageview = new ImageViewWrapper();
mostCurrent._scrollviewcopyright = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._barcodeview = new ImageViewWrapper();
mostCurrent._btlabel = new LabelWrapper();
mostCurrent._classes = new _smclasses();
return "";
}
public static String  _imageview1_click() throws Exception{
// A tap opens the settings screen and a long tap opens the file viewer screen.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Settings"));
return "";
}
public static String  _imageview1_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("ViewFile2"));
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _newauth() throws Exception{
ResumableSub_newauth rsub = new ResumableSub_newauth(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_newauth extends BA.ResumableSub {
public ResumableSub_newauth(main parent) {
this.parent = parent;
}
main parent;
newsecurity _sec = null;
boolean _result = false;
@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
this.state = 6;
// A stored handheld number of 0 is replaced with 1 before any authorisation runs.
if (mostCurrent._classes.Utils._get_hh_num()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._classes.Utils._set_hh_num(1);
 if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 12;
// The demo never contacts the security check; it fills in fixed details, both scanning features,
// and a next check date a fixed interval after now.
if (_demo) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// the demo is always authorised with fixed details
_authorised = anywheresoftware.b4a.keywords.Common.True;
_customer_name = "Demo Ltd.";
_clientid = "9999";
_userid = "9999";
_nextcheckindate = mostCurrent._classes.Utils._tickstodate(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+25920000000000L,"d MMM yyyy");
_features = "ZEBRA,CAMSCAN";
 if (true) break;

case 11:
this.state = 12;
_sec = new newsecurity();
_sec._initialize(mostCurrent.activityBA,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject())),mostCurrent._classes);
// The flow waits for the complete event from the security check, whose first value is whether
// authorisation succeeded.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_sec._check_security()));
this.state = 18;
return;
case 18:
this.state = 12;
_result = (Boolean) result[0];
;
_authorised = _result;
// The customer, ids, next check date and features are copied from the security object whatever the
// result, so a failed check overwrites earlier values.
_customer_name = _sec._customername;
_authorised = _result;
_clientid = _sec._clientid;
_userid = _sec._userid;
_nextcheckindate = mostCurrent._classes.Utils._tickstodate(_sec._nextcheckindate,"d MMM yyyy");
_features = _sec._features;
 if (true) break;

case 12:
this.state = 17;
// The barcode icon is shown when the feature list contains ZEBRA or CAMSCAN anywhere in the
// string; for example "ZEBRA,CAMSCAN" shows it and an empty list hides it.
if (_features.contains("ZEBRA")==anywheresoftware.b4a.keywords.Common.True || _features.contains("CAMSCAN")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
mostCurrent._barcodeview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 16:
this.state = 17;
mostCurrent._barcodeview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 17:
this.state = -1;
;
// Authorisation always clears the current outlet and camera scanning, so the user picks an outlet
// again after it.
_outlet_id = (long) (0);
_outlet_name = "";
_camerascanning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lblcurrent_outlet.setText(BA.ObjectToCharSequence(""));
_define_copyright();
_show_copyright();
_set_buttons();
_authorising = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
public static String  _preauth() throws Exception{
// A second request while one is pending is ignored; the delayed call lets the current event finish
// before newauth starts.
if (anywheresoftware.b4a.keywords.Common.Not(_authorising)) { 
_authorising = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"newauth");
 };
return "";
}
public static void initializeProcessGlobals() {
    // Each module's process defaults are assigned in this order once per process; any failure is
    // rethrown unchecked, which stops the activity creation that called it.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
		main._process_globals();
import_product._process_globals();
bluetoothservice._process_globals();
bluetooth._process_globals();
outlets._process_globals();
unknownbarcode._process_globals();
barcodesform._process_globals();
selectproduct._process_globals();
select_location._process_globals();
addproduct._process_globals();
amendments._process_globals();
amendments_old._process_globals();
audittrail._process_globals();
b4a_scale._process_globals();
bcscanner._process_globals();
beeps._process_globals();
constants._process_globals();
consumptionreport._process_globals();
countcheck._process_globals();
edit_locations._process_globals();
flagfile._process_globals();
ftpsettings._process_globals();
import_outlets._process_globals();
intentlistener._process_globals();
keyboard._process_globals();
restore._process_globals();
scanner._process_globals();
selectoutlet._process_globals();
settings._process_globals();
settingsfile._process_globals();
sm_count._process_globals();
starter._process_globals();
statemanager._process_globals();
titles._process_globals();
viewfile._process_globals();
viewfile2._process_globals();
httputils2service._process_globals();
xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
// These defaults are assigned once per process by initializeProcessGlobals, so the values set
// later by other screens survive activity re-creation.
_majorversion = "11_2";
_minorversion = "g";
// The authorisation address ends in the major version followed by a slash, so it changes whenever
// _majorversion does.
_scripturl = "https://www.vendor.example/stockmate_auth/"+_majorversion+"/";
_readingcountfile = false;
_home_folder = "";
_outlet_folder = "";
_outlet_id = 0L;
_outlet_name = "";
_backup_folder = "";
_autobackup_folder = "";
_restoring_manual = anywheresoftware.b4a.keywords.Common.False;
_count_clicked = anywheresoftware.b4a.keywords.Common.False;
// A new process always starts in the first-time state, which makes the first resume request
// authorisation.
_main_first_time = anywheresoftware.b4a.keywords.Common.True;
_my_deviceid = 0L;
_customer_name = "";
_corner_radius = 0;
_corner_radius = (int) (20);
_doing_food = false;
_demo = false;
_fullx = 0;
_fully = 0;
_hh_prefix = "hh";
_ftpsettingsfile = "ftpsettings.txt";
_btverbosemode = anywheresoftware.b4a.keywords.Common.False;
_z_max_count = (long) (32767);
_running_on_scanner = anywheresoftware.b4a.keywords.Common.False;
_camerascanning = anywheresoftware.b4a.keywords.Common.False;
_menutextheight = 0f;
_title = "";
_authorised = anywheresoftware.b4a.keywords.Common.False;
_resuming = anywheresoftware.b4a.keywords.Common.False;
_hhnum = "";
_deviceidstring = "";
_authorising = anywheresoftware.b4a.keywords.Common.False;
// Starting true lets the resume flow send error files once per process.
_senderrors = anywheresoftware.b4a.keywords.Common.True;
_versionfile = "wv.txt";
_clientid = "";
_userid = "";
_nextcheckindate = "";
_features = "";
_updateavailable = false;
_numberofoutlets = 0L;
return "";
}
public static String  _set_buttons() throws Exception{
// Count is enabled when an outlet has an id, or in the demo when an outlet folder is set;
// otherwise it is disabled.
if (_outlet_id!=0) { 
mostCurrent._btncount.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btncount.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
if (_demo && (_outlet_folder).equals("") == false) { 
mostCurrent._btncount.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._scrollviewcopyright.getVisible())) { 
if (_authorised) { 
mostCurrent._btnoutlets.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncount.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btnoutlets.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncount.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
mostCurrent._btnoutlets.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncount.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static void  _show_copyright() throws Exception{
ResumableSub_show_copyright rsub = new ResumableSub_show_copyright(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_show_copyright extends BA.ResumableSub {
public ResumableSub_show_copyright(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = -1;
mostCurrent._scrollviewcopyright.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._scrollviewcopyright.BringToFront();
mostCurrent._lblcopyright2.BringToFront();
// Sleep(0) hands control back to the message loop and resumes right after, so the panel is brought
// forward before the OK button and the rest follow.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
mostCurrent._btnok.setVisible(anywheresoftware.b4a.keywords.Common.True);
_running_on_scanner = mostCurrent._classes.Barcode_Utils._is_scanner_device();
// The update prompt is started without being awaited, so the buttons are set while the prompt may
// still be open.
_showupdatemessage();
_set_buttons();
if (true) break;

            }
        }
    }
}
/**
 * Returns the sub wrapped so a caller can wait for it to finish.
 */
public static Common.ResumableSubWrapper  _showupdatemessage() throws Exception{
ResumableSub_showUpdateMessage rsub = new ResumableSub_showUpdateMessage(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_showUpdateMessage extends BA.ResumableSub {
public ResumableSub_showUpdateMessage(main parent) {
this.parent = parent;
}
main parent;
Object _box = null;
int _result = 0;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
state = 1;
if (true) break;

case 1:
this.state = 18;
// The prompt appears only when an update is flagged and Utils agrees it should be shown.
if (_updateavailable) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 17;
if (mostCurrent._classes.Utils._showupdatemessage()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_box = (Object)(anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("An update for StockMate is available. Download now?"),BA.ObjectToCharSequence("Update Available"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,true));
// The dialog object is passed as the sender filter so only this dialog's result resumes the flow.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _box);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
;
if (true) break;

case 7:
this.state = 16;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
if (true) break;

case 10:
this.state = 15;
// A positive answer opens the browser at the test page when the test check-in is in use, and at
// the release page otherwise.
if (mostCurrent._classes.Utils._usetestcheckin()) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_pi.OpenBrowser("https://vendor.example/sm112test"));
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_pi.OpenBrowser("https://vendor.example/sm112"));
 if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = -1;
// Every path reaches this step, so a caller waiting on the flow receives True whether or not the
// prompt was shown.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

            }
        }
    }
}
/**
 * Holds one instance of each helper used across screens; the fields stay null until Initialize
 * runs, which _activity_create does before reading the settings.
 */
public static class _smclasses{
public boolean IsInitialized;
public audittrailfilec AuditTrailFile;
public backupsc Backups;
public barcodeutilsc Barcode_Utils;
public changesfilec ChangesFile;
public configurationfilec ConfigurationFile;
public countsfilec CountsFile;
public countorderfilec CountOrderFile;
public outlettrailfilec OutletTrailFile;
public productsfilec ProductsFile;
public rebuildc Rebuild;
public sectionsfilec SectionsFile;
public subsectionsfilec SubSectionsFile;
public utilsc Utils;
public void Initialize() {
IsInitialized = true;
Backups = new backupsc();
AuditTrailFile = new audittrailfilec();
Barcode_Utils = new barcodeutilsc();
ChangesFile = new changesfilec();
ConfigurationFile = new configurationfilec();
CountOrderFile = new countorderfilec();
CountsFile = new countsfilec();
OutletTrailFile = new outlettrailfilec();
ProductsFile = new productsfilec();
Rebuild = new rebuildc();
SectionsFile = new sectionsfilec();
SubSectionsFile = new subsectionsfilec();
Utils = new utilsc();
}
@Override
 public String toString() {
 // Formats the holder with the runtime's standard type-to-string helper.
 return BA.TypeToString(this, false);
}
}
}
