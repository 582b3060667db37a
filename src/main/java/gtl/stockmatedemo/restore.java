/*
 * Shows the backup folders kept for stock outlets as a scrolling list of rows and lets the user
 * restore or delete them, running as a B4A activity. The Android lifecycle methods forward to a
 * process-wide BA object, which raises named events such as globals, activity_create and
 * activity_resume that land on the static underscore subs. On each resume the scroll panel is
 * sized, the exit button is placed, and _get_backup_list rebuilds the rows through _addrow. Each
 * row is a label tagged with a _rowcoltext. A tap stores that tag, highlights the row and opens a
 * popup whose button text drives _mnu_btnclick, which restores or deletes and then rebuilds the
 * list. Static row counts, sizes, colours and the _exiting and _deleting flags are shared across
 * these steps.
 */
package gtl.stockmatedemo;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state outlives any one instance: a new instance of this activity reuses processBA and the
 * static fields, while per-instance view wrappers are reached through mostCurrent.
 */
public class restore extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub reads its views through this field, so those subs can only run while an instance is
	 * current.
	 */
	public static restore mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout, so afterFirstLayout runs once per
	 * created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime and then cleared, so only the first creation in the
	 * process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept afterwards; it owns event dispatch for
	 * every instance.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, built in afterFirstLayout; it stays null until layout has happened, which
	 * onResume uses to tell first creation from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly holds an instance that paused without finishing, so the next onCreate can finish it
     * rather than leave two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    public static _back_outlet _back_outlet_info;
	public Common __c = null;
	public ScrollViewWrapper _scvoutlets = null;
	public ButtonWrapper _btnexit = null;
	/**
	 * Row index to highlight after a rebuild; -1 means no row.
	 */
	public static int _old_row = 0;
	/**
	 * Count of rows on the panel, which is also the index and vertical slot of the next row
	 * _addrow adds; _clearall sets it back to 0.
	 */
	public static int _numberofrows = 0;
	/**
	 * Pixel height of one row, computed in _set_outlets_panel from the scroll view height.
	 */
	public static int _rowheight = 0;
	public static int _numberofcolumns = 0;
	/**
	 * Per-column pixel widths; _globals sizes these arrays from _numberofcolumns, which it sets to
	 * 1.
	 */
	public static int[] _columnwidth;
	public static int[] _columnwidth_1;
	/**
	 * Running x offsets, one entry longer than the column count; entry 0 is 1 and entry n+1 is
	 * entry n plus the width of column n.
	 */
	public static int[] _totalcolumnwidth;
	public static int _cellcolor = 0;
	public static int _fontcolor = 0;
	public static int _selectedrowcolor = 0;
	/**
	 * Set once the activity has started finishing; the list rebuild then leaves the views hidden
	 * instead of showing them again.
	 */
	public static boolean _exiting = false;
	/**
	 * Set after a delete so later rebuilds close the activity silently, with no "No backups
	 * available" box, when nothing is left; only _globals clears it.
	 */
	public static boolean _deleting = false;
	/**
	 * Tag of the last tapped row; its Text, a backup folder path or empty for a header row, and
	 * its outletid are what restore and delete act on.
	 */
	public restore._rowcoltext _savedrc = null;
	/**
	 * Trimmed text of the tapped label, quoted in the confirmation messages.
	 */
	public static String _savedrowtext = "";
	public mypopup _mnu = null;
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
	 * Finds the main class by the application's package name, invokes its static
	 * initializeProcessGlobals by reflection, and rethrows any failure as a RuntimeException.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	/**
	 * Builds only the root layout here; the views and the create and resume events wait for
	 * WaitForLayout, because view sizes are not known until the first layout pass.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first instance in the process creates processBA and records the screen density;
		// later instances instead finish a stale previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.restore");
			 processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (restore).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the shared link to the old activity BA so nothing reaches a dead instance before
        // afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll is posted here after 5 ms;
        // otherwise this method does not post it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then copies the measured
	 * width and height into the layout params, so the root keeps that fixed size, and hands over
	 * to afterFirstLayout once.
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
	 * Order matters here: globals run before activity_create, because _globals creates the view
	 * wrappers, popup and helper objects that activity_create and the later subs use.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The activity BA is tied to this instance's layout and to the shared processBA, which is
		// how events reach the subs with this activity's views.
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.restore");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the library's view id counter for this instance's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event goes out on the first creation only and CREATE on every
        // one, then the activity wrapper is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.restore", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (restore) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one stops before
		// raising resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (restore) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection, so menu items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Creates the item list on first use; onCreateOptionsMenu turns these items into real menu
	 * entries.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists.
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
                    // Only items marked addToBar get setShowAsAction, called by reflection on API
                    // 11 and later.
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
    // This item id is handled as the home button: it raises activity_actionbarhomeclick and
    // consumes the selection; any other item goes to the default handling.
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
     * The event goes out only when an activity_windowfocuschanged handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries the event name for one menu item and raises it with the item title as sender.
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
     * _cell_click hands this class to the popup, together with the "mnu" prefix, so the popup's
     * button events come back to _mnu_btnclick.
     */
    public static Class<?> getObject() {
		return restore.class;
	}
    /**
     * Whether activity_keypress and activity_keyup handlers exist; each is looked up on the first
     * key event and cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {		
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.keyCode = keyCode;
				BA.handler.post(hke);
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
	/**
	 * runDirectly raises activity_keypress. A false result on Back finishes the activity; false on
	 * any other key means not handled; null or true means handled. With _activity_keypress below
	 * returning False for Back while no popup is showing, Back closes this screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res != null && !res) {
				if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
			}
			return true;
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
            BA.LogInfo("** Activity (restore) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (restore) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, mostCurrent stays in place, so static subs can still reach this
        // instance's views.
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
		// A destroyed instance must not be finished again by the next onCreate.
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
      * Holds the instance weakly and raises activity_resume only if that instance is still the
      * current one when the message runs.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
        public void run() {
        	if (mostCurrent == null || mostCurrent != activity.get())
        		return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (restore) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The BA handles the result first, then the onactivityresult hook runs with the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with a flag that is true when the
     * grant result is 0, the platform's granted value.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }


/**
 * Loads the "Restore" layout, which fills the scroll view and exit button wrappers, then
 * initializes the helper objects, the title and the scale helper. The list itself is built later
 * by _activity_resume.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
if ((main._home_folder).equals("")) { 
mostCurrent._activity.Finish();
 };
mostCurrent._activity.LoadLayout("Restore",mostCurrent.activityBA);
_back_outlet_info.Initialize();
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Restore backup");
mostCurrent._b4a_scale._initialize(mostCurrent.activityBA);
// These formats are set on the shared DateTime keyword, so they apply process-wide from here on.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d MMM yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// With _old_row set to -1, the check below selects no row at creation.
_old_row = (int) (-1);
if (_old_row>-1) { 
_selectrow(_old_row);};
return "";
}
/**
 * Returning True consumes Back and closes the popup. Returning False lets HandleKeyDelayed finish
 * the activity on Back and leaves other keys to default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes the popup menu when it is showing
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._mnu.IsInitialized() && mostCurrent._mnu._showingmenu) { 
mostCurrent._mnu._hide();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Runs on every resume. Panel sizing must come first because it sets _rowheight and the column
 * arrays that _addrow uses. The buttons come before the list because _addrow caps the scroll
 * height against the exit button's top.
 */
public static String  _activity_resume() throws Exception{
_set_outlets_panel();
_define_buttons();
_get_backup_list();
return "";
}
/**
 * Adds one label as the next row. The label's tag records the row index, the folder path (empty
 * for an outlet header) and the outlet id, which _cell_click reads back.
 */
public static String  _addrow(String _outlet_name,String _folder,long _ident) throws Exception{
String[] _temp = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
String[] _parts = null;
restore._rowcoltext _rc = null;
_temp = new String[(int) (0)];
java.util.Arrays.fill(_temp,"");
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"cell");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_outlet_name);
// Names in three "_" parts are shown as first letter of the first part plus the other two parts
if (_parts.length==3) { 
_lbl.setText(BA.ObjectToCharSequence("      "+BA.ObjectToString(_parts[(int) (0)].charAt((int) (0)))+" "+_parts[(int) (1)]+" "+_parts[(int) (2)]));
 }else {
_lbl.setText(BA.ObjectToCharSequence(_outlet_name));
 };
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.VERTICAL_GRAVITY_CENTER+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_lbl.setTextSize((float) (mostCurrent._settingsfile._outletslistfontsize));
_lbl.setTextColor(_fontcolor);
_lbl.setColor(_cellcolor);
_rc = new restore._rowcoltext();
_rc.Initialize();
_rc.Col = (int) (1);
_rc.Row = _numberofrows;
_rc.Text = _folder;
_rc.outletid = _ident;
_lbl.setTag((Object)(_rc));
// Row n sits at y = n*_rowheight+1 and x = 1. Example: with _rowheight 80, the third row (n = 2)
// has its top at 161.
mostCurrent._scvoutlets.getPanel().AddView((android.view.View)(_lbl.getObject()),_totalcolumnwidth[(int) (0)],(int) (_numberofrows*_rowheight+1),_columnwidth[(int) (0)],_rowheight);
_numberofrows = _numberofrows+1;
// The scroll view grows with the rows but is capped at the exit button's top minus 5% of the
// height; the inner panel always takes the full row height, so extra rows scroll. Example: rows of
// 100 px with the cap at 1360 give 800 px for 8 rows and 1360 px for 15.
if (_numberofrows*_rowheight>mostCurrent._btnexit.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA)) { 
mostCurrent._scvoutlets.setHeight(mostCurrent._btnexit.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
 }else {
mostCurrent._scvoutlets.setHeight(_rowheight*_numberofrows);
 };
mostCurrent._scvoutlets.getPanel().setHeight(_rowheight*_numberofrows);
return "";
}
public static String  _btnexit_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Reads the tapped label through Sender, saves its tag and text for the popup handler, highlights
 * its row, and builds a fresh popup each time with options that depend on the row type.
 */
public static String  _cell_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
restore._rowcoltext _rc = null;
_rc = new restore._rowcoltext();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (restore._rowcoltext)(_lbl.getTag());
_savedrowtext = _lbl.getText().trim();
mostCurrent._savedrc = _rc;
_selectrow(_rc.Row);
// Outlet header rows have no folder and only offer "Delete All"
if ((_rc.Text).equals("")) { 
mostCurrent._mnu._initialize(mostCurrent.activityBA,mostCurrent._activity,restore.getObject(),"mnu",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Delete All"}),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME()),mostCurrent._settingsfile._productslistfontsize);
mostCurrent._mnu._show((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._scvoutlets.getObject())));
 }else {
mostCurrent._mnu._initialize(mostCurrent.activityBA,mostCurrent._activity,restore.getObject(),"mnu",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Restore","Delete"}),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME()),mostCurrent._settingsfile._productslistfontsize);
mostCurrent._mnu._show((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._scvoutlets.getObject())));
 };
return "";
}
/**
 * Removes views from the last index down, so each index is still valid when it is removed; then it
 * empties the panel height and the row count.
 */
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (mostCurrent._scvoutlets.getPanel().getNumberOfViews()-1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
mostCurrent._scvoutlets.getPanel().RemoveViewAt(_i);
 }
};
mostCurrent._scvoutlets.getPanel().setHeight((int) (0));
_numberofrows = (int) (0);
return "";
}
/**
 * Gives the exit button a top-to-bottom gradient from light green to white with the shared corner
 * radius. It places the button at 90% of the height, 10% tall and 23% wide, centred, and sizes its
 * text from the settings.
 */
public static String  _define_buttons() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _back = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _backwhite = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _il = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _home = null;
int[] _colors1 = null;
int[] _colors2 = null;
_back = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_backwhite = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_il = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_home = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_colors1 = new int[(int) (2)];
_colors2 = new int[(int) (2)];
_colors1[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152));
_colors1[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_colors2[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_colors2[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (172),(int) (172),(int) (255));
_back.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Cyan,(int) (60));
_backwhite.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (60));
_il.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors1);
_il.setCornerRadius((float) (main._corner_radius));
_home.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors2);
_home.setCornerRadius((float) (main._corner_radius));
mostCurrent._btnexit.setBackground((android.graphics.drawable.Drawable)(_il.getObject()));
mostCurrent._btnexit.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject())));
mostCurrent._btnexit.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject())),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the rebuild coroutine. It runs synchronously up to the first message box it waits on, and
 * continues when msgbox_result is raised.
 */
public static void  _get_backup_list() throws Exception{
ResumableSub_get_backup_list rsub = new ResumableSub_get_backup_list(null);
rsub.resume(processBA, null);
}
/**
 * A state machine for the list rebuild: each case sets the next state, and the loops use pairs of
 * test and step states. A nonzero _outlets._new_outlet_id lists the USER or SYS backups of that
 * one outlet. Otherwise every "out" folder gets a header row followed by all its backups. All
 * views are hidden during the rebuild and shown again at the end unless the activity is exiting.
 */
public static class ResumableSub_get_backup_list extends BA.ResumableSub {
public ResumableSub_get_backup_list(restore parent) {
this.parent = parent;
}
restore parent;
anywheresoftware.b4a.objects.collections.List _file_list = null;
int _i = 0;
String _my_name = "";
String _my_folder = "";
anywheresoftware.b4a.objects.collections.List _out_names = null;
String _temp_name = "";
int _answer = 0;
utilsc._fileandtime _fs = null;
anywheresoftware.b4a.objects.collections.List _outletfolders_list = null;
String[] _outletname = null;
long[] _ignore = null;
boolean _backups_found = false;
long _this_outlet = 0L;
int _x = 0;
utilsc._fileandtime _fs2 = null;
/**
 * Bounds and steps of the loops spread over several states, kept as fields so they survive a
 * return and resume.
 */
int step19;
int limit19;
int step33;
int limit33;
int step44;
int limit44;
int step63;
int limit63;
int step79;
int limit79;
int step82;
int limit82;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state. It stops at state -1, or by returning after a WaitFor so that
    // resume is called again with the message box result.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_file_list = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_my_name = "";
_my_folder = "";
_out_names = new anywheresoftware.b4a.objects.collections.List();
_temp_name = "";
if (true) break;

case 1:
// hide all views while the list is rebuilt
this.state = 4;
step19 = 1;
// The limit is the view count minus one, so with no views the loop body never runs.
limit19 = (int) (mostCurrent._activity.getNumberOfViews()-1);
_i = (int) (0) ;
this.state = 79;
if (true) break;

case 3:
this.state = 80;
mostCurrent._activity.GetView(_i).setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = 5;
_numberofrows = (int) (0);
_clearall();
if (true) break;

case 5:
this.state = 71;
// A nonzero id restricts the list to that outlet; 0 lists all outlets.
if (mostCurrent._outlets._new_outlet_id!=0) { 
this.state = 7;
if (true) break;
}
this.state = 35;
if (true) break;

case 7:
this.state = 8;
// Example: for outlet id 7 the folder is the backup folder plus "/out7".
_my_folder = main._backup_folder+"/out"+BA.NumberToString(mostCurrent._outlets._new_outlet_id);
 if (true) break;

case 8:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(main._backup_folder,"/out"+BA.NumberToString(mostCurrent._outlets._new_outlet_id)))) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 14;
// After a delete the message box is skipped and the activity simply closes.
if (anywheresoftware.b4a.keywords.Common.Not(_deleting)) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backups available for this outlet"),BA.ObjectToCharSequence("Restore"),processBA);
// Registers this coroutine for msgbox_result and returns. State 81 then stores the answer and
// moves to state 14, which closes the activity whatever was chosen.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 81;
return;

// Returns at once after finishing, so no rows are built and the views stay hidden while the
// activity closes.
case 14:
this.state = 15;
_exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
return;

case 15:
this.state = 16;
_file_list.Initialize();
_file_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(_my_folder);
// The items in this list are _fileandtime records; case 18 reads each Name.
_file_list = mostCurrent._classes.Utils._listfilesbydate(_my_folder);
_out_names.Initialize();
if (true) break;

case 16:
this.state = 23;
step33 = 1;
limit33 = (int) (_file_list.getSize()-1);
_i = (int) (0) ;
this.state = 82;
if (true) break;

case 18:
this.state = 19;
_fs = new utilsc._fileandtime();
_fs.Initialize();
_fs = (utilsc._fileandtime)(_file_list.Get(_i));
_my_name = _fs.Name;
 if (true) break;

case 19:
this.state = 22;
// manual restores list USER backups, otherwise SYS backups
if ((main._restoring_manual && _my_name.startsWith("USER")) || (anywheresoftware.b4a.keywords.Common.Not(main._restoring_manual) && _my_name.startsWith("SYS"))) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_out_names.Add((Object)(_my_name));
 if (true) break;

case 22:
this.state = 83;
if (true) break;

case 23:
this.state = 30;
// No matching backups leads to a message, unless deleting, and then to finishing. _exiting then
// keeps the views hidden at state 71.
if (_out_names.getSize()==0) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 29;
if (anywheresoftware.b4a.keywords.Common.Not(_deleting)) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backups available"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 84;
return;

case 29:
this.state = 30;
_exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 if (true) break;

case 30:
this.state = 33;
step82 = 1;
limit82 = (int) (_out_names.getSize()-1);
_i = (int) (0) ;
this.state = 85;
if (true) break;

case 32:
this.state = 86;
// The row's Text is the full backup path, the outlet folder plus "/" plus the name, so restore and
// delete can work on it directly.
_addrow(BA.ObjectToString(_out_names.Get(_i)),main._backup_folder+"/out"+BA.NumberToString(mostCurrent._outlets._new_outlet_id)+"/"+BA.ObjectToString(_out_names.Get(_i)),mostCurrent._outlets._new_outlet_id);
 if (true) break;

case 33:
this.state = 71;
if (true) break;

// All-outlets mode: each entry in the backup folder is a candidate outlet folder.
case 35:
this.state = 36;
_outletfolders_list = new anywheresoftware.b4a.objects.collections.List();
_my_folder = main._backup_folder;
_outletfolders_list.Initialize();
_outletfolders_list.Clear();
_outletfolders_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(_my_folder);
 if (true) break;

case 36:
this.state = 43;
if (_outletfolders_list.getSize()==0) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 42;
if (anywheresoftware.b4a.keywords.Common.Not(_deleting)) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backups available"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 87;
return;

case 42:
this.state = 43;
_exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 if (true) break;

case 43:
this.state = 44;
_out_names.Initialize();
_out_names.Clear();
// One-element arrays act as output parameters filled by _get_outlet_details2.
_outletname = new String[(int) (1)];
java.util.Arrays.fill(_outletname,"");
_ignore = new long[(int) (1)];
_backups_found = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 44:
this.state = 63;
step44 = 1;
limit44 = (int) (_outletfolders_list.getSize()-1);
_i = (int) (0) ;
this.state = 88;
if (true) break;

case 46:
this.state = 47;
_temp_name = BA.ObjectToString(_outletfolders_list.Get(_i));
 if (true) break;

case 47:
this.state = 62;
// Only entries starting with "out", in any case, count as outlet folders. Example: "out12" gives
// outlet 12. A remainder that is not a number makes parseDouble throw, which ends the rebuild with
// that exception.
if (_temp_name.toLowerCase().startsWith("out")) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_this_outlet = 0L;
_this_outlet = (long) (Double.parseDouble(_temp_name.replace("out","")));
// The folder path is rebuilt from the parsed id rather than from the entry name.
_my_folder = main._backup_folder+"/out"+BA.NumberToString(_this_outlet);
_file_list.Initialize();
_file_list.Clear();
_file_list = mostCurrent._classes.Utils._listfilesbydate(_my_folder);
 if (true) break;

case 50:
this.state = 61;
// Outlet folders with no files get no rows at all.
if (_file_list.getSize()>0) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_fs = new utilsc._fileandtime();
_fs.Initialize();
_fs = (utilsc._fileandtime)(_file_list.Get((int) (0)));
 if (true) break;

case 53:
this.state = 60;
// The header and all of this outlet's backup rows are added only when the first listed backup
// holds the configuration file; otherwise state 60 skips the outlet.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_my_folder+"/"+_fs.Name,mostCurrent._classes.Utils._configfilename)) { 
this.state = 55;
}if (true) break;

case 55:
// header row for the outlet, followed by one row per backup
this.state = 56;
// The outlet name is read from that first backup's configuration into _outletname[0].
mostCurrent._classes.ConfigurationFile._get_outlet_details2(_this_outlet,_my_folder+"/"+_fs.Name,_outletname,_ignore);
// The header shows the id and the name, for example "12 " plus the name. Its empty folder is what
// marks it as a header for _cell_click.
_addrow(BA.NumberToString(_this_outlet)+" "+_outletname[(int) (0)],"",_this_outlet);
_backups_found = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 56:
this.state = 59;
step63 = 1;
limit63 = (int) (_file_list.getSize()-1);
_x = (int) (0) ;
this.state = 90;
if (true) break;

case 58:
this.state = 91;
_fs2 = new utilsc._fileandtime();
_fs2.Initialize();
_fs2 = (utilsc._fileandtime)(_file_list.Get(_x));
_my_name = _fs2.Name;
_addrow(_my_name,_my_folder+"/"+_my_name,_this_outlet);
 if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 89;
if (true) break;

case 63:
this.state = 70;
// When no outlet produced a header, the same message-then-finish path runs as for an empty folder.
if (anywheresoftware.b4a.keywords.Common.Not(_backups_found)) { 
this.state = 65;
}if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 69;
if (anywheresoftware.b4a.keywords.Common.Not(_deleting)) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backups available"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 92;
return;

case 69:
this.state = 70;
_exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 if (true) break;

case 70:
this.state = 71;
if (true) break;

// The views are shown again only when no earlier branch set _exiting.
case 71:
this.state = 78;
if (anywheresoftware.b4a.keywords.Common.Not(_exiting)) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
// show the views again
this.state = 77;
step79 = 1;
limit79 = (int) (mostCurrent._activity.getNumberOfViews()-1);
_i = (int) (0) ;
this.state = 93;
if (true) break;

case 76:
this.state = 94;
mostCurrent._activity.GetView(_i).setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = -1;
if (true) break;

// Every step here is 1, so only the ascending half of the test applies. Example: 3 views give
// limit 2, and the body runs for i = 0, 1 and 2.
case 79:
this.state = 4;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) { 
this.state = 3;
}if (true) break;

case 80:
this.state = 79;
_i = (int)(0 + _i + step19);
if (true) break;

// The message box answer is stored, but this path always closes the activity.
case 81:
this.state = 14;
_answer = (int) result[0];
if (true) break;

case 82:
this.state = 23;
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) { 
this.state = 18;
}if (true) break;

case 83:
this.state = 82;
_i = (int)(0 + _i + step33);
if (true) break;

case 84:
this.state = 29;
_answer = (int) result[0];
if (true) break;

case 85:
this.state = 33;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) { 
this.state = 32;
}if (true) break;

case 86:
this.state = 85;
_i = (int)(0 + _i + step82);
if (true) break;

case 87:
this.state = 42;
_answer = (int) result[0];
if (true) break;

case 88:
this.state = 63;
if ((step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44)) { 
this.state = 46;
}if (true) break;

case 89:
this.state = 88;
_i = (int)(0 + _i + step44);
if (true) break;

case 90:
this.state = 59;
if ((step63 > 0 && _x <= limit63) || (step63 < 0 && _x >= limit63)) { 
this.state = 58;
}if (true) break;

case 91:
this.state = 90;
_x = (int)(0 + _x + step63);
if (true) break;

case 92:
this.state = 69;
_answer = (int) result[0];
if (true) break;

case 93:
this.state = 77;
if ((step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79)) { 
this.state = 76;
}if (true) break;

case 94:
this.state = 93;
_i = (int)(0 + _i + step79);
if (true) break;

            }
        }
    }
}
/**
 * Runs before activity_create through the globals event. It creates the wrappers that LoadLayout
 * fills, fixes the list at one column, sizes the column arrays (1, 1 and 2 entries) and sets the
 * colours and flags.
 */
public static String  _globals() throws Exception{
mostCurrent._scvoutlets = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
_old_row = (int) (0);
_numberofrows = (int) (0);
_rowheight = (int) (0);
_numberofcolumns = (int) (0);
_numberofcolumns = (int) (1);
_columnwidth = new int[(int) (_numberofcolumns)];
;
_columnwidth_1 = new int[(int) (_numberofcolumns)];
;
_totalcolumnwidth = new int[(int) (_numberofcolumns+1)];
;
_cellcolor = (int) (0);
_cellcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (220));
_fontcolor = (int) (0);
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_selectedrowcolor = (int) (0);
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (166),(int) (215),(int) (238));
_exiting = anywheresoftware.b4a.keywords.Common.False;
_deleting = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._savedrc = new restore._rowcoltext();
_savedrowtext = "";
mostCurrent._mnu = new mypopup();
mostCurrent._classes = new main._smclasses();
return "";
}
/**
 * Called by the popup with the text of the button pressed and runs the matching action as a
 * coroutine.
 */
public static void  _mnu_btnclick(String _btntext) throws Exception{
ResumableSub_mnu_BtnClick rsub = new ResumableSub_mnu_BtnClick(null,_btntext);
rsub.resume(processBA, null);
}
/**
 * Each branch asks a Yes/No question with Msgbox2Async, suspends on WaitFor, and acts only on a
 * POSITIVE answer; any other answer reaches state 20 and ends.
 */
public static class ResumableSub_mnu_BtnClick extends BA.ResumableSub {
public ResumableSub_mnu_BtnClick(restore parent,String _btntext) {
this.parent = parent;
this._btntext = _btntext;
}
restore parent;
String _btntext;
int _answer = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_answer = (int) (0);
if (true) break;

case 1:
this.state = 20;
// Returns the index of the matching text: "Restore" is 0, "Delete All" is 1 and "Delete" is 2.
// Text matching none of them leaves the state at 20, so nothing happens.
switch (BA.switchObjectToInt(_btntext,"Restore","Delete All","Delete")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 9;
if (true) break;
}
case 2: {
this.state = 15;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to restore "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_savedrowtext+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"from the backup?"),BA.ObjectToCharSequence("Restore Outlet"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 4;
_answer = (int) result[0];
;
if (true) break;

case 4:
this.state = 7;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Restoring"));
// Restores from the saved row's folder path for its outlet id and stores the result in
// outlets._outlet_restored.
outlets._outlet_restored = mostCurrent._classes.Backups._restore_backup(mostCurrent._savedrc.outletid,mostCurrent._savedrc.Text);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// This message box is not waited for; the activity finishes straight after it is shown.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Backup restored"),BA.ObjectToCharSequence("Restore"),processBA);
_exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 if (true) break;

case 7:
this.state = 20;
;
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove all backups for outlet "+_savedrowtext),BA.ObjectToCharSequence("Confirm delete"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 10;
_answer = (int) result[0];
;
if (true) break;

case 10:
this.state = 13;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Deleting backups"));
// Set before rebuilding so that, if no backups remain, the rebuild closes the activity without
// another message.
_deleting = anywheresoftware.b4a.keywords.Common.True;
// A header row's outletid is the outlet whose backups are all removed.
mostCurrent._classes.Backups._delete_backups(mostCurrent._savedrc.outletid);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_get_backup_list();
 if (true) break;

case 13:
this.state = 20;
;
if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete "+_savedrowtext+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Continue?"),BA.ObjectToCharSequence("Restore"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 16;
_answer = (int) result[0];
;
if (true) break;

case 16:
this.state = 19;
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Deleting "+mostCurrent._savedrc.Text));
_deleting = anywheresoftware.b4a.keywords.Common.True;
// Removes only the tapped backup's folder, then writes an entry to the outlet trail file.
mostCurrent._classes.Utils._deletefolderrecursive(mostCurrent._savedrc.Text);
mostCurrent._classes.OutletTrailFile._write_outlet_trail("Backup deleted)",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// With -1 no row is highlighted after the rebuild.
_old_row = (int) (-1);
_get_backup_list();
 if (true) break;

case 19:
this.state = 20;
;
if (true) break;

case 20:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Runs once per process and creates the _back_outlet record that activity_create initializes.
 */
public static String  _process_globals() throws Exception{
_back_outlet_info = new restore._back_outlet();
return "";
}
/**
 * Colours each row's views: the chosen row gets the selection colour and every other row the cell
 * colour; a row outside 0 to _numberofrows-1 leaves all rows unselected. View index
 * i*_numberofcolumns+j matches rows because _addrow adds exactly one view per row, in order.
 * Example: row 2 of 5 turns view 2 blue.
 */
public static String  _selectrow(int _row) throws Exception{
int _i = 0;
int _j = 0;
{
final int step5 = 1;
final int limit5 = (int) (_numberofrows-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
if (_i==_row) { 
{
final int step7 = 1;
final int limit7 = (int) (_numberofcolumns-1);
for (_j = (int) (0) ; (step7 > 0 && _j <= limit7) || (step7 < 0 && _j >= limit7); _j = ((int)(0 + _j + step7)) ) {
mostCurrent._scvoutlets.getPanel().GetView(_i*_numberofcolumns+_j).setColor(_selectedrowcolor);
 }
};
 }else {
{
final int step14 = 1;
final int limit14 = (int) (_numberofcolumns-1);
for (_j = (int) (0) ; (step14 > 0 && _j <= limit14) || (step14 < 0 && _j >= limit14); _j = ((int)(0 + _j + step14)) ) {
mostCurrent._scvoutlets.getPanel().GetView(_i*_numberofcolumns+_j).setColor(_cellcolor);
 }
};
 };
 }
};
return "";
}
/**
 * Places the scroll view at the top left, full width and 87% of the height, with the inner panel
 * at 85%, and derives the row height and column offsets from that.
 */
public static String  _set_outlets_panel() throws Exception{
int _x = 0;
mostCurrent._scvoutlets.getPanel().setColor(_cellcolor);
mostCurrent._scvoutlets.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._scvoutlets.setTop((int) (0));
mostCurrent._scvoutlets.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87),mostCurrent.activityBA));
mostCurrent._scvoutlets.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._scvoutlets.setLeft((int) (0));
mostCurrent._scvoutlets.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._scvoutlets.getObject())),(int) (0),(int) (0),(int) (0),(int) (0));
// Row height is the scroll height split evenly over the configured row count. Example: 1392 px and
// 12 rows give 116 px rows.
_rowheight = (int) (mostCurrent._scvoutlets.getHeight()/(double) (mostCurrent._settingsfile._outlets_rows_port));
_columnwidth[(int) (0)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
// Example: with a 1080 px width, _columnwidth[0] is 1080, _totalcolumnwidth is {1, 1081} and
// _columnwidth_1[0] is 1079.
_totalcolumnwidth[(int) (0)] = (int) (1);
{
final int step22 = 1;
final int limit22 = (int) (_numberofcolumns-1);
for (_x = (int) (0) ; (step22 > 0 && _x <= limit22) || (step22 < 0 && _x >= limit22); _x = ((int)(0 + _x + step22)) ) {
_columnwidth_1[_x] = (int) (_columnwidth[_x]-1);
_totalcolumnwidth[(int) (_x+1)] = (int) (_totalcolumnwidth[_x]+_columnwidth[_x]);
 }
};
return "";
}

// Empty handler for the msgbox_result event
public static void _msgbox_result(int Result) throws Exception{  }

/**
 * Tag stored on every list label. Row is its index, Col is 1 as set by _addrow, Text is the backup
 * folder path (empty for a header row), and outletid is the outlet the row belongs to.
 */
public static class _rowcoltext {
public boolean IsInitialized;
public int Row;
public int Col;
public String Text;
public long outletid;
public void Initialize() {
IsInitialized = true;
Row = 0;
Col = 0;
Text = "";
outletid = 0L;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
/**
 * Outlet record held in the static _back_outlet_info; Initialize resets every field to an empty
 * string or zero.
 */
public static class _back_outlet {
public boolean IsInitialized;
public String out_name;
public long out_id;
public String out_start_date;
public String out_date;
public int numbars;
public void Initialize() {
IsInitialized = true;
out_name = "";
out_id = 0L;
out_start_date = "";
out_date = "";
numbars = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

}
