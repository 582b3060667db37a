/*
 * Lists the outlets stored on the device as numbered "out<id>" folders under main's home folder,
 * draws them as a two-column grid in a scroll view, and runs per-outlet actions picked from a
 * popup menu. The Android lifecycle methods create one process-wide BA and, once the root layout
 * has a size, a per-activity BA. They then raise named events (globals, activity_create,
 * activity_resume, key, menu and permission events), and the BA runtime dispatches these to the
 * static underscore methods further down. Those methods share static state: parallel name, id and
 * date arrays filled by _get_outlet_list, row geometry set by _set_outlets_panel, and the chosen
 * outlet that _selectrow parses from a row label. Dialog-driven actions run as resumable state
 * machines that return at each WaitFor and continue when the awaited event arrives.
 */
package gtl.stockmatedemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class outlets extends Activity implements B4AActivity{
	/**
	 * The instance currently in front, set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. Every static handler reaches views and the activity BA through it, so
	 * WaitForLayout, afterFirstLayout and ResumeMessage check it before acting on a stale
	 * instance.
	 */
	public static outlets mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width and reset in each onCreate, so per-activity
	 * setup runs exactly once for each created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process is raised; passed to that event as the
	 * first-time flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether an activity_keypress handler exists; null means the runtime has not
     * been asked yet, so the lookup happens at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; onCreate finishes it when a
     * newer instance appears, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The process BA is built only on the very first creation in a process; it loads the
		// handler table from this class and records the display density used for layout scaling.
		// Later creations instead finish any older instance that previousOne still holds, as long
		// as it is not this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.outlets");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (outlets).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout finishes create and resume, so
        // nothing treats the activity as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the weak link to any older activity BA; afterFirstLayout sets it again to the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // View sizes are unknown right after setContentView, so setup is deferred to
        // WaitForLayout. The first poll is posted 5 ms later only when startFromActivity returns
        // true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout reports a width, copies the measured height and width
	 * into its layout params, then runs afterFirstLayout once. It quits without reposting if setup
	 * already ran or no instance is current. Example: width 0 on the first tick reposts; width
	 * 1080 on the next tick triggers setup.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	 * Builds the activity BA and ActivityWrapper, then raises globals, activity_create and
	 * activity_resume in that order. The order matters because _activity_create and
	 * _activity_resume use the view wrappers and arrays that _globals allocates. Both mostCurrent
	 * checks drop the work when another instance has taken over, including one that took over
	 * while activity_create was running.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.outlets");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The SHELL event (first time only), the CREATE event and the wrapper reinitialization
        // happen only when the runtime reports shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.outlets", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        // The log line and the first-time flag passed to activity_create both come from isFirst,
        // which is cleared immediately afterwards.
        BA.LogInfo("** Activity (outlets) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (outlets) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection and called only on API 11 and later, so
        // the menu is rebuilt now that handlers can supply items; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
    /**
     * Collects menu items registered by handlers, creating the list on first use;
     * onCreateOptionsMenu turns them into real menu entries.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null) {
    		menuItems = new ArrayList<B4AMenuItem>();
    	}
    	menuItems.add(item);
    }
	/**
	 * Enables the action bar home button by reflection, but only when an
	 * activity_actionbarhomeclick handler exists. A hook that returns true takes over the menu
	 * completely. Otherwise each collected item becomes an entry whose click raises
	 * "<eventname>_click" in lower case. With no items collected, false is returned so no menu is
	 * shown.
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
				        // The argument 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
				        // flagged addToBar and only on API 11 and later.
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
	@Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button id is routed to activity_actionbarhomeclick; every other item goes to
        // the default handling.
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
        // The hook may change the menu, but the result is always true, so the menu is always
        // shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
    }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus change is forwarded only when a handler exists, so no event is raised for
       // nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event with the menu title as the sender and always reports the click as
	 * handled.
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
    public static Class<?> getObject() {
		return outlets.class;
	}
    
	/**
	 * A hook can consume the key first. When an activity_keypress handler exists, Back on API 18
	 * and later is posted to run after this call returns and is reported handled at once. Other
	 * keys run the handler synchronously and reach default handling only when it answers false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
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
		 * A handler result of true, or no result at all, consumes the key. False on Back finishes
		 * the activity here instead of leaving it to the default handler. False on any other key
		 * returns false, so onKeyDown passes the key on.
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown without the deferred Back path: a hook, then activity_keyup if
        // it exists, where a true or missing result consumes the key.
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
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    /**
     * Does nothing before setup has created _activity, or for an instance that is no longer
     * current. Otherwise it dismisses open message boxes and raises activity_pause with whether
     * the activity is finishing. Unless dontPause is set, it marks the process paused and clears
     * mostCurrent. An instance that pauses without finishing is kept in previousOne so a later
     * onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (outlets) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (outlets) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
    /**
     * activity_resume is posted rather than raised here, and only once afterFirstLayout has
     * created activityBA; for a new instance, afterFirstLayout raises the first resume itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed instance weakly and raises activity_resume only if that instance is still
     * current when the message runs, so a resume queued by an instance that was paused or replaced
     * meanwhile is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            outlets mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (outlets) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The BA sees the result first, then the hook gets the request and result codes (the
        // Intent is not passed to the hook).
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raising globals runs _globals, which allocates this screen's views and arrays.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises activity_permissionresult once for each requested permission, pairing the name with
     * whether its grant result is 0 (PERMISSION_GRANTED); Android passes both arrays with equal
     * length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Columns per grid row, set to 2 by _globals. Child view i*_numberofcolumns+j of the scroll panel
 * is column j of row i, and _selectrow depends on that numbering.
 */
public static int _numberofcolumns = 0;
/**
 * Pixel widths of the two columns, 75% and 25% of the screen width, set by _set_outlets_panel.
 */
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
/**
 * Left pixel offset of each column: element 0 is 1 and element i+1 is element i plus width i. On a
 * 1000 px screen the widths 750 and 250 give offsets 1, 751 and 1001.
 */
public static int[] _totalcolumnwidth = null;
/**
 * _out_names, _out_ids and _out_dates are parallel arrays with room for _z_max_outlets entries.
 * Index i in each describes the same outlet, and only the first _out_index entries are valid.
 */
public static String[] _out_names = null;
public static long[] _out_ids = null;
public static long[] _out_dates = null;
/**
 * Rows now on the scroll panel; _addrow increments it and _clearall resets it to zero.
 */
public static int _numberofrows = 0;
/**
 * Pixel height of one row: the scroll view height divided by the configured rows per screen.
 */
public static int _rowheight = 0;
public static int _cellcolor = 0;
/**
 * Row background used for outlets whose flag file exists, in place of _cellcolor.
 */
public static int _warncolor = 0;
public static int _selectedrowcolor = 0;
public static int _fontcolor = 0;
/**
 * Count of valid entries in the outlet arrays, also used as the next free slot while they are
 * filled.
 */
public static int _out_index = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvoutlets = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnftp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntidy = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrestore = null;
/**
 * Row to highlight again: the row whose id matches main's current outlet, or -1 for none.
 */
public static int _old_row = 0;
/**
 * Row most recently tapped; a successful select or rebuild copies it into _old_row.
 */
public static int _new_row = 0;
/**
 * Outlet chosen by _selectrow, parsed from its row label; every popup action works on this id and
 * name.
 */
public static long _new_outlet_id = 0L;
public static String _new_outlet_name = "";
/**
 * When true, the next resume reloads the list from disk and clears the highlighted row, then
 * resets this flag to false.
 */
public static boolean _outlet_restored = false;
public mypopup _mnu = null;
/**
 * Shared outlet record; _get_outlet_list reads its name and date after each successful
 * _read_outlet_details call.
 */
public static _outlet _outlet_info = null;
public main._smclasses _classes = null;
public dateutils _dateutils = null;
public main _main = null;
public import_product _import_product = null;
public bluetoothservice _bluetoothservice = null;
public bluetooth _bluetooth = null;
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
 * Record for one outlet. Initialize marks it initialized and sets every string to empty and every
 * number to zero. toString renders it through BA.TypeToString.
 */
public static class _outlet{
public boolean IsInitialized;
public String out_name;
public long out_id;
public String out_start_date;
public String out_date;
public int numbars;
public long master_out_id;
public String currency;
public void Initialize() {
IsInitialized = true;
out_name = "";
out_id = 0L;
out_start_date = "";
out_date = "";
numbars = 0;
master_out_id = 0L;
currency = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Forwards to main.initializeProcessGlobals by reflection, using the runtime package name; any
 * failure is rethrown unchecked, so activity setup stops.
 */
public static void initializeProcessGlobals() {
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
        }
}
/**
 * Empty handlers for the msgbox_result and complete events; the resumable subs that wait on these
 * events get the value through their result array.
 */
public static void _msgbox_result(int _result) throws Exception{
}
public static void _complete(boolean _result) throws Exception{
}
/**
 * Finishes the screen when main has no home folder, but the method keeps running after Finish. It
 * then loads the Outlets layout, initializes the shared classes and utilities, sets the title,
 * resets the shared outlet record and styles the buttons. It also fixes the global date and time
 * formats, and starts with no highlighted row before reading the outlet list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if ((mostCurrent._main._home_folder ).equals("")) { 
mostCurrent._activity.Finish();};
mostCurrent._activity.LoadLayout("Outlets",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Outlets");
_outlet_info.Initialize();
_define_buttons();
mostCurrent._b4a_scale._initialize(mostCurrent.activityBA);
// Date formats are process-wide; _get_outlet_list, _load_outlets and _check_outlet_files each
// change them again, so the format in force depends on which ran last.
DateTime.setDateFormat("d MMM yyyy");
DateTime.setTimeFormat("HH:mm");
_old_row = (int) (-1);
_get_outlet_list();
if (_old_row>-1) { 
_selectrow(_old_row);};
return "";
}
/**
 * Back closes the popup when it is initialized and showing, and the true result consumes the key.
 * Every other case returns false, and for Back runDirectly then finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._mnu.IsInitialized()) { 
if (mostCurrent._mnu._showingmenu ==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mnu._hide();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
return false;
}
/**
 * Rebuilds the grid from scratch on every resume: it clears the panel, rereads the disk only after
 * a restore, recomputes geometry and re-adds rows. Geometry must come before _load_outlets because
 * _addrow places cells using _rowheight and the column arrays. The list is hidden when no outlets
 * exist.
 */
public static String  _activity_resume() throws Exception{
_clearall();
if (_outlet_restored) { 
_get_outlet_list();
_old_row = (int) (-1);
_outlet_restored = anywheresoftware.b4a.keywords.Common.False;
 };
_set_outlets_panel();
_load_outlets();
if (_out_index==0) { 
mostCurrent._scvoutlets.setVisible(anywheresoftware.b4a.keywords.Common.False);};
_define_buttons();
return "";
}
/**
 * Adds one label per column for the next row, showing cells[col] with a leading space. cells[2]
 * must hold the numeric outlet id. That id decides the flag-file colour and is stored, with row
 * and column, in each label's tag; _cell_click, _cell_longclick and _selectrow read it back.
 */
public static String  _addrow(String[] _cells) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _b = null;
sm_count._rowcol _r = null;
int _col = 0;
{
final int step8 = 1;
final int limit8 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;_col <= limit8 ;_col = _col + step8 ) {
_b = new anywheresoftware.b4a.objects.LabelWrapper();
_b.Initialize(mostCurrent.activityBA,"cell");
_b.setText(BA.ObjectToCharSequence(" "+_cells[_col]));
_b.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.VCENTER+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_b.setTextSize((float) (mostCurrent._settingsfile._outletslistfontsize ));
_b.setTextColor(_fontcolor);
// The outlet id is parsed from text and narrowed to int for the flag-file check, but kept as a
// long in the tag.
if (mostCurrent._flagfile._exists(mostCurrent.activityBA,(int) (Double.parseDouble(_cells[(int) (2)])))) { 
_b.setColor(_warncolor);
 }else {
_b.setColor(_cellcolor);
 };
_r = new sm_count._rowcol();
_r.Initialize();
_r.Col = _col;
_r.Row = _numberofrows;
_r.Idx = (long) (Double.parseDouble(_cells[(int) (2)]));
_b.setTag((Object)(_r));
// Cells sit at x = _totalcolumnwidth[col] and y = row*_rowheight+1. Example: _rowheight 80, row 3
// and column 1 give y 241 and x 751 on a 1000 px screen.
mostCurrent._scvoutlets.getPanel().AddView((android.view.View)(_b.getObject()),_totalcolumnwidth[_col],(int) (_numberofrows*_rowheight+1),_columnwidth[_col],_rowheight);
 }
};
// The scroll view grows with the rows but stops at 85% of the screen height, while its inner panel
// always matches the full row total so the rest can scroll. Example: 12 rows of 80 px on a 1000 px
// screen give a 960 px panel inside an 850 px view.
_numberofrows = (int) (_numberofrows+1);
if (_numberofrows*_rowheight>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA)) { 
mostCurrent._scvoutlets.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
 }else {
mostCurrent._scvoutlets.setHeight((int) (_numberofrows*_rowheight));
 };
mostCurrent._scvoutlets.getPanel().setHeight((int) (_numberofrows*_rowheight));
return "";
}
public static String  _btnexit_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnftp_click() throws Exception{
// In demo mode only a notice is shown; otherwise the FTPSettings activity opens.
if (mostCurrent._main._demo ==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("This feature is not available in the demonstration app"),BA.ObjectToCharSequence("Demo version"),processBA);
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("FTPSettings"));
 };
return "";
}
public static String  _btnrestore_click() throws Exception{
// Clears the chosen outlet id before opening Restore, so Restore does not start from an outlet
// picked earlier.
_new_outlet_id = (long) (0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Restore"));
return "";
}
public static void  _btntidy_click() throws Exception{
ResumableSub_btnTidy_Click rsub = new ResumableSub_btnTidy_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine started at state 0, which shows a Yes/No dialog and returns. When msgbox_result
 * arrives it resumes at state 5 with the answer, and state 1 sends only a POSITIVE answer to state
 * 3. State 3 calls _removealloutlets under a progress dialog, then reloads the list and grid.
 * Every path ends at state 4 and then -1. parent is null here, but parent.mostCurrent is a static
 * field access, so it does not throw.
 */
public static class ResumableSub_btnTidy_Click extends BA.ResumableSub {
public ResumableSub_btnTidy_Click(outlets parent) {
this.parent = parent;
}
outlets parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will delete ALL OUTLET data, including backup files. Continue?"),BA.ObjectToCharSequence("Delete ALL data?"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_res = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Removing outlets"));
parent.mostCurrent._classes.Utils._removealloutlets();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_get_outlet_list();
_load_outlets();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
    }
}
}
/**
 * Finds the tapped row from the sender label's tag and highlights it, which sets _new_outlet_id
 * and _new_outlet_name. It then opens the popup with six actions, but returns silently when that
 * outlet's configuration file cannot be read.
 */
public static String  _cell_click() throws Exception{
sm_count._rowcol _r = null;
anywheresoftware.b4a.objects.LabelWrapper _b = null;
_r = new sm_count._rowcol();
_b = new anywheresoftware.b4a.objects.LabelWrapper();
_b.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_r = (sm_count._rowcol)(_b.getTag());
_selectrow(_r.Row );
_new_row = _r.Row ;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.ConfigurationFile._read_configuration_file(_new_outlet_id))) { 
if (true) return "";
 };
// The popup covers the full screen, uses the FontAwesome typeface and the products-list font size,
// and has event prefix "mnu", matching _mnu_btnclick below.
mostCurrent._mnu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"mnu",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Select","Backup","Restore Manual","Restore System","Delete","Clear Count"}),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())),mostCurrent._settingsfile._productslistfontsize );
mostCurrent._mnu._show((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._scvoutlets.getObject()))));
return "";
}
/**
 * Same as _cell_click, except that a long press offers two more actions, Rebuild Count and Send
 * Data, mapped to action numbers 6 and 7.
 */
public static String  _cell_longclick() throws Exception{
sm_count._rowcol _r = null;
anywheresoftware.b4a.objects.LabelWrapper _b = null;
_r = new sm_count._rowcol();
_b = new anywheresoftware.b4a.objects.LabelWrapper();
_b.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_r = (sm_count._rowcol)(_b.getTag());
_selectrow(_r.Row );
_new_row = _r.Row ;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.ConfigurationFile._read_configuration_file(_new_outlet_id))) { 
if (true) return "";
 };
mostCurrent._mnu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"mnu",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Select","Backup","Restore Manual","Restore System","Delete","Clear Count","Rebuild Count","Send Data"}),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())),mostCurrent._settingsfile._productslistfontsize );
mostCurrent._mnu._show((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._scvoutlets.getObject()))));
return "";
}
/**
 * Returns false, after a message naming the missing file, when the outlet folder lacks the first
 * products file (checked first) or the configuration file. Separately, it warns when the outlet's
 * period end date is two or more whole days before now. The date format is switched to dd-MMM-yyyy
 * for reading and showing that date, then restored. Both messages use the blocking Msgbox.
 */
public static boolean  _check_outlet_files() throws Exception{
boolean _ok = false;
String _s = "";
String _dfmt = "";
String _msg = "";
long _outlet_date = 0L;
dateutils._period _p = null;
_p = new dateutils._period();
_ok = anywheresoftware.b4a.keywords.Common.True;
// The products file name is _productsfilestem + "1" + _text_ext inside home/out<id>; the
// configuration file is checked only when that file exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder +"/out"+BA.NumberToString(_new_outlet_id),mostCurrent._classes.Utils._productsfilestem +BA.NumberToString((int) (1))+mostCurrent._classes.Utils._text_ext )) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder +"/out"+BA.NumberToString(_new_outlet_id),mostCurrent._classes.Utils._configfilename )) { 
_s = "";
 }else {
_s = "Configuration";
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_s = "Products";
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
_dfmt = DateTime.getDateFormat();
DateTime.setDateFormat("dd-MMM-yyyy");
_outlet_date = mostCurrent._classes.ConfigurationFile._get_outlet_date(_new_outlet_id,mostCurrent._main._home_folder );
_p = mostCurrent._dateutils._periodbetweenindays(mostCurrent.activityBA,_outlet_date,DateTime.getNow());
if (_p.Days>=2) { 
_msg = "Period end date : "+DateTime.Date(_outlet_date)+"\n";
_msg = _msg+"Tablet date : ";
_msg = _msg+DateTime.Date(DateTime.getNow())+"\n\n";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_msg+"Did you \"Send Products\" from StockManager?"),BA.ObjectToCharSequence("Select Outlet"),mostCurrent.activityBA);
 };
DateTime.setDateFormat(_dfmt);
if (anywheresoftware.b4a.keywords.Common.Not(_ok)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_s+" file not found"),BA.ObjectToCharSequence("Select Outlet"),mostCurrent.activityBA);
 };
return _ok;
}
public static String  _clear_bars() throws Exception{
int _b = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._constants._z_max_bars ;
_b = (int) (0) ;
for (;_b <= limit2 ;_b = _b + step2 ) {
// Runs from 0 to _z_max_bars inclusive, so the bars array must hold _z_max_bars + 1 entries.
mostCurrent._sm_count._bars [_b] = "";
 }
};
return "";
}
public static String  _clear_count(long _outlet_id) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _fn = "";
// Deletes files in the outlet folder whose lower-cased name contains "count" or "audit" but not
// "order". For example, count1.txt and audit.txt are removed while ordercount.txt stays. The trail
// entry is written even when the folder does not exist.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder ,"/out"+BA.NumberToString(_outlet_id))) { 
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._home_folder +"/out"+BA.NumberToString(_outlet_id));
{
final int step5 = 1;
final int limit5 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_fn = "";
_fn = BA.ObjectToString(_files.Get(_i));
_fn = _fn.toLowerCase();
if ((_fn.indexOf("count")>-1 || _fn.indexOf("audit")>-1) && _fn.indexOf("order")==-1) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._home_folder +"/out"+BA.NumberToString(_outlet_id),_fn);
 };
 }
};
 };
mostCurrent._classes.OutletTrailFile._write_outlet_trail("Count cleared by user for outlet"+BA.NumberToString(_outlet_id),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _clear_locations() throws Exception{
int _b = 0;
int _loc = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._constants._z_max_bars ;
_b = (int) (0) ;
for (;_b <= limit2 ;_b = _b + step2 ) {
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._constants._z_max_locations -1);
_loc = (int) (0) ;
for (;_loc <= limit3 ;_loc = _loc + step3 ) {
// Clears every location slot: bars 0 to _z_max_bars inclusive, each with locations 0 to
// _z_max_locations - 1.
mostCurrent._sm_count._locations [_b][_loc] = "";
 }
};
 }
};
return "";
}
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
// Views are removed from the last index down, so earlier indices stay valid while the panel
// shrinks.
_i = (int) (mostCurrent._scvoutlets.getPanel().getNumberOfViews()-1) ;
for (;_i >= limit2 ;_i = _i + step2 ) {
mostCurrent._scvoutlets.getPanel().RemoveViewAt(_i);
 }
};
mostCurrent._scvoutlets.getPanel().setHeight((int) (0));
_numberofrows = (int) (0);
return "";
}
/**
 * Gives the four bottom buttons the same green-to-white gradient with rounded corners and places
 * them at 90% of the screen height, 10% high and 20% wide. It then spaces them evenly: gap =
 * (screen width - 4 × Exit width) / 5, with left edges running Restore, Tidy, FTP, Exit. Example:
 * 1000 px wide and 200 px buttons give a 40 px gap and lefts at 40, 280, 520 and 760.
 */
public static String  _define_buttons() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdp = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gd = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gd1 = null;
int[] _clrs = null;
int[] _clrs1 = null;
int _gap = 0;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_gd = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_gd1 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_clrs = new int[(int) (2)];
;
_clrs1 = new int[(int) (2)];
;
_gap = 0;
_clrs[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152));
_clrs[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_clrs1[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_clrs1[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (172),(int) (172),(int) (255));
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Cyan,(int) (60));
_cdp.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (60));
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_clrs);
_gd.setCornerRadius((float) (mostCurrent._main._corner_radius ));
_gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_clrs1);
_gd1.setCornerRadius((float) (mostCurrent._main._corner_radius ));
mostCurrent._btnexit.setBackground(_gd.getObject());
mostCurrent._btnftp.setBackground(_gd.getObject());
mostCurrent._btntidy.setBackground(_gd.getObject());
mostCurrent._btnrestore.setBackground(_gd.getObject());
mostCurrent._btnexit.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnftp.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnftp.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnftp.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btntidy.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btntidy.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btntidy.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnrestore.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnrestore.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnrestore.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Tidy ends up with FTP's width, so all four buttons share the width that the gap formula assumes.
mostCurrent._btntidy.setWidth(mostCurrent._btnftp.getWidth());
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))));
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnftp.getObject()))));
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btntidy.getObject()))));
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnrestore.getObject()))));
mostCurrent._btnexit.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize ));
mostCurrent._btnftp.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize ));
// Tidy and Restore copy FTP's text size, so all four follow the button font size from settings.
mostCurrent._btntidy.setTextSize(mostCurrent._btnftp.getTextSize());
mostCurrent._btnrestore.setTextSize(mostCurrent._btnftp.getTextSize());
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnftp.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btntidy.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnrestore.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btntidy.setVisible(anywheresoftware.b4a.keywords.Common.True);
_gap = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-4*mostCurrent._btnexit.getWidth())/(double)5);
mostCurrent._btnftp.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnrestore.setLeft(_gap);
mostCurrent._btntidy.setLeft((int) (mostCurrent._btnrestore.getLeft()+mostCurrent._btnrestore.getWidth()+_gap));
mostCurrent._btnftp.setLeft((int) (mostCurrent._btntidy.getLeft()+mostCurrent._btntidy.getWidth()+_gap));
mostCurrent._btnexit.setLeft((int) (mostCurrent._btnftp.getLeft()+mostCurrent._btnftp.getWidth()+_gap));
return "";
}
public static String  _delete_file(String _fn) throws Exception{
// Works inside the folder of the outlet chosen by _selectrow, and only deletes a file that exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder +"/out"+BA.NumberToString(_new_outlet_id),_fn)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._home_folder +"/out"+BA.NumberToString(_new_outlet_id),_fn);
 };
return "";
}
public static String  _delete_folder(long _outlet_id) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder ,"/out"+BA.NumberToString(_new_outlet_id))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._home_folder ,"/out"+BA.NumberToString(_new_outlet_id));
 };
return "";
}
/**
 * Scans the home folder for entries named "out" followed by a number. For each one whose folder
 * holds the configuration file and whose details read succeeds, it appends name, id and date to
 * the parallel arrays, stopping at _z_max_outlets entries. It then stores the count in main, warns
 * about empty, full or nearly full lists, and sorts the arrays.
 */
public static String  _get_outlet_list() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _fn = "";
String _ts = "";
long _outlet_id = 0L;
_files = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_fn = "";
_ts = "";
_outlet_id = 0L;
_numberofrows = (int) (0);
_out_index = (int) (0);
_files.Initialize();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._home_folder );
{
final int step8 = 1;
final int limit8 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
// Once the arrays are full, later entries are skipped, though the loop still walks every listed
// file.
if (_out_index<mostCurrent._constants._z_max_outlets ) { 
_fn = BA.ObjectToString(_files.Get(_i));
if (_fn.startsWith("out")) { 
_ts = _fn.substring((int) (3));
if (mostCurrent._classes.Utils._isnumeric(_ts)) { 
_outlet_id = (long) (Double.parseDouble(_ts));
// In demo mode every numbered folder maps to outlet 0, so out0 is the folder checked and read each
// time.
if (mostCurrent._main._demo ) { 
_outlet_id = (long) (0);};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder +"/out"+BA.NumberToString(_outlet_id),mostCurrent._classes.Utils._configfilename )) { 
if (mostCurrent._classes.ConfigurationFile._read_outlet_details(_outlet_id,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False)) { 
_out_names[_out_index] = _outlet_info.out_name;
_out_ids[_out_index] = _outlet_id;
// Outlet dates are parsed as MM-dd-yyyy. A date that fails to parse is replaced by the current
// time instead of dropping the outlet, and the exception is recorded on processBA.
DateTime.setDateFormat("MM-dd-yyyy");
try {
_out_dates[_out_index] = DateTime.DateParse(_outlet_info.out_date );
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
_out_dates[_out_index] = DateTime.getNow();
 };
_out_index = (int) (_out_index+1);
 };
 };
 };
 };
 };
 }
};
mostCurrent._main._numberofoutlets  = _out_index;
// With no outlets, a message is queued, the list is hidden, and the method returns before sorting.
if (_out_index==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("There are no outlets available"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"You should download from your laptop or ftp server"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
mostCurrent._scvoutlets.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// For a limit of 50, a count of 50 gets the at-limit message and counts of 46 to 49 get the
// near-limit one.
if (_out_index>=mostCurrent._constants._z_max_outlets ) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("There are "+BA.NumberToString(mostCurrent._constants._z_max_outlets )+" or more outlets loaded on the tablet"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Only the first "+BA.NumberToString(mostCurrent._constants._z_max_outlets )+" outlets are visible"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"You can remove some by tapping on the outlet and selecting 'Delete'"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
 }else 
{ 
if (_out_index>(mostCurrent._constants._z_max_outlets -5)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("There are more than "+BA.NumberToString((mostCurrent._constants._z_max_outlets -5))+" outlets loaded on the tablet"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"This is close to the limit of "+BA.NumberToString(mostCurrent._constants._z_max_outlets )+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"You can remove some by tapping on an outlet and selecting 'Delete'"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
 };};
// sort by name, then by id
{
// Bubble sort over _out_index passes, each comparing neighbours 0 to n-2 and swapping all three
// arrays together; _outlet_id is reused as the inner index. Example: names B, A, A with ids 7, 9,
// 3 become A(3), A(9), B(7) after the second pass.
final int step42 = 1;
final int limit42 = (int) (_out_index-1);
_i = (int) (0) ;
for (;_i <= limit42 ;_i = _i + step42 ) {
{
_outlet_id = 0L;
final long step43 = 1L;
final long limit43 = (int) (_out_index-2);
for (;_outlet_id <= limit43 ;_outlet_id = _outlet_id + step43 ) {
if ((_out_names[(int) (_outlet_id)]).compareTo(_out_names[(int) (_outlet_id+1)])>0) { 
_fn = _out_names[(int) (_outlet_id)];
_out_names[(int) (_outlet_id)] = _out_names[(int) (_outlet_id+1)];
_out_names[(int) (_outlet_id+1)] = _fn;
// Ids and dates are swapped through the string temporary via NumberToString and parseDouble, and
// the value survives exactly while it stays within 2^53.
_ts = BA.NumberToString(_out_ids[(int) (_outlet_id)]);
_out_ids[(int) (_outlet_id)] = _out_ids[(int) (_outlet_id+1)];
_out_ids[(int) (_outlet_id+1)] = (long)(Double.parseDouble(_ts));
_ts = BA.NumberToString(_out_dates[(int) (_outlet_id)]);
_out_dates[(int) (_outlet_id)] = _out_dates[(int) (_outlet_id+1)];
_out_dates[(int) (_outlet_id+1)] = (long)(Double.parseDouble(_ts));
 }else if((_out_names[(int) (_outlet_id)]).compareTo(_out_names[(int) (_outlet_id+1)])==0) { 
if ((_out_ids[(int) (_outlet_id)]>_out_ids[(int) (_outlet_id+1)])) { 
_fn = _out_names[(int) (_outlet_id)];
_out_names[(int) (_outlet_id)] = _out_names[(int) (_outlet_id+1)];
_out_names[(int) (_outlet_id+1)] = _fn;
_ts = BA.NumberToString(_out_ids[(int) (_outlet_id)]);
_out_ids[(int) (_outlet_id)] = _out_ids[(int) (_outlet_id+1)];
_out_ids[(int) (_outlet_id+1)] = (long)(Double.parseDouble(_ts));
_ts = BA.NumberToString(_out_dates[(int) (_outlet_id)]);
_out_dates[(int) (_outlet_id)] = _out_dates[(int) (_outlet_id+1)];
_out_dates[(int) (_outlet_id+1)] = (long)(Double.parseDouble(_ts));
 };
 };
 }
};
 }
};
return "";
}
/**
 * Runs through the globals event on every activity creation. It creates new view wrappers and the
 * popup, allocates the outlet arrays at capacity _z_max_outlets, sets two columns and the cell
 * colours. Because the arrays are static, each run empties the list until _get_outlet_list fills
 * it again.
 */
public static String  _globals() throws Exception{
mostCurrent._scvoutlets = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_out_names = new String[mostCurrent._constants._z_max_outlets ];
java.util.Arrays.fill(_out_names,"");
_out_ids = new long[mostCurrent._constants._z_max_outlets ];
_out_dates = new long[mostCurrent._constants._z_max_outlets ];
_out_index = 0;
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnftp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btntidy = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrestore = new anywheresoftware.b4a.objects.ButtonWrapper();
_old_row = 0;
_new_row = 0;
_numberofrows = 0;
_rowheight = 0;
_numberofcolumns = 0;
_numberofcolumns = (int) (2);
_columnwidth = new int[(int) (2)];
;
_columnwidth_1 = new int[(int) (2)];
;
_totalcolumnwidth = new int[(int) (2+1)];
;
_cellcolor = 0;
_cellcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (220));
_warncolor = 0;
_warncolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (100),(int) (100));
_fontcolor = 0;
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_selectedrowcolor = 0;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (166),(int) (215),(int) (238));
mostCurrent._mnu = new mypopup();
mostCurrent._classes = new main._smclasses();
return "";
}
/**
 * Redraws the grid from the arrays. Each row shows "name  (id)" in column 0 and the date as "d
 * MMM" in column 1, and passes the raw id as a third cell value that is not displayed. The id is
 * printed without grouping, so 1234 stays "1234", which lets _selectrow parse it back. The row
 * whose id equals main's current outlet becomes _old_row.
 */
public static String  _load_outlets() throws Exception{
String[] _v = null;
int _i = 0;
_v = new String[(int) (4)];
java.util.Arrays.fill(_v,"");
DateTime.setDateFormat("d MMM");
_clearall();
{
final int step3 = 1;
final int limit3 = (int) (_out_index-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_v[(int) (0)] = _out_names[_i]+"  ("+anywheresoftware.b4a.keywords.Common.NumberFormat2((double) (_out_ids[_i]),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+")";
_v[(int) (1)] = DateTime.Date(_out_dates[_i]);
_v[(int) (2)] = BA.NumberToString(_out_ids[_i]);
_addrow(_v);
if (_out_ids[_i]==mostCurrent._main._outlet_id ) { 
_old_row = _i;
 };
 }
};
if (_out_index==0) { 
mostCurrent._scvoutlets.setVisible(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _mnu_btnclick(String _active) throws Exception{
// Maps the popup label to action numbers 0 to 7 in list order; a label not in the list matches no
// case and does nothing.
switch (BA.switchObjectToInt(_active,"Select","Backup","Restore Manual","Restore System","Delete","Clear Count","Rebuild Count","Send Data")) {
case 0: {
_process_response((int) (0));
 break; }
case 1: {
_process_response((int) (1));
 break; }
case 2: {
_process_response((int) (2));
 break; }
case 3: {
_process_response((int) (3));
 break; }
case 4: {
_process_response((int) (4));
 break; }
case 5: {
_process_response((int) (5));
 break; }
case 6: {
_process_response((int) (6));
 break; }
case 7: {
_process_response((int) (7));
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
// Resets the process-wide outlet record and the chosen outlet id and name, and clears the restored
// flag.
_outlet_info = new _outlet();
_new_outlet_id = 0L;
_new_outlet_name = "";
_outlet_restored = false;
return "";
}
public static void  _process_response(int _action) throws Exception{
ResumableSub_process_response rsub = new ResumableSub_process_response(null,_action);
rsub.resume(processBA, null);
}
/**
 * State machine for the eight popup actions. State 1 sends actions 0 to 7 to states 3, 30, 36, 38,
 * 40, 50, 56 and 66, and every branch ends at 77 and then -1. States 78 to 85 are resume points: a
 * dialog or send call stores one, returns, and continues there when msgbox_result or complete
 * arrives, reading the value from result[0]. parent is null, and its members are reached only as
 * statics.
 */
public static class ResumableSub_process_response extends BA.ResumableSub {
public ResumableSub_process_response(outlets parent,int _action) {
this.parent = parent;
this._action = _action;
}
outlets parent;
int _action;
int _answer = 0;
int _res = 0;
errorfile _ef = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_answer = 0;
if (true) break;

case 1:
this.state = 77;
switch (BA.switchObjectToInt(_action,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 30;
if (true) break;
}
case 2: {
this.state = 36;
if (true) break;
}
case 3: {
this.state = 38;
if (true) break;
}
case 4: {
this.state = 40;
if (true) break;
}
case 5: {
this.state = 50;
if (true) break;
}
case 6: {
this.state = 56;
if (true) break;
}
case 7: {
this.state = 66;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// The question reads "select" when main has no current outlet (id 0) and "change to" otherwise;
// both answers land in state 9.
if (parent.mostCurrent._main._outlet_id ==0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to select "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+parent.mostCurrent._new_outlet_name.trim()+"  ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+")"),BA.ObjectToCharSequence("Select Outlet"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 78;
return;
case 78:
this.state = 9;
_answer = (Integer) result[0];
;
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to change to "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+parent.mostCurrent._new_outlet_name.trim()+"  ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+")"),BA.ObjectToCharSequence("Select Outlet"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 79;
return;
case 79:
this.state = 9;
_answer = (Integer) result[0];
;
 if (true) break;

case 9:
this.state = 28;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 11;
}else {
this.state = 27;
}if (true) break;

case 11:
// Before anything is checked, main's outlet folder is pointed at the target, its backups are
// tidied, and a system backup and an auto backup are written.
this.state = 12;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Backing up data"));
parent.mostCurrent._main._outlet_folder  = parent.mostCurrent._main._home_folder +"/out"+BA.NumberToString(parent.mostCurrent._new_outlet_id);
parent.mostCurrent._classes.Backups._tidy_backups(parent.mostCurrent._new_outlet_id);
parent.mostCurrent._classes.Backups._backup_outlet(parent.mostCurrent._new_outlet_id,parent.mostCurrent._constants._system_backup ,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._classes.Backups._backup_outlet(parent.mostCurrent._new_outlet_id,parent.mostCurrent._constants._auto_backup ,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 12:
this.state = 25;
// A failed file check, like a No answer, only highlights the previous row again; the current
// outlet is not switched.
if (parent._check_outlet_files()) { 
this.state = 14;
}else {
this.state = 24;
}if (true) break;

case 14:
this.state = 15;
// Clears the shared bar and location tables before the new outlet's configuration is read.
parent._clear_bars();
parent._clear_locations();
 if (true) break;

case 15:
this.state = 22;
// The switch happens only if the configuration reads. The typed keyboard text is cleared when the
// outlet really changes, main's id, name and folder are set, a trail line is written, and the
// screen closes.
if (parent.mostCurrent._classes.ConfigurationFile._read_configuration_file(parent.mostCurrent._new_outlet_id)) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
parent.mostCurrent._old_row  = parent.mostCurrent._new_row ;
if (true) break;

case 18:
this.state = 21;
if (parent.mostCurrent._new_outlet_id !=parent.mostCurrent._main._outlet_id ) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._sm_count._keyboard_text  = "";
 if (true) break;

case 21:
this.state = 22;
parent.mostCurrent._main._outlet_id  = parent.mostCurrent._new_outlet_id;
parent.mostCurrent._main._outlet_name  = parent.mostCurrent._new_outlet_name;
parent.mostCurrent._main._outlet_folder  = parent.mostCurrent._main._home_folder +"/out"+BA.NumberToString(parent.mostCurrent._new_outlet_id);
parent.mostCurrent._classes.OutletTrailFile._write_outlet_trail("Select Outlet - "+parent.mostCurrent._new_outlet_name+" ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
 if (true) break;

case 22:
this.state = 25;
;
 if (true) break;

case 24:
this.state = 25;
parent._selectrow(parent.mostCurrent._old_row );
 if (true) break;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
parent._selectrow(parent.mostCurrent._old_row );
 if (true) break;

case 28:
this.state = 77;
;
 if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Backup "+parent.mostCurrent._new_outlet_name.trim()+"  ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+")"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Continue?"),BA.ObjectToCharSequence("Backup"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 80;
return;
case 80:
this.state = 31;
_answer = (Integer) result[0];
;
if (true) break;

case 31:
this.state = 34;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
// _selectrow(-1) matches no row, so every row is repainted unhighlighted while _new_outlet_id and
// _new_outlet_name keep the outlet being backed up.
parent._selectrow((int) (-1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Backing up data"));
parent.mostCurrent._classes.Backups._backup_outlet(parent.mostCurrent._new_outlet_id,parent.mostCurrent._constants._user_backup ,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Backup complete"),BA.ObjectToCharSequence("Backup"),outlets.processBA);
 if (true) break;

case 34:
this.state = 77;
;
 if (true) break;

case 36:
this.state = 77;
// Manual and system restore both open Restore and differ only in the flag left in main.
parent.mostCurrent._main._restoring_manual  = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Restore"));
 if (true) break;

case 38:
this.state = 77;
parent.mostCurrent._main._restoring_manual  = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Restore"));
 if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will remove the outlet and all its backup data."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Are you sure you want to delete "+parent.mostCurrent._new_outlet_name+" ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+") ?"),BA.ObjectToCharSequence("Delete Outlet"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 81;
return;
case 81:
this.state = 41;
_answer = (Integer) result[0];
;
if (true) break;

case 41:
this.state = 48;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Deleting "+parent.mostCurrent._new_outlet_name));
// Removes the outlet's folders under the backup, auto-backup and home folders, then logs the
// deletion.
parent.mostCurrent._classes.Utils._deletefolderrecursive(parent.mostCurrent._main._backup_folder +"/out"+BA.NumberToString(parent.mostCurrent._new_outlet_id));
parent.mostCurrent._classes.Utils._deletefolderrecursive(parent.mostCurrent._main._autobackup_folder +"/out"+BA.NumberToString(parent.mostCurrent._new_outlet_id));
parent.mostCurrent._classes.Utils._deletefolderrecursive(parent.mostCurrent._main._home_folder +"/out"+BA.NumberToString(parent.mostCurrent._new_outlet_id));
parent.mostCurrent._classes.OutletTrailFile._write_outlet_trail("Outlet deleted - "+parent.mostCurrent._new_outlet_name+" ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 44:
this.state = 47;
// When the deleted outlet was main's current one, main's id, name and folder are cleared so no
// screen keeps pointing at a removed folder.
if (parent.mostCurrent._new_outlet_id ==parent.mostCurrent._main._outlet_id ) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
parent.mostCurrent._main._outlet_folder  = "";
parent.mostCurrent._main._outlet_id  = (long) (0);
parent.mostCurrent._main._outlet_name  = "";
 if (true) break;

case 47:
this.state = 48;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._get_outlet_list();
parent._load_outlets();
 if (true) break;

case 48:
this.state = 77;
;
 if (true) break;

case 50:
this.state = 51;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will delete the count and audit trail for  "+parent.mostCurrent._new_outlet_name.trim()+"  ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+")"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Continue?"),BA.ObjectToCharSequence("Clear Count"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 82;
return;
case 82:
this.state = 51;
_answer = (Integer) result[0];
;
if (true) break;

case 51:
this.state = 54;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
// A system backup is taken before the count and audit files are deleted, so the cleared data still
// exists in that backup.
parent.mostCurrent._classes.Backups._backup_outlet(parent.mostCurrent._new_outlet_id,parent.mostCurrent._constants._system_backup ,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Clearing count"));
parent._clear_count(parent.mostCurrent._new_outlet_id);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count cleared"),BA.ObjectToCharSequence("Clear count"),outlets.processBA);
 if (true) break;

case 54:
this.state = 77;
;
 if (true) break;

case 56:
this.state = 57;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will rebuild the count for the selected outlet from the audit trail file. It should only be used in an emergency situation where the count has been lost due to software or hardware failure."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Continue?"),BA.ObjectToCharSequence("Rebuild count"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 83;
return;
case 83:
this.state = 57;
_res = (Integer) result[0];
;
if (true) break;

case 57:
this.state = 64;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 59;
}if (true) break;

// Creates the outlet's flag file, so its row is later drawn in _warncolor. It then tidies backups,
// writes a system backup and an auto backup, clears bars and locations, and makes the outlet
// current. Finally it rebuilds the count, narrowing the id to int for _rebuildcount.
case 59:
this.state = 60;
parent.mostCurrent._main._outlet_folder  = parent.mostCurrent._main._home_folder +"/out"+BA.NumberToString(parent.mostCurrent._new_outlet_id);
parent.mostCurrent._flagfile._create_flag_file(parent.mostCurrent.activityBA,parent.mostCurrent._new_outlet_id);
parent.mostCurrent._classes.Backups._tidy_backups(parent.mostCurrent._new_outlet_id);
parent.mostCurrent._classes.Backups._backup_outlet(parent.mostCurrent._new_outlet_id,parent.mostCurrent._constants._system_backup ,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._classes.Backups._backup_outlet(parent.mostCurrent._new_outlet_id,parent.mostCurrent._constants._auto_backup ,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._clear_bars();
parent._clear_locations();
parent.mostCurrent._old_row  = parent.mostCurrent._new_row ;
if (true) break;

case 60:
this.state = 63;
if (parent.mostCurrent._new_outlet_id !=parent.mostCurrent._main._outlet_id ) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
parent.mostCurrent._sm_count._keyboard_text  = "";
 if (true) break;

case 63:
this.state = 64;
parent.mostCurrent._main._outlet_id  = parent.mostCurrent._new_outlet_id;
parent.mostCurrent._main._outlet_name  = parent.mostCurrent._new_outlet_name;
parent.mostCurrent._main._outlet_folder  = parent.mostCurrent._main._home_folder +"/out"+BA.NumberToString(parent.mostCurrent._new_outlet_id);
parent.mostCurrent._classes.OutletTrailFile._write_outlet_trail("Rebuild count for  outlet - "+parent.mostCurrent._new_outlet_name+" ("+BA.NumberToString(parent.mostCurrent._new_outlet_id)+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._classes.Rebuild._rebuildcount((int) (parent.mostCurrent._new_outlet_id));
 if (true) break;

case 64:
this.state = 77;
;
 if (true) break;

case 66:
this.state = 67;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will send the outlet data to Examplesoft. Only use this option if instructed to by Examplesoft staff."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Continue?"),BA.ObjectToCharSequence("Send Data"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),outlets.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 84;
return;
case 84:
this.state = 67;
_res = (Integer) result[0];
;
if (true) break;

case 67:
this.state = 76;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Sending"));
_ef = new errorfile();
_ef._initialize(processBA);
// Waits for the complete event, which carries the boolean from the send; the progress dialog stays
// up until then, and a toast reports the outcome.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _ef._sendoutlet(parent.mostCurrent._new_outlet_id));
this.state = 85;
return;
case 85:
this.state = 70;
_result = (Boolean) result[0];
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 70:
this.state = 75;
if (_result) { 
this.state = 72;
}else {
this.state = 74;
}if (true) break;

case 72:
this.state = 75;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Outlet sent"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 74:
this.state = 75;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Outlet NOT sent"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 75:
this.state = 76;
;
 if (true) break;

case 76:
this.state = 77;
;
 if (true) break;

case 77:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Repaints every row: the target row in _selectedrowcolor, and the others in _warncolor or
 * _cellcolor depending on their flag file. For the target row it parses "name  (id)" from the
 * first label. The name is the text before the last "(", trimmed, and the id lies between the last
 * "(" and the last ")". Example: " Bar (North)  (12)" gives "Bar (North)" and 12. A row of -1
 * highlights nothing and keeps the previous selection.
 */
public static String  _selectrow(int _row) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _b = null;
int _i = 0;
int _j = 0;
sm_count._rowcol _r = null;
int _col = 0;
_b = new anywheresoftware.b4a.objects.LabelWrapper();
_i = 0;
_j = 0;
_r = new sm_count._rowcol();
_col = 0;
{
final int step4 = 1;
final int limit4 = (int) (_numberofrows-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
if (_row!=_i) { 
// Reads the row's outlet id from the tag that _addrow stored on its first cell.
_r = (sm_count._rowcol)(mostCurrent._scvoutlets.getPanel().GetView((int) (_i*_numberofcolumns)).getTag());
if (mostCurrent._flagfile._exists(mostCurrent.activityBA,(int) (_r.Idx ))) { 
_col = _warncolor;
 }else {
_col = _cellcolor;
 };
{
final int step12 = 1;
final int limit12 = (int) (_numberofcolumns-1);
_j = (int) (0) ;
for (;_j <= limit12 ;_j = _j + step12 ) {
mostCurrent._scvoutlets.getPanel().GetView((int) (_i*_numberofcolumns+_j)).setColor(_col);
 }
};
 }else {
{
final int step17 = 1;
final int limit17 = (int) (_numberofcolumns-1);
_j = (int) (0) ;
for (;_j <= limit17 ;_j = _j + step17 ) {
mostCurrent._scvoutlets.getPanel().GetView((int) (_i*_numberofcolumns+_j)).setColor(_selectedrowcolor);
 }
};
// the first cell holds "name  (id)"
_b.setObject((android.widget.TextView)(mostCurrent._scvoutlets.getPanel().GetView((int) (_i*_numberofcolumns)).getObject()));
_new_outlet_name = _b.getText().substring((int) (0),_b.getText().lastIndexOf("(")).trim();
_new_outlet_id = (long)(Double.parseDouble(_b.getText().substring((int) (_b.getText().lastIndexOf("(")+1),_b.getText().lastIndexOf(")"))));
 };
 }
};
return "";
}
/**
 * Shows the scroll view full width at the top with 85% of the screen height, then derives row
 * height and column geometry from it. Example: an 850 px view with 10 rows per screen gives
 * _rowheight 85; the division is truncated, so a 10 px leftover would be dropped.
 */
public static String  _set_outlets_panel() throws Exception{
int _i = 0;
_i = 0;
mostCurrent._scvoutlets.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._scvoutlets.getPanel().setColor(_cellcolor);
mostCurrent._scvoutlets.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._scvoutlets.setTop((int) (0));
mostCurrent._scvoutlets.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._scvoutlets.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._scvoutlets.setLeft((int) (0));
mostCurrent._scvoutlets.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._scvoutlets.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
_rowheight = (int) (mostCurrent._scvoutlets.getHeight()/(double)mostCurrent._settingsfile._outlets_rows_port );
_columnwidth[(int) (0)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA);
_columnwidth[(int) (1)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA);
_totalcolumnwidth[(int) (0)] = (int) (1);
{
final int step9 = 1;
final int limit9 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_columnwidth_1[_i] = (int) (_columnwidth[_i]-1);
_totalcolumnwidth[(int) (_i+1)] = (int) (_totalcolumnwidth[_i]+_columnwidth[_i]);
 }
};
return "";
}
}
