/*
 * Shows an Android screen that lists the outlets found as "out" plus id folders under the main
 * home folder, leaving out the current outlet, and lets the user pick one to import products from.
 * The lifecycle methods create one shared process BA, wait for the first real layout, and then run
 * the globals and _activity_create. _activity_create builds the scroll list, fills it through
 * _get_outlet_list and can preselect a row. Tapping a cell runs _cell_click, which reads the
 * outlet name and id from the row text through _selectrow, confirms with dialogs, checks that the
 * outlet's files exist and starts Import_Product. Static fields carry the chosen outlet between
 * these subs and across activity instances.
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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

/**
 * Activity that routes every Android lifecycle, menu, key and permission callback to BA events or
 * hooks, so the subs below run as handlers on processBA.
 */
public class import_outlets extends Activity implements B4AActivity{
	/**
	 * The instance that is currently live; callbacks compare against it so a stale instance does
	 * nothing once a newer one has replaced it.
	 */
	public static import_outlets mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width and reset in each onCreate, so the
	 * after-layout setup runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firstTime argument and cleared after the first creation in
	 * the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes that
     * instance if it still exists and is not itself.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked unpaused and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static int _cellcolor;
    public static int[] _columnwidth;
    public static int[] _columnwidth_1;
    public static int _fontcolor;
    public static String _imp_outlet_folder = "";
    /**
     * Id of the outlet in the selected row, parsed from the row text by _selectrow and used for
     * the dialogs, the file checks and the folder path.
     */
    public static long _imp_outlet_id;
    /**
     * Filled by the configuration reader during the listing; _get_outlet_list takes each outlet's
     * name from here after a successful read.
     */
    public static _imp_outlet _imp_outlet_info;
    public static String _imp_outlet_name = "";
    public static int _new_row;
    public static int _numberofcolumns;
    public static int _numberofrows;
    /**
     * Row index of the confirmed or preselected outlet, or -1 when there is none; _selectrow
     * treats -1 as "no row".
     */
    public static int _old_row;
    /**
     * Outlet id the user accepted as the default import outlet; it is reset only in
     * _process_globals, so it outlives any single activity instance.
     */
    public static long _prev_imp_out_id;
    public static int _rowheight;
    public static int _selectedrowcolor;
    /**
     * Left x position of each column: entry 0 is 1 and each following entry adds that column's
     * width, so the array holds one more entry than there are columns.
     */
    public static int[] _totalcolumnwidth;
    /**
     * Small record of an outlet's name and id; Initialize sets IsInitialized and resets both
     * fields to "" and 0.
     */
    public static class _imp_outlet{
public boolean IsInitialized;
public String out_name;
public long out_id;
        public void Initialize() {
            IsInitialized = true;
            out_name = "";
            out_id = 0L;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
    }

    /**
     * Caches whether a keypress or keyup sub exists; null means not looked up yet, so the lookup
     * happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.import_outlets");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (import_outlets).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Clears the activity BA reference until afterFirstLayout installs the new one, so nothing
        // reaches the views of the old layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; the layout poll is posted here only when the helper
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then fixes its layout params to the
	 * measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent becomes null when the activity pauses, and the poll then stops without
			// running setup.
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
	 * Builds the activity BA and wrapper, runs process globals, then _globals, then
	 * activity_create, and then raises activity_resume. The event order matters because
	 * activity_create relies on the views that _globals set up.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while the layout poll was waiting; only the
        // current one runs setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.import_outlets");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so the views loaded for this instance are numbered from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.import_outlets", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must run before the activity globals and activity_create, which read
        // values such as main's home folder.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (import_outlets) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this activity or start another, so resume runs only if this
		// instance is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (import_outlets) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so the menu is rebuilt on API 11 and
        // later.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Queues a menu item added during create; onCreateOptionsMenu turns the list into real menu
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
		// With no queued items it returns false, so no options menu is shown.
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
 * The focus event is raised only when the matching sub exists.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Binds one menu entry to its event; the click passes the item title as the sender and is
	 * always consumed.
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
		return import_outlets.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == 4 && android.os.Build.VERSION.SDK_INT >= 18) {
	            HandleKeyDelayed hke = new HandleKeyDelayed();
	            hke.keyCode = keyCode;
	            BA.handler.post(hke);
	            return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        /**
         * Raises activity_keypress. A null or true result consumes the key. A false result on the
         * back key finishes the activity, and any other key falls through to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == 4) {
                // back key not consumed by the event handler closes the activity
                finish();
                return true;
            }
            return false;
        }
    }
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
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (import_outlets) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (import_outlets) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so that a new instance created
        // later can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the paused-instance reference so onCreate does not try to finish a destroyed
		// activity.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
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
     * Posted resume step. It holds the activity only weakly, and skips the resume event if another
     * instance became current before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            import_outlets current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (import_outlets) Resume **");
		    // The check is repeated because mostCurrent can change between the first check and
		    // this point.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA for whatever started the request; the hook receives only
		// the request and result codes, not the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult event per permission, pairing the name with true when its
 * grant result is 0 and false otherwise.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}
/**
 * Calls initializeProcessGlobals on the package's main class through reflection. Any failure,
 * including a missing class or method, is rethrown as a RuntimeException and so stops activity
 * creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
/**
 * Module references set by the BA runtime. This screen reads main, sm_count, settingsfile,
 * constants, titles, b4a_scale and the shared _classes utilities through them.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public ScrollViewWrapper _scvoutlets = null;
public ButtonWrapper _btnexit = null;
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
public static String  _activity_create(boolean _firstTime) throws Exception{
// An empty home folder closes the activity; Finish does not return, so the sub returns here and the
// setup below does not run.
if ((mostCurrent._main._home_folder).equals("")) { 
mostCurrent._activity.Finish();
if (true) return "";
 };
// Loads the Import_Outlets layout, which binds _scvoutlets and _btnexit, before any of the setup
// below touches those views.
mostCurrent._activity.LoadLayout("Import_Outlets",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Import Product - Select Outlet");
// Must run before _get_outlet_list, because _addrow places cells using the row height and column
// positions computed here.
_set_outlets_panel();
_define_buttons();
mostCurrent._b4a_scale._initialize(mostCurrent.activityBA);
// -1 means no row is preselected; _get_outlet_list can set it to a listed row.
_old_row = (int) (-1);
_imp_outlet_info.Initialize();
// Runs synchronously until its first wait. With no outlets it shows a message and returns at once,
// so the lines below still run and the activity finishes only after the message is dismissed.
_get_outlet_list();
// Marks the count module as importing; the Exit button sets this back to false.
mostCurrent._sm_count._importing = anywheresoftware.b4a.keywords.Common.True;
if (_old_row>-1) { 
_selectrow(_old_row,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Appends one row with one label cell per column, starting from row _numberofrows, so details must
 * hold at least _numberofcolumns entries. Each cell's tag records its row and column. The scroll
 * view then grows to fit the rows, up to a cap.
 */
public static String  _addrow(String[] _details) throws Exception{
int _col = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
sm_count._rowcol _rc = null;
{
final int step3 = 1;
final int limit3 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;(step3 > 0 && _col <= limit3) || (step3 < 0 && _col >= limit3) ;_col = ((int)(0 + _col + step3))  ) {
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"cell");
// The leading space only pads the text; _selectrow trims it back off when it parses the name.
_l.setText(BA.ObjectToCharSequence(" "+_details[_col]));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_l.setTextSize((float) (mostCurrent._settingsfile._outletslistfontsize));
_l.setTextColor(_fontcolor);
_l.setColor(_cellcolor);
// the tag lets the click handler find the row of the cell
_rc = new sm_count._rowcol();
_rc.Initialize();
_rc.Col = _col;
_rc.Row = _numberofrows;
_l.setTag((Object)(_rc));
// Cells are placed at x = _totalcolumnwidth[col] and y = row * rowheight + 1. For example, with a
// row height of 170, row 2 starts at y 341.
mostCurrent._scvoutlets.getPanel().AddView((android.view.View)(_l.getObject()),_totalcolumnwidth[_col],(int) (_numberofrows*_rowheight+1),_columnwidth[_col],_rowheight);
 }
};
_numberofrows = (int) (_numberofrows+1);
// the scroll view grows with the rows up to 85% of the screen height
if (_rowheight*_numberofrows>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA)) { 
// Worked case with a row height of 170 and a cap of 1700: ten rows give exactly 1700, which is not
// above the cap, so that height is used; eleven rows give 1870, so the view stays at 1700.
mostCurrent._scvoutlets.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
 }else {
mostCurrent._scvoutlets.setHeight((int) (_rowheight*_numberofrows));
 };
// The inner panel always takes the full height of all rows, so the part beyond the capped view
// height is reached by scrolling.
mostCurrent._scvoutlets.getPanel().setHeight((int) (_rowheight*_numberofrows));
return "";
}
/**
 * Clears the importing flag before closing, so the count module no longer sees an import in
 * progress.
 */
public static String  _btnexit_click() throws Exception{
mostCurrent._sm_count._importing = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the resumable click handler; the handler runs on its own until its first dialog wait and
 * then resumes from the event.
 */
public static void  _cell_click() throws Exception{
ResumableSub_Cell_Click rsub = new ResumableSub_Cell_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for a cell tap. The state field records where to continue, and each WaitFor
 * returns out of resume. The dialog result later re-enters resume at state 24 or 25, with the
 * answer in result[0].
 */
public static class ResumableSub_Cell_Click extends BA.ResumableSub {
public ResumableSub_Cell_Click(import_outlets parent) {
this.parent = parent;
}
import_outlets parent;
sm_count._rowcol _rc;
anywheresoftware.b4a.objects.LabelWrapper _l;
int _answer;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop keeps stepping through states until a case returns, either to wait for a dialog or
    // at state -1 when the sub is finished.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rc = new sm_count._rowcol();
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_answer = 0;
// Sender is the tapped label; its tag is the row and column record set in _addrow.
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (sm_count._rowcol)(_l.getTag());
// Selecting first loads _imp_outlet_name and _imp_outlet_id from the tapped row. The false call
// that follows only recolours the old row, so it leaves that name and id intact.
_selectrow(_rc.Row,anywheresoftware.b4a.keywords.Common.True);
_selectrow(_old_row,anywheresoftware.b4a.keywords.Common.False);
_new_row = _rc.Row;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to import from "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_imp_outlet_name.trim()+"  ("+BA.NumberToString(_imp_outlet_id)+")"),BA.ObjectToCharSequence("Select Outlet"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 24;
return;
case 24:
this.state = 1;
// The dialog result arrives as the first resume argument and is compared with
// DialogResponse.POSITIVE.
_answer = (Integer) result[0];
if (true) break;

case 1:
this.state = 23;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 22;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 20;
// On failure _check_outlet_files has already queued a "file not found" message, and the code goes
// to state 19, which restores the previous highlight.
if (_check_outlet_files()) { 
this.state = 6;
}else {
this.state = 19;
}if (true) break;

case 6:
this.state = 7;
// The tapped row becomes the confirmed row only after the user said yes and both outlet files were
// found.
_old_row = _new_row;
if (true) break;

case 7:
this.state = 10;
// The shared keyboard text is cleared only when the import outlet differs from main's current
// outlet.
if (_imp_outlet_id!=mostCurrent._main._outlet_id) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
mostCurrent._sm_count._keyboard_text = "";
 if (true) break;

case 10:
this.state = 17;
// The outlet folder path is "out" followed by the id under the home folder, e.g. id 12 gives
// ".../out12".
_imp_outlet_folder = mostCurrent._main._home_folder+"/"+"out"+BA.NumberToString(_imp_outlet_id);
// The default-outlet question is asked only when this outlet differs from the stored default, so
// confirming the same outlet again skips it.
if (_prev_imp_out_id!=_imp_outlet_id) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_imp_outlet_name.trim()+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"to be the default import outlet next time?"),BA.ObjectToCharSequence("Import Product"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 13;
_answer = (Integer) result[0];
 if (true) break;

case 13:
this.state = 16;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// A Yes stores this id as the default; a No leaves the earlier default unchanged.
_prev_imp_out_id = _imp_outlet_id;
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 20;
// Import_Product starts whether or not the default question was asked or answered with yes.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Import_Product"));
 if (true) break;

case 19:
this.state = 20;
// The restore calls reselect the old row first, which reloads its name and id, and then clear the
// tapped row's colour. With _old_row at -1 the first call does nothing, so the tapped row's values
// remain.
_selectrow(_old_row,anywheresoftware.b4a.keywords.Common.True);
_selectrow(_new_row,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 20:
this.state = 23;
 if (true) break;

case 22:
this.state = 23;
_selectrow(_old_row,anywheresoftware.b4a.keywords.Common.True);
_selectrow(_new_row,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 23:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Checks, in the outlet's folder, the first products file (file stem plus "1" plus the text
 * extension) and then the configuration file. Only the first missing file is reported, for example
 * "Products file not found". The message is shown without waiting, and the method returns false at
 * once.
 */
public static boolean  _check_outlet_files() throws Exception{
boolean _ok = false;
String _fname = "";
_ok = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder+"/"+"out"+BA.NumberToString(_imp_outlet_id),mostCurrent._classes.Utils._productsfilestem+BA.NumberToString(1)+mostCurrent._classes.Utils._text_ext))) { 
_ok = anywheresoftware.b4a.keywords.Common.False;
_fname = "Products";
 }
else if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._home_folder+"/"+"out"+BA.NumberToString(_imp_outlet_id),mostCurrent._classes.Utils._configfilename))) { 
_ok = anywheresoftware.b4a.keywords.Common.False;
_fname = "Configuration";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_ok)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_fname+" file not found"),BA.ObjectToCharSequence("Select Outlet"),processBA);
 };
return _ok;
}
/**
 * Styles only the Exit button, with a top-to-bottom gradient from light green to white and main's
 * corner radius.
 */
public static String  _define_buttons() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c2 = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gd = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _bd = null;
int[] _col = null;
int[] _col2 = null;
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_gd = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_bd = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_col = new int[]{anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152)),anywheresoftware.b4a.keywords.Common.Colors.White};
_col2 = new int[]{anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (172),(int) (172),(int) (255))};
_c.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Cyan,(int) (60));
_c2.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (60));
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_col);
_gd.setCornerRadius((float) (mostCurrent._main._corner_radius));
_bd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_col2);
_bd.setCornerRadius((float) (mostCurrent._main._corner_radius));
mostCurrent._btnexit.setBackground(_gd.getObject());
// Places the button at 90% of the screen height, 10% high and 23% wide, then centres it
// horizontally.
mostCurrent._btnexit.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))));
mostCurrent._btnexit.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * Starts the resumable listing. It runs to the end unless there are no outlets, in which case it
 * waits for the message before finishing the activity.
 */
public static void  _get_outlet_list() throws Exception{
ResumableSub_get_outlet_list rsub = new ResumableSub_get_outlet_list(null);
rsub.resume(processBA, null);
}
/**
 * State machine that scans the home folder for outlet folders and reads each one's name. It then
 * sorts the names and adds one row per outlet. The loop states 60/61, 63/64, 65/66 and 67/68 test
 * and advance the counters of the four nested loops.
 */
public static class ResumableSub_get_outlet_list extends BA.ResumableSub {
public ResumableSub_get_outlet_list(import_outlets parent) {
this.parent = parent;
}
import_outlets parent;
anywheresoftware.b4a.objects.collections.List _file_list;
int _i;
int _j;
String _my_name;
String _my_folder;
int _out_index;
String[] _out_names;
long[] _out_ids;
String[] _details;
String _temp_name;
long _temp_id;
String _my_id_str;
long _my_id;
boolean _swap;
int _my_test;
int _answer;
int step17;
int limit17;
int step43;
int limit43;
int step44;
int limit44;
int step66;
int limit66;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_file_list = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_j = 0;
_my_name = "";
_my_folder = "";
_out_index = 0;
// The name and id arrays have z_max_outlets slots, and _out_index counts how many of them are
// filled.
_out_names = new String[mostCurrent._constants._z_max_outlets];
java.util.Arrays.fill(_out_names,"");
_out_ids = new long[mostCurrent._constants._z_max_outlets];
_details = new String[(int) (2)];
java.util.Arrays.fill(_details,"");
_temp_name = "";
_temp_id = 0L;
_my_id_str = "";
_my_id = 0L;
// The row count starts at zero, so _addrow builds the list from row 0.
_numberofrows = (int) (0);
_file_list.Initialize();
_file_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._home_folder);
if (true) break;

case 1:
// collect the outlet folders ("out" + id) other than the current outlet
this.state = 24;
step17 = 1;
limit17 = (int) (_file_list.getSize()-1);
_i = (int) (0) ;
this.state = 60;
if (true) break;

case 3:
this.state = 4;
_my_name = BA.ObjectToString(_file_list.Get(_i));
if (true) break;

case 4:
this.state = 23;
if (_my_name.startsWith("out")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// A folder such as "out12" yields "12"; the numeric check below discards names whose remainder is
// not a number.
_my_id_str = _my_name.substring((int) (3));
if (true) break;

case 7:
this.state = 22;
if (mostCurrent._classes.Utils._isnumeric(_my_id_str)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The text is parsed as a double and truncated to a long, so "12" becomes 12.
_my_id = (long)(Double.parseDouble(_my_id_str));
if (true) break;

case 10:
this.state = 21;
// The current outlet's own folder is left out of the list.
if (_my_id!=mostCurrent._main._outlet_id) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_my_folder = mostCurrent._main._home_folder+"/"+"out"+BA.NumberToString(_my_id);
if (true) break;

case 13:
this.state = 20;
// A folder is listed only when it holds a configuration file and the outlet details are read from
// it successfully.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_my_folder,mostCurrent._classes.Utils._configfilename)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
if (mostCurrent._classes.ConfigurationFile._read_outlet_details(_my_id,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// The name comes from _imp_outlet_info as left by the read above, and the id comes from the folder
// name.
_out_names[_out_index] = _imp_outlet_info.out_name;
_out_ids[_out_index] = _my_id;
_out_index = (int) (_out_index+1);
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
this.state = 61;
 if (true) break;

case 24:
this.state = 25;
_swap = false;
_my_test = 0;
if (true) break;

case 25:
this.state = 28;
if (_out_index==0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
// With no outlets found, it waits for the message to be dismissed and then finishes the activity.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("There are no outlets available"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"You should download from your laptop"),mostCurrent._activity.getTitle(),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 62;
return;
case 62:
this.state = 28;
_answer = (Integer) result[0];
mostCurrent._activity.Finish();
 if (true) break;

case 28:
// bubble sort by name, equal names by id
this.state = 52;
step43 = 1;
limit43 = (int) (_out_index-1);
_i = (int) (0) ;
this.state = 63;
if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 51;
step44 = 1;
// The inner bound is count minus 2, so j + 1 stays inside the filled part. With zero or one outlet
// the passes do nothing.
limit44 = (int) (_out_index-2);
_j = (int) (0) ;
this.state = 65;
if (true) break;

case 33:
this.state = 34;
_swap = anywheresoftware.b4a.keywords.Common.False;
// String.compareTo orders names by character code, so upper-case letters sort before lower-case
// ones. Equal names fall through to the id comparison.
_my_test = _out_names[_j].compareTo(_out_names[(int) (_j+1)]);
if (true) break;

case 34:
this.state = 47;
if (_my_test>0) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
this.state = 47;
_swap = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = 46;
if (_my_test==0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 45;
// Ties on name are ordered by ascending id; for example, two outlets named "Bar" with ids 9 and 4
// end up as 4 then 9.
if (_out_ids[_j]>_out_ids[(int) (_j+1)]) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
_swap = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = 50;
if (_swap) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_temp_name = _out_names[_j];
_out_names[_j] = _out_names[(int) (_j+1)];
_out_names[(int) (_j+1)] = _temp_name;
_temp_id = _out_ids[_j];
_out_ids[_j] = _out_ids[(int) (_j+1)];
_out_ids[(int) (_j+1)] = _temp_id;
 if (true) break;

case 50:
this.state = 66;
 if (true) break;

case 51:
this.state = 64;
 if (true) break;

case 52:
this.state = 59;
step66 = 1;
limit66 = (int) (_out_index-1);
_i = (int) (0) ;
this.state = 67;
if (true) break;

case 54:
this.state = 55;
// The row text is the name, two spaces and the id in parentheses, formatted without grouping or
// decimals so that _selectrow can parse the id back. For example, "Bar  (4)".
_details[(int) (0)] = _out_names[_i]+"  ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(_out_ids[_i],(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+")";
_addrow(_details);
if (true) break;

case 55:
this.state = 58;
// A listed outlet whose id equals main's outlet id becomes the row that _activity_create
// preselects.
if (_out_ids[_i]==mostCurrent._main._outlet_id) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
_old_row = _i;
 if (true) break;

case 58:
this.state = 68;
 if (true) break;

case 59:
this.state = -1;
if (true) break;

case 60:
this.state = 24;
if (step17 > 0 && _i <= limit17 || step17 < 0 && _i >= limit17) this.state = 3;
if (true) break;

case 61:
this.state = 60;
_i = ((int)(0 + _i + step17)) ;
if (true) break;

case 63:
this.state = 52;
if (step43 > 0 && _i <= limit43 || step43 < 0 && _i >= limit43) this.state = 30;
if (true) break;

case 64:
this.state = 63;
_i = ((int)(0 + _i + step43)) ;
if (true) break;

case 65:
this.state = 51;
if (step44 > 0 && _j <= limit44 || step44 < 0 && _j >= limit44) this.state = 33;
if (true) break;

case 66:
this.state = 65;
_j = ((int)(0 + _j + step44)) ;
if (true) break;

case 67:
this.state = 59;
if (step66 > 0 && _i <= limit66 || step66 < 0 && _i >= limit66) this.state = 54;
if (true) break;

case 68:
this.state = 67;
_i = ((int)(0 + _i + step66)) ;
if (true) break;
            }
        }
    }
}
/**
 * Creates fresh view wrappers and resets the list state on every creation: one column, a light
 * yellow cell colour, black text, a light blue selection colour and new shared classes.
 */
public static String  _globals() throws Exception{
mostCurrent._scvoutlets = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
_old_row = 0;
_new_row = 0;
_numberofrows = 0;
_rowheight = 0;
_numberofcolumns = (int) (0);
_numberofcolumns = (int) (1);
_columnwidth = new int[_numberofcolumns];
;
_columnwidth_1 = new int[_numberofcolumns];
;
// One extra slot holds the right edge after the last column.
_totalcolumnwidth = new int[(int) (_numberofcolumns+1)];
;
_cellcolor = 0;
_cellcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (220));
_fontcolor = 0;
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_selectedrowcolor = 0;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (166),(int) (215),(int) (238));
mostCurrent._classes = new main._smclasses();
return "";
}
/**
 * Resets the chosen outlet and the stored default id; these static values are not touched by
 * _globals.
 */
public static String  _process_globals() throws Exception{
_imp_outlet_info = new _imp_outlet();
_imp_outlet_id = 0L;
_imp_outlet_name = "";
_imp_outlet_folder = "";
_prev_imp_out_id = 0L;
return "";
}
/**
 * Recolours every cell of a row as selected or unselected and does nothing for index -1. Selecting
 * also parses the row's name and id into _imp_outlet_name and _imp_outlet_id. Cells are found by
 * view index, row * columns + column, so this relies on the panel holding only the cells, added in
 * row order.
 */
public static String  _selectrow(int _index,boolean _state) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
int _col = 0;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
if (_index!=-1) { 
if (anywheresoftware.b4a.keywords.Common.Not(_state)) { 
{
final int step6 = 1;
final int limit6 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;(step6 > 0 && _col <= limit6) || (step6 < 0 && _col >= limit6) ;_col = ((int)(0 + _col + step6))  ) {
mostCurrent._scvoutlets.getPanel().GetView((int) ((_numberofcolumns*_index)+_col)).setColor(_cellcolor);
 }
};
 }else {
{
final int step9 = 1;
final int limit9 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;(step9 > 0 && _col <= limit9) || (step9 < 0 && _col >= limit9) ;_col = ((int)(0 + _col + step9))  ) {
mostCurrent._scvoutlets.getPanel().GetView((int) ((_numberofcolumns*_index)+_col)).setColor(_selectedrowcolor);
 }
};
// the row text is "name  (id)"
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._scvoutlets.getPanel().GetView(_index*_numberofcolumns).getObject()));
// The name is everything before the last "(", trimmed. For example, " Shop (old)  (7)" gives "Shop
// (old)", because the last parenthesis is used.
_imp_outlet_name = _l.getText().substring((int) (0),_l.getText().lastIndexOf("(")).trim();
// The id is the text between the last "(" and the last ")"; in the example above that is "7",
// which becomes 7.
_imp_outlet_id = (long)(Double.parseDouble(_l.getText().substring((int) (_l.getText().lastIndexOf("(")+1),_l.getText().lastIndexOf(")"))));
 };
 };
return "";
}
/**
 * Sizes the scroll view to the full screen width and 85% of the height. The row height is that
 * height divided by the configured number of rows per screen, for example 1700 / 10 = 170. It then
 * sets the single column to the full width and builds the running left positions from 1.
 */
public static String  _set_outlets_panel() throws Exception{
int _s = 0;
int _i = 0;
mostCurrent._scvoutlets.getPanel().setColor(_cellcolor);
mostCurrent._scvoutlets.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._scvoutlets.setTop((int) (0));
mostCurrent._scvoutlets.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._scvoutlets.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._scvoutlets.setLeft((int) (0));
mostCurrent._scvoutlets.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._scvoutlets.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
_s = mostCurrent._scvoutlets.getHeight();
_s = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
_rowheight = (int) (mostCurrent._scvoutlets.getHeight()/(double)mostCurrent._settingsfile._outlets_rows_port);
_columnwidth[(int) (0)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_totalcolumnwidth[(int) (0)] = (int) (1);
{
final int step11 = 1;
final int limit11 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11) ;_i = ((int)(0 + _i + step11))  ) {
_columnwidth_1[_i] = (int) (_columnwidth[_i]-1);
// Each left position adds the previous column's width, so with one column 1000 wide the entries
// are 1 and 1001.
_totalcolumnwidth[(int) (_i+1)] = (int) (_totalcolumnwidth[_i]+_columnwidth[_i]);
 }
};
return "";
}
/**
 * Empty handler; the dialogs above are awaited through WaitFor on the msgbox_result event instead.
 */
public static void  _msgbox_result(int _answer) throws Exception{
}
}
