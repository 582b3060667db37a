/*
 * Shows the product list as a scrolling grid of three label cells per row, lets the user filter
 * and sort it by code, description, bin, section or subsection, and records the tapped product's
 * index in the starter module. The Android lifecycle methods pass events to the BA runtime, which
 * runs the underscore subs in this order: _globals, then _activity_create, then _activity_resume.
 * Resume calls _load_products, which filters sm_count's product list into the shared _prod_index
 * array and sorts it in place, then calls _add_products, which builds one grid row per entry
 * through _addrow. Both loaders are resumable state machines that pause with Sleep(0) so the UI
 * keeps responding. Most screen state lives in static fields shared by the subs and the button
 * handlers.
 */
package gtl.stockmatedemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class selectproduct extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. The static subs reach views and other modules
	 * through it. onPause sets it to null unless dontPause is set, so any sub that dereferences it
	 * needs a live, resumed instance.
	 */
	public static selectproduct mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width. onCreate clears it, so each
	 * new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time argument, then cleared after the first create in
	 * this process.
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
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one, so only one copy of this screen stays
     * open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity as paused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists. It is null until the first key press, so the
     * lookup happens only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Pixel height of one grid row. _set_views sets it to the scroll view height divided by the
     * rows-per-screen setting.
     */
    public static int _rowheight = 0;
public static int _numberofcolumns = 0;
/**
 * Copies of the per-column widths that _addrow passes as view widths in code and bin sort modes.
 * _set_column_widths fills them from the base arrays.
 */
public static int[] _desccolumnwidth_1 = null;
public static int[] _codecolumnwidth_1 = null;
public static int[] _bincolumnwidth_1 = null;
/**
 * Running left offsets of the columns. Element n is the sum of the widths of columns 0 to n-1, so
 * column n of a row starts at x = totals[n].
 */
public static int[] _totaldesccolumnwidth = null;
public static int[] _totalcodecolumnwidth = null;
public static int[] _totalbincolumnwidth = null;
/**
 * Background colour for newly added cells. In section modes _add_products changes it row by row to
 * each product's section colour, then resets it to _beigecolor once the list is built.
 */
public static int _cellcolor = 0;
public static int _beigecolor = 0;
public static int _fontcolor = 0;
/**
 * Highlight colour for the tapped row. Both loaders set it to white in section modes and to light
 * blue otherwise.
 */
public static int _selectedrowcolor = 0;
/**
 * Set in create from a utility check. It decides whether the bin sort compares bins as numbers or
 * as text.
 */
public static boolean _all_bin_numeric = false;
/**
 * sm_count's search text as it was when this screen was created. _btnexit_click writes it back on
 * exit.
 */
public static String _initial_sm_count_search = "";
/**
 * Filter flags. _set_searches_false clears every one of them, then the button handler sets the
 * single flag it needs, and _load_products tests each flag to choose which filter to apply.
 */
public static boolean _code_search = false;
public static boolean _desc_search = false;
public static boolean _sect_search = false;
public static boolean _subsect_search = false;
public static boolean _order_search = false;
public static boolean _sec_desc_search = false;
public static boolean _sec_code_search = false;
public static boolean _bin_search = false;
/**
 * Long-click guards. A long click sets one so that the click event firing right after it is
 * skipped. _add_products also clears all three once a list is drawn.
 */
public static boolean _long_code = false;
public static boolean _long_desc = false;
public static boolean _long_bin = false;
/**
 * While true, _activity_keypress consumes the back key and clears this flag instead of letting the
 * screen close.
 */
public static boolean _counting = false;
/**
 * When true, products whose live flag is false are left out of the list. _btnfilterlive_click
 * toggles it, and create copies it from sm_count.
 */
public static boolean _showing_live = false;
/**
 * Holds indexes into sm_count._prod_list in display order. _load_products fills and sorts
 * positions 0 to list_count-1, and _add_products reads that same range. _process_globals sizes it
 * to 20000 entries.
 */
public static int[] _prod_index = null;
/**
 * prod_list index of the last tapped product. _selectrow reads its section to recolour the old row
 * when clearing it in section modes.
 */
public static int _old_index = 0;
/**
 * Chooses both the column layout and the comparison used. _addrow, both loaders and the status
 * text branch on it, and create copies its starting value from sm_count.
 */
public static int _sort_mode = 0;
/**
 * Grid row currently highlighted, or -1 for none. _selectrow returns at once for -1.
 */
public static int _old_row = 0;
public static String _old_code = "";
/**
 * Count of rows added since the last _clearall. It gives the y position of the next row and the
 * height of the panel.
 */
public static int _number_of_rows = 0;
/**
 * Base column widths in pixels for each layout, filled by _set_column_widths. Only elements 0 to 2
 * are given values; element 3 keeps its initial zero.
 */
public static int[] _desccolumnwidth = null;
public static int[] _codecolumnwidth = null;
public static int[] _bincolumnwidth = null;
/**
 * Text used by _load_products to filter. _activity_resume reloads it from sm_count, and
 * _set_searches_false empties it.
 */
public static String _search_text = "";
public Common __c = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public import_product _import_product = null;
public bluetoothservice _bluetoothservice = null;
public bluetooth _bluetooth = null;
public outlets _outlets = null;
public unknownbarcode _unknownbarcode = null;
public barcodesform _barcodesform = null;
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
 * Holder whose Utils and OutletTrailFile members are used here. _globals creates it and create
 * initialises it before any utility call.
 */
public main._smclasses _classes = null;

public b4xdialog _dialog = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfilterlive = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortdesc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortcode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortbin = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortsection = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortsecdesc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
/**
 * Scroll view whose inner panel holds every cell label. _clearall empties the panel and _addrow
 * adds cells column by column, so the child at index row*_numberofcolumns+column is that cell.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _prod_view = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsearchinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblproductswarning = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process-wide BA is built only once per process. Later instances reuse it and instead
        // finish any earlier instance that was paused but not finished.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.selectproduct");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (selectproduct).");
                previous.finish();
            }
        }
        // Marks the activity paused until afterFirstLayout has raised create and clears the flag
        // again.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity BA reference. afterFirstLayout installs a new weak reference once
        // the new BA exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first layout poll is posted here only when startFromActivity returns true; the
        // helper is also handed waitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then pins its layout params to
     * the measured size and runs afterFirstLayout. The afterFirstLayout flag makes later polls
     * return at once, so the subs run only after the screen has a real size.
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
     * Builds the per-activity BA and ActivityWrapper, then raises globals, activity_create and
     * activity_resume in that order. It returns early if a newer instance has become mostCurrent,
     * checked both before building and after create.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.selectproduct");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.selectproduct", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // main's process globals are set up first, then this screen's globals event, so _globals
        // and _activity_create run on initialised state.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (selectproduct) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // onPause during activity_create may have cleared or replaced mostCurrent. In that case
        // resume is not raised here.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (selectproduct) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection on API 11 and later, so the menu is
        // rebuilt from menuItems after create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items added by the subs. onCreateOptionsMenu turns them into real menu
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
            // The action bar home button is enabled by reflection, and only when an
            // activity_actionbarhomeclick sub exists to handle it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation, and menuItems is then ignored.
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
                        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar
                        // appear on the action bar when there is space.
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each entry raises "<eventname>_click" in lower case, with the item title as the
            // sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // android.R.id.home is the action bar home button.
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
        return selectproduct.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key. Otherwise, if activity_keypress exists, the
        // back key on API 18 and later is handled later on the handler and always reported as
        // consumed. Other keys are handled at once and fall through to the default only when the
        // sub reports false.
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

    /**
     * Raises activity_keypress. A null or true result consumes the key, while false on the back
     * key finishes the screen. _activity_keypress returns false except for back while counting, so
     * back normally closes this screen.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        // Cached the same way as onKeySubExist: the existence check runs once per instance.
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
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

    @Override
    public void onPause() {
        super.onPause();
        // There is nothing to pause before afterFirstLayout has built _activity, or when a newer
        // instance has taken over.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (selectproduct) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (selectproduct) Pause event (activity is not paused). **");
        // activity_pause receives UserClosed, which is true when the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so a later onCreate can finish
        // it.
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
        // Resume is raised through ResumeMessage only once activityBA exists. On the very first
        // resume activityBA is still null, and afterFirstLayout raises resume itself.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Deferred resume event. It does nothing if another instance became mostCurrent, or if this
     * one was paused, before the message ran. activity_resume therefore reaches only the live
     * instance.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            selectproduct mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (selectproduct) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises activity_permissionresult once per requested permission. A grant result of 0 is
     * PackageManager.PERMISSION_GRANTED, so the second argument is true exactly when that
     * permission was granted.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Calls main's initializeProcessGlobals by reflection. Any failure is rethrown unchecked, so a
     * missing or failing method stops the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Loads the layout, initialises the helpers and dialog, sets the title, lays out the grid and
 * buttons, computes column widths and copies the search and sort state from sm_count. Products are
 * not loaded here; _activity_resume does that right after.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Finish only schedules closing; the rest of this sub still runs in this call.
if ((mostCurrent._main._home_folder).equals("")) { 
mostCurrent._activity.Finish();};
mostCurrent._activity.LoadLayout("SelectProduct",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
mostCurrent._dialog._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._activity.getObject())));
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Select Product");
// _set_column_widths reads this count, so it is set first.
_numberofcolumns = (int) (3);
_set_views();
_set_function_buttons();
_set_function_button_text_size();
_set_function_button_colours();
_set_column_widths();
// _set_visibility hides views when its argument is true, so False here shows them.
_set_visibility(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._prod_view.getPanel().setColor(_cellcolor);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d MMM yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// The result picks numeric or text bin comparison in _load_products' bin sort.
_all_bin_numeric = mostCurrent._classes.Utils._check_bin_numbers();
mostCurrent._prod_view.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Replaces the "Select Product" title set above with the outlet name.
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,mostCurrent._main._outlet_name);
// These copies make the list open with sm_count's live filter, section mode, search text and sort
// mode.
_showing_live = mostCurrent._sm_count._showing_live;
_sec_desc_search = mostCurrent._sm_count._sec_desc_search;
_sec_code_search = mostCurrent._sm_count._sec_code_search;
_initial_sm_count_search = mostCurrent._sm_count._search_text;
_sort_mode = mostCurrent._sm_count._sort_mode;
// -1 means no product chosen yet. _cell_click stores the tapped product's index here, and
// _btnexit_click checks it.
mostCurrent._starter._ubprodindex = (long) (-1);
_old_row = (int) (-1);
return "";
}
/**
 * Returns true only for the back key while counting, after clearing the flag, so that press is
 * consumed. Every other key returns false; in HandleKeyDelayed that closes the screen on back and
 * lets other keys reach the default handler.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && _counting==anywheresoftware.b4a.keywords.Common.True) { 
_counting = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Runs right after create and each time the screen returns, for example from the Keyboard screen
 * opened by the sort buttons. It re-lays out the buttons, reads back sm_count's search text,
 * enables the bin button, sets the section button text and reloads the list.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._sm_count._importing = anywheresoftware.b4a.keywords.Common.False;
_numberofcolumns = (int) (3);
_set_function_buttons();
_set_function_button_text_size();
_set_function_button_colours();
_set_views();
_search_text = mostCurrent._sm_count._search_text;
// The bin sort button is enabled only when at least one product has a bin number.
// _set_function_button_colours below then paints it normal or grey to match.
if (_some_bin_numbers()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnsortbin.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btnsortbin.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// The button names the mode a click would switch to: in sec/desc mode it offers Sec/Code.
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnsortsecdesc.setText(BA.ObjectToCharSequence("Sec/Code"));
 }else {
mostCurrent._btnsortsecdesc.setText(BA.ObjectToCharSequence("Sec/Desc"));
 };
_set_function_button_colours();
// _load_products returns to this sub at its first Sleep, so _set_visibility below runs before any
// filtering has happened.
_load_products();
_set_visibility(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _add_products(int _p_count) throws Exception{
// The resumable sub returns here at its first Sleep and then continues from the message queue.
new ResumableSub_add_products(null,_p_count).resume(processBA, null);
}
/**
 * Turns _prod_index[0] to [_p_count-1] into grid rows and writes the status line. resume is a
 * state machine: each case does one step and sets the next state, and a Sleep followed by return
 * suspends it. The runtime later re-enters resume at the state saved before that return, so values
 * that must survive a pause are fields.
 */
public static class ResumableSub_add_products extends BA.ResumableSub {
public ResumableSub_add_products(selectproduct parent,int _p_count) {
this.parent = parent;
this._p_count = _p_count;
}
selectproduct parent;
int _p_count;
String[] _details = null;
String _my_str = "";
int _progress_interval = 0;
int _prod_row = 0;
int _scroll_row = 0;
int _i = 0;
int step17;
int limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Slots 0 to 2 are the three cell texts. Slot 3 carries the prod_list index as text, which _addrow
// stores in every cell's tag.
_details = new String[(int) (12)];
java.util.Arrays.fill(_details,"");
_my_str = "";
_progress_interval = 0;
_prod_row = 0;
_scroll_row = 0;
_i = 0;
_my_str = "";
_progress_interval = (int) (50);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
// Sleep(0) lets the progress dialog appear before the rows are built.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 109;
return;
case 109:
this.state = 1;
break;

case 1:
this.state = 6;
if ((_sec_desc_search==anywheresoftware.b4a.keywords.Common.True || _sec_code_search==anywheresoftware.b4a.keywords.Common.True)) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
this.state = 6;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255));
break;

case 5:
this.state = 6;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (166),(int) (215),(int) (238));
break;

case 6:
this.state = 7;
_prod_row = (int) (-1);
break;

case 7:
// loop over the products to display
this.state = 37;
step17 = 1;
// State 110 tests the loop and state 111 advances it. With _p_count 0 the body never runs and only
// the status text and message follow.
limit17 = (int) (_p_count-1);
_i = (int) (0) ;
this.state = 110;
break;

case 110:
this.state = 37;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 9;
break;

case 111:
this.state = 110;
_i = ((int)(0 + _i + step17)) ;
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 29;
// Mode 1 shows code, description and size text. Modes 2, 4 and 5 show description, size text and a
// number. Mode 3 shows bin, description and size text.
switch (_sort_mode) {
case 1: {
this.state = 12;
break;
}
case 2:
case 4:
case 5: {
this.state = 14;
break;
}
case 3: {
this.state = 28;
break;
}
}
break;

case 12:
this.state = 29;
_details[(int) (0)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].code;
_details[(int) (1)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].description;
_details[(int) (2)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].size_desc;
break;

case 14:
this.state = 15;
_details[(int) (0)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].description;
_details[(int) (1)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].size_desc;
break;

case 15:
this.state = 26;
// In food mode the third column is the cost price with exactly two decimals, so 3.5 shows as 3.50.
// Otherwise it shows size_uom.
if (mostCurrent._main._doing_food==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 17;
}else {
this.state = 19;
}break;

case 17:
this.state = 26;
_details[(int) (2)] = anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(mostCurrent._sm_count._prod_list[_prod_index[_i]].cost_price),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 25;
// A whole size_uom shows no decimals and any other shows one: 750.0 becomes 750 and 1.5 stays 1.5.
if (((float) anywheresoftware.b4a.keywords.Common.Round(mostCurrent._sm_count._prod_list[_prod_index[_i]].size_uom)==mostCurrent._sm_count._prod_list[_prod_index[_i]].size_uom)) { 
this.state = 22;
}else {
this.state = 24;
}break;

case 22:
this.state = 25;
_details[(int) (2)] = anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(mostCurrent._sm_count._prod_list[_prod_index[_i]].size_uom),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
break;

case 24:
this.state = 25;
_details[(int) (2)] = anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(mostCurrent._sm_count._prod_list[_prod_index[_i]].size_uom),(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 29;
break;

case 28:
this.state = 29;
_details[(int) (0)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].binnumber;
_details[(int) (1)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].description;
_details[(int) (2)] = mostCurrent._sm_count._prod_list[_prod_index[_i]].size_desc;
break;

case 29:
this.state = 32;
if ((_sec_desc_search==anywheresoftware.b4a.keywords.Common.True || _sec_code_search==anywheresoftware.b4a.keywords.Common.True)) { 
this.state = 31;
}break;

case 31:
this.state = 32;
// Section numbers start at 1, so section n uses section_colours[n-1]. Each row takes its section's
// colour as its cell background.
_cellcolor = mostCurrent._sm_count._section_colours[(int) (mostCurrent._sm_count._prod_list[_prod_index[_i]].section-1)];
break;

case 32:
this.state = 33;
// _addrow parses this back with Double.parseDouble into each cell tag's Idx.
_details[(int) (3)] = BA.NumberToString(mostCurrent._sm_count._prod_list[_prod_index[_i]].index);
_addrow(_details);
break;

case 33:
this.state = 36;
// At i = 0, 50, 100 and so on the loop sleeps briefly, so the UI can redraw and handle input while
// rows are added.
if (_i%_progress_interval==0) { 
this.state = 35;
}break;

case 35:
this.state = 36;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 112;
return;
case 112:
this.state = 36;
break;

case 36:
this.state = 111;
break;

case 37:
this.state = 80;
// Builds the status line from the mode and filters. For 42 products in mode 2 with section text
// "3" while showing live, it reads "42 products in sect 3, sorted by desc (Live)".
switch (_sort_mode) {
case 1: {
this.state = 39;
break;
}
case 2: {
this.state = 47;
break;
}
case 3: {
this.state = 69;
break;
}
case 4: {
this.state = 71;
break;
}
case 5: {
this.state = 73;
break;
}
}
break;

case 39:
this.state = 40;
break;

case 40:
this.state = 45;
// Mode 1 is reached both by code sort and by the sec/code toggle; the text tells them apart by
// _sec_code_search.
if (_sec_code_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 42;
}else {
this.state = 44;
}break;

case 42:
this.state = 45;
_my_str = BA.NumberToString(_p_count)+" products, in sec/code order ";
break;

case 44:
this.state = 45;
_my_str = BA.NumberToString(_p_count)+" products, sorted by code ";
break;

case 45:
this.state = 80;
break;

case 47:
this.state = 48;
break;

case 48:
this.state = 67;
// A section search takes priority over a subsection search. The filter value appears in the text
// only when the search text is not empty.
if (_sect_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 50;
}else if(_subsect_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 58;
}else {
this.state = 66;
}break;

case 50:
this.state = 51;
break;

case 51:
this.state = 56;
if ((_search_text).equals("") == false) { 
this.state = 53;
}else {
this.state = 55;
}break;

case 53:
this.state = 56;
_my_str = BA.NumberToString(_p_count)+" products in sect "+_search_text+", sorted by desc ";
break;

case 55:
this.state = 56;
_my_str = BA.NumberToString(_p_count)+" products, sorted by desc ";
break;

case 56:
this.state = 67;
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 64;
if ((_search_text).equals("") == false) { 
this.state = 61;
}else {
this.state = 63;
}break;

case 61:
this.state = 64;
_my_str = BA.NumberToString(_p_count)+" products in subsect "+_search_text+", sorted by desc ";
break;

case 63:
this.state = 64;
_my_str = BA.NumberToString(_p_count)+" products, sorted by desc ";
break;

case 64:
this.state = 67;
break;

case 66:
this.state = 67;
_my_str = BA.NumberToString(_p_count)+" products, sorted by desc ";
break;

case 67:
this.state = 80;
break;

case 69:
this.state = 80;
_my_str = BA.NumberToString(_p_count)+" products, sorted by bin ";
break;

case 71:
this.state = 80;
_my_str = BA.NumberToString(_p_count)+" products, in count order ";
break;

case 73:
this.state = 74;
break;

case 74:
this.state = 79;
// Mode 5 is only set with _sec_desc_search true; the sec/code wording covers any other case.
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 76;
}else {
this.state = 78;
}break;

case 76:
this.state = 79;
_my_str = BA.NumberToString(_p_count)+" products, in sec/desc order ";
break;

case 78:
this.state = 79;
_my_str = BA.NumberToString(_p_count)+" products, in sec/code order ";
break;

case 79:
this.state = 80;
break;

case 80:
this.state = 89;
// Count order shows no Live/All suffix; every other mode appends one.
if (_sort_mode!=4) { 
this.state = 82;
}break;

case 82:
this.state = 83;
break;

case 83:
this.state = 88;
if (_showing_live==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 85;
}else {
this.state = 87;
}break;

case 85:
this.state = 88;
_my_str = _my_str+"(Live)";
break;

case 87:
this.state = 88;
_my_str = _my_str+"(All)";
break;

case 88:
this.state = 89;
break;

case 89:
this.state = 90;
mostCurrent._lblsearchinfo.setText(BA.ObjectToCharSequence(_my_str));
// The label was turned red when filtering began; black marks the list as complete.
mostCurrent._lblsearchinfo.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Resets the long-click guards now that a list has been drawn.
_long_desc = anywheresoftware.b4a.keywords.Common.False;
_long_code = anywheresoftware.b4a.keywords.Common.False;
_long_bin = anywheresoftware.b4a.keywords.Common.False;
break;

case 90:
this.state = 93;
// When a row index is held, that row is highlighted and then scrolled into view.
if (_prod_row!=-1) { 
this.state = 92;
}break;

case 92:
this.state = 93;
_selectrow(_prod_row,anywheresoftware.b4a.keywords.Common.True);
break;

case 93:
this.state = 104;
if (_prod_row!=-1) { 
this.state = 95;
}break;

case 95:
this.state = 96;
_scroll_row = _prod_row;
break;

case 96:
this.state = 103;
// With 100 rows, row 97 (above 94) scrolls fully to the bottom. Row 20 scrolls to 20*_rowheight,
// for example 1100 px at 55 px rows. Rows 0 to 5 scroll to the top.
if (_prod_row>_number_of_rows-6) { 
this.state = 98;
}else if(_prod_row>5) { 
this.state = 100;
}else {
this.state = 102;
}break;

case 98:
this.state = 103;
mostCurrent._prod_view.FullScroll(anywheresoftware.b4a.keywords.Common.True);
_scroll_row = _number_of_rows;
break;

case 100:
this.state = 103;
mostCurrent._prod_view.ScrollToNow(_scroll_row*_rowheight);
break;

case 102:
this.state = 103;
_scroll_row = (int) (0);
mostCurrent._prod_view.ScrollToNow(_scroll_row*_rowheight);
break;

case 103:
this.state = 104;
break;

case 104:
this.state = 105;
// Returns to the default cell colour, which section-mode rows had overwritten row by row.
_cellcolor = _beigecolor;
_set_function_button_colours();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Lets the dialog close before the empty-result message is queued.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 113;
return;
case 113:
this.state = 105;
break;

case 105:
this.state = 108;
// An empty result shows a message, but the empty grid and status line stay on screen.
if (_p_count==0) { 
this.state = 107;
}break;

case 107:
this.state = 108;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products found in search"),BA.ObjectToCharSequence("Search"),processBA);
break;

case 108:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Adds one row of _numberofcolumns labels to the panel. Each label is tagged with a _rowcol
 * holding its column, row and prod_list index, and placed using the current sort mode's column
 * offsets and widths. The panel height then grows to fit the new row.
 */
public static String  _addrow(String[] _text) throws Exception{
sm_count._rowcol _rc1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltext = null;
int _i = 0;
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_lbltext = new anywheresoftware.b4a.objects.LabelWrapper();
_rc1 = new sm_count._rowcol();
_rc1.Initialize();
// The "cell" event name makes taps on any label raise _cell_click.
_lbltext.Initialize(mostCurrent.activityBA,"cell");
_lbltext.setText(BA.ObjectToCharSequence(_text[_i]));
// Column 2 holds sizes and prices, so it is right-aligned.
if (_i==2) { 
_lbltext.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT + anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 }else {
_lbltext.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT + anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 };
_lbltext.setTextSize((float) (mostCurrent._settingsfile._productslistfontsize));
_lbltext.setTextColor(_fontcolor);
_lbltext.setColor(_cellcolor);
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbltext.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
_rc1.Col = _i;
_rc1.Row = _number_of_rows;
// Idx comes from slot 3, so _text needs at least four entries and slot 3 must hold a number.
_rc1.Idx = (long) (Double.parseDouble(_text[(int) (3)]));
_lbltext.setTag((Object)(_rc1));
// sort modes: 1 code, 2 desc, 3 bin, 4 count order, 5 section order
if (_sort_mode==1) { 
// The top is _rowheight*_number_of_rows+5, so at 55 px rows, row 4 starts at y = 225; the 5 px is
// a top margin.
mostCurrent._prod_view.getPanel().AddView((android.view.View)(_lbltext.getObject()),_totalcodecolumnwidth[_i],(int) (_rowheight*_number_of_rows+5),_codecolumnwidth_1[_i],_rowheight);
 }else if(_sort_mode==2 || _sort_mode==4 || _sort_mode==5) { 
mostCurrent._prod_view.getPanel().AddView((android.view.View)(_lbltext.getObject()),_totaldesccolumnwidth[_i],(int) (_rowheight*_number_of_rows+5),_desccolumnwidth[_i],_rowheight);
 }else if(_sort_mode==3) { 
mostCurrent._prod_view.getPanel().AddView((android.view.View)(_lbltext.getObject()),_totalbincolumnwidth[_i],(int) (_rowheight*_number_of_rows+5),_bincolumnwidth_1[_i],_rowheight);
 };
 }
};
// The panel height is rows times row height plus 10. For example, 10 rows of 55 px give 560, which
// leaves room for the 5 px top margin.
_number_of_rows = (int) (_number_of_rows+1);
mostCurrent._prod_view.getPanel().setHeight((int) (((_number_of_rows)*_rowheight)+10));
return "";
}
/**
 * Restores sm_count's search text and closes the screen. With no product chosen a message is
 * queued first, but MsgboxAsync does not wait, so the screen closes in either case.
 */
public static String  _btnexit_click() throws Exception{
mostCurrent._sm_count._search_text = _initial_sm_count_search;
if (mostCurrent._starter._ubprodindex==-1) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No product selected"),BA.ObjectToCharSequence("Barcodes"),processBA);
mostCurrent._activity.Finish();
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _btnfilterlive_click() throws Exception{
// Toggling live/all drops the selection and refilters with the current search and sort.
_showing_live = anywheresoftware.b4a.keywords.Common.Not(_showing_live);
_old_row = (int) (-1);
_load_products();
return "";
}
public static String  _btnsortbin_click() throws Exception{
// a click right after a long click is ignored
if (_long_bin) { 
_long_bin = anywheresoftware.b4a.keywords.Common.False;}
else {
_set_searches_false();
_bin_search = anywheresoftware.b4a.keywords.Common.True;
// Sets sm_count's sort_by to B and raises its relist flag, then opens the Keyboard screen with
// empty saved text. When this screen resumes, _activity_resume reads sm_count's search text and
// reloads.
_sort_mode = 3;
mostCurrent._sm_count._sort_by = "B";
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._keyboard._saved_text = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Keyboard"));
 };
return "";
}
/**
 * Re-sorts the current filter by bin without a new search. The guard makes the click that follows
 * the long click do nothing.
 */
public static String  _btnsortbin_longclick() throws Exception{
if (_order_search==anywheresoftware.b4a.keywords.Common.False) { 
_long_bin = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 3;
_load_products();
 };
return "";
}
public static String  _btnsortcode_click() throws Exception{
// a click right after a long click is ignored
if (_long_code) { 
_long_code = anywheresoftware.b4a.keywords.Common.False;}
else {
_set_searches_false();
_code_search = anywheresoftware.b4a.keywords.Common.True;
// Same pattern as the bin button, with sort_by C and mode 1.
_sort_mode = 1;
mostCurrent._sm_count._sort_by = "C";
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._keyboard._saved_text = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Keyboard"));
 };
return "";
}
/**
 * Re-sorts the current filter by code without opening the Keyboard screen.
 */
public static String  _btnsortcode_longclick() throws Exception{
if (_order_search==anywheresoftware.b4a.keywords.Common.False) { 
_long_code = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 1;
_load_products();
 };
return "";
}
public static String  _btnsortdesc_click() throws Exception{
// a click right after a long click is ignored
if (_long_desc) { 
_long_desc = anywheresoftware.b4a.keywords.Common.False;}
else {
_set_searches_false();
_desc_search = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 2;
mostCurrent._sm_count._sort_by = "D";
// StartActivity returns at once, so the line after it reads sm_count's text before the Keyboard
// screen has shown. _activity_resume reads it again when the screen returns.
_search_text = "";
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._keyboard._saved_text = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Keyboard"));
_search_text = mostCurrent._sm_count._search_text;
 };
return "";
}
/**
 * Re-sorts the current filter by description without a new search.
 */
public static String  _btnsortdesc_longclick() throws Exception{
if (_order_search==anywheresoftware.b4a.keywords.Common.False) { 
_long_desc = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 2;
_load_products();
 };
return "";
}
/**
 * Toggles between section-then-description (mode 5) and section-then-code (mode 1 with
 * _sec_code_search). Both clear other filters and reload immediately, without the Keyboard screen.
 */
public static String  _btnsortsecdesc_click() throws Exception{
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True) { 
_set_searches_false();
_sec_desc_search = anywheresoftware.b4a.keywords.Common.False;
_sec_code_search = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 1;
 }else {
_set_searches_false();
_sec_desc_search = anywheresoftware.b4a.keywords.Common.True;
_sec_code_search = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btnsortsecdesc.setText(BA.ObjectToCharSequence("Sec/Code"));
_sort_mode = 5;
 };
// The panel behind the cells turns black in section modes. _set_searches_false restores
// _cellcolor.
mostCurrent._prod_view.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_load_products();
// _load_products has already paused at its first Sleep by this point, so this hides any open
// dialog before the loader shows its own.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Opens a section search only when at least one section name is non-empty. Otherwise it shows a
 * message and returns without changing the filters.
 */
public static String  _btnsortsection_click() throws Exception{
boolean _sections_present = false;
int _i = 0;
if (mostCurrent._sm_count._sections.length>0) { 
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._sm_count._sections.length-1);
for (_i = (int) (0) ;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
// Any single non-empty name is enough; later names may be empty.
if ((mostCurrent._sm_count._sections[_i]).equals("") == false) { 
_sections_present = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
 };
if (_sections_present==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No sections defined"),BA.ObjectToCharSequence("Section Search"),processBA);
if (true) return "";
 };
_old_code = "";
_set_searches_false();
_sect_search = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 2;
// Sort_by S with mode 2, so matches are listed by description. The section number itself comes
// back as the search text.
mostCurrent._sm_count._sort_by = "S";
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._keyboard._saved_text = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Keyboard"));
return "";
}
/**
 * In food mode this acts like a section search without the check for defined sections. Otherwise
 * it opens a subsection search, provided at least one subsection has a non-empty name.
 */
public static String  _btnsortsection_longclick() throws Exception{
String[] _sections_quote = null;
boolean _sections_present = false;
int _i = 0;
_sections_quote = new String[(int) (0)];
java.util.Arrays.fill(_sections_quote,"");
if (mostCurrent._main._doing_food==anywheresoftware.b4a.keywords.Common.True) { 
_old_code = "";
_set_searches_false();
_sect_search = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 2;
mostCurrent._sm_count._sort_by = "S";
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._keyboard._saved_text = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Keyboard"));
 }else {
if (mostCurrent._sm_count._subsections.getSize()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._sm_count._subsections.getSize()-1);
for (_i = (int) (0) ;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// Each subsection entry is a String array, and element 1 must be non-empty for subsections to
// count as defined.
if ((((String[])mostCurrent._sm_count._subsections.Get(_i))[(int) (1)]).equals("") == false) { 
_sections_present = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
 };
if (_sections_present==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No subsections defined"),BA.ObjectToCharSequence("Subsection Search"),processBA);
if (true) return "";
 };
_old_code = "";
_set_searches_false();
_subsect_search = anywheresoftware.b4a.keywords.Common.True;
_sort_mode = 2;
mostCurrent._sm_count._sort_by = "SS";
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._keyboard._saved_text = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Keyboard"));
 };
return "";
}
/**
 * Reads the tapped label's _rowcol tag, records its product index, moves the highlight from the
 * old row to this one and writes an audit line describing the tap.
 */
public static String  _cell_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
sm_count._rowcol _rc = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_rc = new sm_count._rowcol();
_lbl.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (sm_count._rowcol)(_lbl.getTag());
// Idx is the prod_list index. It is stored in starter, which _btnexit_click checks to see whether
// a product was chosen.
mostCurrent._starter._ubprodindex = _rc.Idx;
// clear the previous selection
_selectrow(_old_row,anywheresoftware.b4a.keywords.Common.False);
// Clearing runs first, because the clear for the old row uses _old_index, which still refers to
// the previous product at this point.
_selectrow(_rc.Row,anywheresoftware.b4a.keywords.Common.True);
_old_row = _rc.Row;
// Both values refer to the product just tapped; _selectrow uses _old_index when this row is
// cleared later.
_old_code = mostCurrent._sm_count._prod_list[(int) (mostCurrent._starter._ubprodindex)].code;
_old_index = (int) (mostCurrent._starter._ubprodindex);
mostCurrent._classes.OutletTrailFile._write_scanner_outlet_trail("Cell_Click "+BA.NumberToString(_rc.Idx)+" row "+BA.NumberToString(_rc.Row)+" col "+BA.NumberToString(_rc.Col)+" oldcode "+_old_code+" old_index "+BA.NumberToString(_old_index)+" product "+mostCurrent._sm_count._prod_list[(int) (mostCurrent._starter._ubprodindex)].description,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Returns true when every character of _search_text is a letter, a digit or a space, and true for
 * empty text. "AB 12" passes; "AB-1" fails on the hyphen.
 */
public static boolean  _check_search_prefix() throws Exception{
boolean _entry_ok = false;
int _i = 0;
String _this_digit = "";
_entry_ok = false;
_i = 0;
_this_digit = "";
_entry_ok = anywheresoftware.b4a.keywords.Common.True;
{
final int step2 = 1;
final int limit2 = (int) (_search_text.length()-1);
for (_i = (int) (0) ;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_this_digit = _search_text.substring(_i,(int) (_i+1));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.Utils._isnumeric(_this_digit)) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.Utils._isalpha(_this_digit)) && (_this_digit).equals(" ")==anywheresoftware.b4a.keywords.Common.False) { 
_entry_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
if (true) return _entry_ok;
return false;
}
/**
 * Empties the grid and resets the row count, so the next _addrow starts at row 0 and view index 0.
 */
public static String  _clearall() throws Exception{
mostCurrent._prod_view.getPanel().RemoveAllViews();
mostCurrent._prod_view.getPanel().setHeight((int) (0));
_number_of_rows = (int) (0);
return "";
}
/**
 * Raised as the globals event before create. It sizes the width arrays, sets the default colours
 * and creates empty wrappers for every view this screen uses.
 */
public static String  _globals() throws Exception{
_rowheight = 0;
_numberofcolumns = 0;
_desccolumnwidth = new int[(int) (10)];
;
_desccolumnwidth_1 = new int[(int) (10)];
;
_codecolumnwidth = new int[(int) (10)];
;
_codecolumnwidth_1 = new int[(int) (10)];
;
_bincolumnwidth = new int[(int) (10)];
;
_bincolumnwidth_1 = new int[(int) (10)];
;
// The offset arrays are one longer than the width arrays, because the offset after column n is
// stored at n+1.
_totaldesccolumnwidth = new int[(int) (11)];
;
_totalcodecolumnwidth = new int[(int) (11)];
;
_totalbincolumnwidth = new int[(int) (11)];
;
_cellcolor = 0;
_beigecolor = 0;
_fontcolor = 0;
_selectedrowcolor = 0;
// The default cell colour equals the beige reset colour, so the grid looks the same before and
// after a section-mode build.
_cellcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (220));
_beigecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (220));
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_all_bin_numeric = false;
_initial_sm_count_search = "";
mostCurrent._dialog = new b4xdialog();
mostCurrent._btnfilterlive = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsortdesc = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsortcode = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsortbin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsortsection = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsortsecdesc = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._prod_view = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lblsearchinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblproductswarning = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._classes = new main._smclasses();
return "";
}
public static void  _load_products() throws Exception{
// The caller continues as soon as the loader reaches its first Sleep.
new ResumableSub_load_products(null).resume(processBA, null);
}
/**
 * Filters sm_count's products into _prod_index, sorts that range and passes the count to
 * _add_products. Section modes group by section and sort within each section. Other modes apply
 * the live, code, description, section, subsection and bin filters, then sort the whole range. If
 * the result exceeds the max-products setting it stops with a warning.
 */
public static class ResumableSub_load_products extends BA.ResumableSub {
public ResumableSub_load_products(selectproduct parent) {
this.parent = parent;
}
selectproduct parent;
int _i = 0;
int _j = 0;
int _temp_i = 0;
boolean _include_prod = false;
int _str_pos = 0;
int _list_count = 0;
String _str_test = "";
String _str_find = "";
int[] _sec_start = null;
int[] _sec_end = null;
int _progress_interval = 0;
int _sec = 0;
long _bin1 = 0L;
long _bin2 = 0L;
String _bins1 = "";
String _bins2 = "";
int step34;
int limit34;
int step36;
int limit36;
int step55;
int limit55;
int step130;
int limit130;
int step132;
int limit132;
int step133;
int limit133;
int step147;
int limit147;
int step149;
int limit149;
int step150;
int limit150;
int step164;
int limit164;
int step165;
int limit165;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_i = 0;
_j = 0;
_temp_i = 0;
_include_prod = false;
_str_pos = 0;
_list_count = 0;
_str_test = "";
_str_find = "";
// Start and end positions in _prod_index for each section, indexed by section number from 1.
// Element 0 is unused.
_sec_start = new int[(int) (51)];
_sec_end = new int[(int) (51)];
_progress_interval = 0;
// The first Sleep returns control to the caller before any views are touched.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 252;
return;
case 252:
this.state = 1;
_clearall();
mostCurrent._lblproductswarning.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Filtering prodcts"));
// let the progress dialog paint
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 253;
return;
case 253:
this.state = 1;
// The list is hidden while rebuilding; state 251 shows it again.
mostCurrent._prod_view.setVisible(anywheresoftware.b4a.keywords.Common.False);
_clearall();
_list_count = 0;
mostCurrent._lblsearchinfo.setText(BA.ObjectToCharSequence(""));
// Red marks the status label as in progress; _add_products turns it black when done.
mostCurrent._lblsearchinfo.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
break;

case 1:
this.state = 6;
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True || _sec_code_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
this.state = 6;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255));
break;

case 5:
this.state = 6;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (166),(int) (215),(int) (238));
break;

case 6:
this.state = 7;
// Pauses every 100 products while filtering and sorting.
_progress_interval = (int) (100);
break;

case 7:
this.state = 10;
// Over 300 products the dialog text is set again.
if (mostCurrent._sm_count._number_of_products>300) { 
this.state = 9;
}break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Filtering products"));
break;

case 10:
// filtering only happens when the search text holds letters, digits and spaces only
this.state = 118;
// If the check fails the count stays 0 and the flow jumps to the sort step, which sorts nothing
// and ends with the "No products found in search" message.
if (_check_search_prefix()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 12;
}break;

case 12:
this.state = 13;
break;

case 13:
this.state = 117;
// Section modes apply only the live filter and the section grouping; the search text is not used.
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True || _sec_code_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}else {
this.state = 38;
}break;

case 15:
this.state = 16;
break;

case 16:
// group the products by section
this.state = 36;
step34 = 1;
// Makes one full pass over the products for each section from 1 to the maximum. Section 1's
// products come first, then section 2's, and products with a section outside that range never
// appear.
limit34 = (int) (mostCurrent._constants._z_max_sections);
_sec = (int) (1) ;
this.state = 254;
break;

case 254:
this.state = 36;
if ((step34 > 0 && _sec <= limit34) || (step34 < 0 && _sec >= limit34)) this.state = 18;
break;

case 255:
this.state = 254;
_sec = ((int)(0 + _sec + step34)) ;
break;

case 18:
this.state = 19;
// Example: 3 products in section 1 and none in section 2 give start[1]=0, end[1]=2, start[2]=3 and
// end[2]=2.
_sec_start[_sec] = _list_count;
break;

case 19:
this.state = 35;
step36 = 1;
limit36 = (int) (mostCurrent._sm_count._number_of_products-1);
_i = (int) (0) ;
this.state = 256;
break;

case 256:
this.state = 35;
if ((step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36)) this.state = 21;
break;

case 257:
this.state = 256;
_i = ((int)(0 + _i + step36)) ;
break;

case 21:
this.state = 22;
_include_prod = anywheresoftware.b4a.keywords.Common.True;
break;

case 22:
this.state = 25;
if (_showing_live==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._sm_count._prod_list[_i].live)) { 
this.state = 24;
}break;

case 24:
this.state = 25;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 25:
this.state = 28;
// A product is added only in the pass for its own section.
if (mostCurrent._sm_count._prod_list[_i].section!=_sec) { 
this.state = 27;
}break;

case 27:
this.state = 28;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 28:
this.state = 31;
if (_include_prod==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 30;
}break;

case 30:
this.state = 31;
_prod_index[_list_count] = _i;
_list_count = (int) (_list_count+1);
break;

case 31:
this.state = 34;
// _i restarts for each section, so the pause comes at products 0, 100, 200 and so on of every
// pass.
if (_i%_progress_interval==0) { 
this.state = 33;
}break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 258;
return;
case 258:
this.state = 34;
break;

case 34:
this.state = 257;
break;

case 35:
this.state = 255;
_sec_end[_sec] = (int) (_list_count-1);
break;

case 36:
this.state = 117;
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 116;
step55 = 1;
limit55 = (int) (mostCurrent._sm_count._number_of_products-1);
_i = (int) (0) ;
this.state = 259;
break;

case 259:
this.state = 116;
if ((step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55)) this.state = 41;
break;

case 260:
this.state = 259;
_i = ((int)(0 + _i + step55)) ;
break;

case 41:
this.state = 42;
_include_prod = anywheresoftware.b4a.keywords.Common.True;
break;

case 42:
this.state = 45;
if (_showing_live==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._sm_count._prod_list[_i].live)) { 
this.state = 44;
}break;

case 44:
this.state = 45;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 45:
this.state = 83;
// With empty search text, the code, description, section and subsection filters are skipped and
// every product passes them.
if ((_search_text).equals("") == false) { 
this.state = 47;
}break;

case 47:
this.state = 48;
break;

case 48:
this.state = 61;
if (_code_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 50;
}break;

case 50:
this.state = 51;
break;

case 51:
this.state = 60;
// Code matches by prefix, ignoring case: "ab" matches "AB123". A code shorter than the search text
// is excluded before substring can run past its end.
if (_search_text.length()<=mostCurrent._sm_count._prod_list[_i].code.length()) { 
this.state = 53;
}else {
this.state = 59;
}break;

case 53:
this.state = 54;
break;

case 54:
this.state = 57;
if (mostCurrent._sm_count._prod_list[_i].code.toUpperCase().substring((int) (0),_search_text.length()).equals(_search_text.toUpperCase())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 56;
}break;

case 56:
this.state = 57;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 57:
this.state = 60;
break;

case 59:
this.state = 60;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 60:
this.state = 61;
break;

case 61:
this.state = 68;
if (_desc_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 63;
}break;

case 63:
this.state = 64;
_str_test = mostCurrent._sm_count._prod_list[_i].description.toUpperCase();
_str_find = _search_text.toUpperCase();
// Description matches anywhere, ignoring case: "ale" matches "Pale Ale".
_str_pos = _str_test.indexOf(_str_find);
break;

case 64:
this.state = 67;
if (_str_pos==-1) { 
this.state = 66;
}break;

case 66:
this.state = 67;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 67:
this.state = 68;
break;

case 68:
this.state = 75;
if (_sect_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 70;
}break;

case 70:
this.state = 71;
break;

case 71:
this.state = 74;
// The search text must parse as a number; Double.parseDouble throws on anything else. Section 3
// matches "3" and "3.0".
if (mostCurrent._sm_count._prod_list[_i].section!=(double)(Double.parseDouble(_search_text))) { 
this.state = 73;
}break;

case 73:
this.state = 74;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 74:
this.state = 75;
break;

case 75:
this.state = 82;
if (_subsect_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 77;
}break;

case 77:
this.state = 78;
break;

case 78:
this.state = 81;
// Same numeric match as the section filter, applied to the subsection number.
if (mostCurrent._sm_count._prod_list[_i].subsection!=(double)(Double.parseDouble(_search_text))) { 
this.state = 80;
}break;

case 80:
this.state = 81;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 81:
this.state = 82;
break;

case 82:
this.state = 83;
break;

case 83:
this.state = 106;
// This filter runs even with empty search text; in that case it drops every product that has no
// bin number.
if (_bin_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 85;
}break;

case 85:
this.state = 86;
break;

case 86:
this.state = 105;
if ((_search_text).equals("") == false) { 
this.state = 88;
}else {
this.state = 100;
}break;

case 88:
this.state = 89;
break;

case 89:
this.state = 98;
// Bins match by prefix, ignoring case, like codes.
if (_search_text.length()<=mostCurrent._sm_count._prod_list[_i].binnumber.length()) { 
this.state = 91;
}else {
this.state = 97;
}break;

case 91:
this.state = 92;
break;

case 92:
this.state = 95;
if (mostCurrent._sm_count._prod_list[_i].binnumber.toUpperCase().substring((int) (0),_search_text.length()).equals(_search_text.toUpperCase())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 94;
}break;

case 94:
this.state = 95;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 95:
this.state = 98;
break;

case 97:
this.state = 98;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 98:
this.state = 105;
break;

case 100:
this.state = 101;
break;

case 101:
this.state = 104;
if (mostCurrent._sm_count._prod_list[_i].binnumber.equals("")) { 
this.state = 103;
}break;

case 103:
this.state = 104;
_include_prod = anywheresoftware.b4a.keywords.Common.False;
break;

case 104:
this.state = 105;
break;

case 105:
this.state = 106;
break;

case 106:
this.state = 109;
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 108;
}break;

case 108:
this.state = 109;
break;

case 109:
this.state = 112;
if (_include_prod==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 111;
}break;

case 111:
this.state = 112;
// Appends the product's prod_list index, so the result keeps prod_list order until it is sorted.
_prod_index[_list_count] = _i;
_list_count = (int) (_list_count+1);
break;

case 112:
this.state = 115;
if (_i%_progress_interval==0) { 
this.state = 114;
}break;

case 114:
this.state = 115;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 261;
return;
case 261:
this.state = 115;
break;

case 115:
this.state = 260;
break;

case 116:
this.state = 117;
break;

case 117:
this.state = 118;
break;

case 118:
this.state = 119;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._lblproductswarning.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 119:
this.state = 122;
// Above the max-products setting nothing is drawn: a message and a warning label appear, and the
// loader stops.
if (_list_count>mostCurrent._settingsfile._max_products_list) { 
this.state = 121;
}break;

case 121:
this.state = 122;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("The selected display criteria results in more than "+BA.NumberToString(mostCurrent._settingsfile._max_products_list)+" products.\nPlease narrow your product search or increase \"Max products\" in settings."),BA.ObjectToCharSequence("Too many products"),processBA);
mostCurrent._lblproductswarning.setText(BA.ObjectToCharSequence("Too many products to display. Please narrow your search or increase \"Max products\" in settings."));
mostCurrent._lblproductswarning.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblproductswarning.BringToFront();
// Returning here leaves the list hidden and _add_products uncalled; the grid stays empty until the
// next load.
return;

case 122:
this.state = 125;
// Large results get a "Sorting products" dialog and a pause so it can paint.
if (_list_count>300) { 
this.state = 124;
}break;

case 124:
this.state = 125;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Sorting products"));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 262;
return;
case 262:
this.state = 125;
break;

case 125:
this.state = 251;
// Section modes sort within each section's range. Every other mode sorts the whole list by
// _sort_mode.
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 127;
}else if(_sec_code_search==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 152;
}else {
this.state = 177;
}break;

case 127:
this.state = 128;
break;

case 128:
// sort each section by description
this.state = 150;
step130 = 1;
limit130 = (int) (mostCurrent._constants._z_max_sections);
_sec = (int) (1) ;
this.state = 263;
break;

case 263:
this.state = 150;
if ((step130 > 0 && _sec <= limit130) || (step130 < 0 && _sec >= limit130)) this.state = 130;
break;

case 264:
this.state = 263;
_sec = ((int)(0 + _sec + step130)) ;
break;

case 130:
this.state = 131;
break;

case 131:
this.state = 149;
// A section with one product has start equal to end and is skipped. An empty section has end =
// start-1, so its loops run zero times.
if (_sec_start[_sec]!=_sec_end[_sec]) { 
this.state = 133;
}break;

case 133:
this.state = 134;
break;

case 134:
this.state = 148;
step132 = 1;
// Bubble sort within the section: one pass per entry, each pass comparing neighbours j and j+1 and
// swapping when the left description is greater, ignoring case. "apple" before "Banana" stays in
// order, because APPLE is less than BANANA.
limit132 = _sec_end[_sec];
_i = _sec_start[_sec] ;
this.state = 265;
break;

case 265:
this.state = 148;
if ((step132 > 0 && _i <= limit132) || (step132 < 0 && _i >= limit132)) this.state = 136;
break;

case 266:
this.state = 265;
_i = ((int)(0 + _i + step132)) ;
break;

case 136:
this.state = 137;
break;

case 137:
this.state = 144;
step133 = 1;
limit133 = (int) (_sec_end[_sec]-1);
_j = _sec_start[_sec] ;
this.state = 267;
break;

case 267:
this.state = 144;
if ((step133 > 0 && _j <= limit133) || (step133 < 0 && _j >= limit133)) this.state = 139;
break;

case 268:
this.state = 267;
_j = ((int)(0 + _j + step133)) ;
break;

case 139:
this.state = 140;
break;

case 140:
this.state = 143;
if (mostCurrent._sm_count._prod_list[_prod_index[_j]].description.toUpperCase().compareTo(mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].description.toUpperCase())>0) { 
this.state = 142;
}break;

case 142:
this.state = 143;
_temp_i = _prod_index[(int) (_j+1)];
_prod_index[(int) (_j+1)] = _prod_index[_j];
_prod_index[_j] = _temp_i;
break;

case 143:
this.state = 268;
break;

case 144:
this.state = 147;
// _i is a position in _prod_index, so this pauses when a pass starts at a multiple of 100.
if (_i%_progress_interval==0) { 
this.state = 146;
}break;

case 146:
this.state = 147;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 269;
return;
case 269:
this.state = 147;
break;

case 147:
this.state = 266;
break;

case 148:
this.state = 149;
break;

case 149:
this.state = 264;
break;

case 150:
this.state = 251;
break;

case 152:
this.state = 153;
break;

case 153:
// sort each section by code
this.state = 175;
step147 = 1;
limit147 = (int) (mostCurrent._constants._z_max_sections);
_sec = (int) (1) ;
this.state = 270;
break;

case 270:
this.state = 175;
if ((step147 > 0 && _sec <= limit147) || (step147 < 0 && _sec >= limit147)) this.state = 155;
break;

case 271:
this.state = 270;
_sec = ((int)(0 + _sec + step147)) ;
break;

case 155:
this.state = 156;
break;

case 156:
this.state = 174;
if (_sec_start[_sec]!=_sec_end[_sec]) { 
this.state = 158;
}break;

case 158:
this.state = 159;
break;

case 159:
this.state = 173;
step149 = 1;
// Same bubble sort as the description sort above, comparing codes without regard to case.
limit149 = _sec_end[_sec];
_i = _sec_start[_sec] ;
this.state = 272;
break;

case 272:
this.state = 173;
if ((step149 > 0 && _i <= limit149) || (step149 < 0 && _i >= limit149)) this.state = 161;
break;

case 273:
this.state = 272;
_i = ((int)(0 + _i + step149)) ;
break;

case 161:
this.state = 162;
break;

case 162:
this.state = 169;
step150 = 1;
limit150 = (int) (_sec_end[_sec]-1);
_j = _sec_start[_sec] ;
this.state = 274;
break;

case 274:
this.state = 169;
if ((step150 > 0 && _j <= limit150) || (step150 < 0 && _j >= limit150)) this.state = 164;
break;

case 275:
this.state = 274;
_j = ((int)(0 + _j + step150)) ;
break;

case 164:
this.state = 165;
break;

case 165:
this.state = 168;
if (mostCurrent._sm_count._prod_list[_prod_index[_j]].code.toUpperCase().compareTo(mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].code.toUpperCase())>0) { 
this.state = 167;
}break;

case 167:
this.state = 168;
_temp_i = _prod_index[(int) (_j+1)];
_prod_index[(int) (_j+1)] = _prod_index[_j];
_prod_index[_j] = _temp_i;
break;

case 168:
this.state = 275;
break;

case 169:
this.state = 172;
if (_i%_progress_interval==0) { 
this.state = 171;
}break;

case 171:
this.state = 172;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 276;
return;
case 276:
this.state = 172;
break;

case 172:
this.state = 273;
break;

case 173:
this.state = 174;
break;

case 174:
this.state = 271;
break;

case 175:
this.state = 251;
break;

case 177:
this.state = 178;
break;

case 178:
// bubble sort of the whole list by the current sort mode
this.state = 250;
step164 = 1;
// Bubble sort over the whole list: _list_count passes of _list_count-1 neighbour comparisons each,
// so 500 entries mean about 250,000 comparisons, with a pause every 100 passes.
limit164 = (int) (_list_count-1);
_i = (int) (0) ;
this.state = 277;
break;

case 277:
this.state = 250;
if ((step164 > 0 && _i <= limit164) || (step164 < 0 && _i >= limit164)) this.state = 180;
break;

case 278:
this.state = 277;
_i = ((int)(0 + _i + step164)) ;
break;

case 180:
this.state = 181;
break;

case 181:
this.state = 246;
step165 = 1;
limit165 = (int) (_list_count-2);
_j = (int) (0) ;
this.state = 279;
break;

case 279:
this.state = 246;
if ((step165 > 0 && _j <= limit165) || (step165 < 0 && _j >= limit165)) this.state = 183;
break;

case 280:
this.state = 279;
_j = ((int)(0 + _j + step165)) ;
break;

case 183:
this.state = 184;
break;

case 184:
this.state = 245;
// Only modes 1 to 3 compare entries. Modes 4 and 5 keep the filtered order, which is prod_list
// order.
if (_sort_mode==1) { 
this.state = 186;
}else if(_sort_mode==2) { 
this.state = 192;
}else if(_sort_mode==3) { 
this.state = 198;
}break;

case 186:
this.state = 187;
break;

case 187:
this.state = 190;
if (mostCurrent._sm_count._prod_list[_prod_index[_j]].code.toUpperCase().compareTo(mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].code.toUpperCase())>0) { 
this.state = 189;
}break;

case 189:
this.state = 190;
_temp_i = _prod_index[(int) (_j+1)];
_prod_index[(int) (_j+1)] = _prod_index[_j];
_prod_index[_j] = _temp_i;
break;

case 190:
this.state = 245;
break;

case 192:
this.state = 193;
break;

case 193:
this.state = 196;
if (mostCurrent._sm_count._prod_list[_prod_index[_j]].description.toUpperCase().compareTo(mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].description.toUpperCase())>0) { 
this.state = 195;
}break;

case 195:
this.state = 196;
_temp_i = _prod_index[(int) (_j+1)];
_prod_index[(int) (_j+1)] = _prod_index[_j];
_prod_index[_j] = _temp_i;
break;

case 196:
this.state = 245;
break;

case 198:
this.state = 199;
break;

case 199:
this.state = 244;
if (_all_bin_numeric==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 201;
}else {
this.state = 223;
}break;

case 201:
this.state = 202;
_bin1 = (long) (0);
_bin2 = (long) (0);
break;

case 202:
// empty bins sort last
this.state = 209;
if (mostCurrent._sm_count._prod_list[_prod_index[_j]].binnumber.trim().equals("")) { 
this.state = 204;
}else {
this.state = 206;
}break;

case 204:
this.state = 209;
// 99999999 places an empty bin after every numeric bin below that value.
_bin1 = (long) (99999999);
break;

case 206:
this.state = 209;
// Double.parseDouble throws on non-numeric text, and this branch runs only when _all_bin_numeric
// is true. The value is truncated to long, so "12.7" sorts as 12.
_bin1 = (long)(Double.parseDouble(mostCurrent._sm_count._prod_list[_prod_index[_j]].binnumber.trim()));
break;

case 209:
this.state = 210;
break;

case 210:
this.state = 217;
if (mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].binnumber.trim().equals("")) { 
this.state = 212;
}else {
this.state = 214;
}break;

case 212:
this.state = 217;
_bin2 = (long) (99999999);
break;

case 214:
this.state = 217;
_bin2 = (long)(Double.parseDouble(mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].binnumber.trim()));
break;

case 217:
this.state = 218;
break;

case 218:
this.state = 221;
if (_bin1>_bin2) { 
this.state = 220;
}break;

case 220:
this.state = 221;
_temp_i = _prod_index[(int) (_j+1)];
_prod_index[(int) (_j+1)] = _prod_index[_j];
_prod_index[_j] = _temp_i;
break;

case 221:
this.state = 244;
break;

case 223:
this.state = 224;
_bins1 = "";
_bins2 = "";
break;

case 224:
this.state = 231;
if (mostCurrent._sm_count._prod_list[_prod_index[_j]].binnumber.trim().equals("")) { 
this.state = 226;
}else {
this.state = 228;
}break;

case 226:
this.state = 231;
// Text comparison is lexicographic and case-sensitive, so "10" sorts before "9" and lowercase bins
// after uppercase ones. "ZZZZZZZZZZ" moves an empty bin after bins that start with digits or
// uppercase letters.
_bins1 = "ZZZZZZZZZZ";
break;

case 228:
this.state = 231;
_bins1 = mostCurrent._sm_count._prod_list[_prod_index[_j]].binnumber.trim();
break;

case 231:
this.state = 232;
break;

case 232:
this.state = 239;
if (mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].binnumber.trim().equals("")) { 
this.state = 234;
}else {
this.state = 236;
}break;

case 234:
this.state = 239;
_bins2 = "ZZZZZZZZZZ";
break;

case 236:
this.state = 239;
_bins2 = mostCurrent._sm_count._prod_list[_prod_index[(int) (_j+1)]].binnumber.trim();
break;

case 239:
this.state = 240;
break;

case 240:
this.state = 243;
// Swaps only on a strict greater-than, so equal bins keep their current order.
if (_bins1.compareTo(_bins2)>0) { 
this.state = 242;
}break;

case 242:
this.state = 243;
_temp_i = _prod_index[(int) (_j+1)];
_prod_index[(int) (_j+1)] = _prod_index[_j];
_prod_index[_j] = _temp_i;
break;

case 243:
this.state = 244;
break;

case 244:
this.state = 245;
break;

case 245:
this.state = 280;
break;

case 246:
this.state = 249;
if (_i%_progress_interval==0) { 
this.state = 248;
}break;

case 248:
this.state = 249;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 281;
return;
case 281:
this.state = 249;
break;

case 249:
this.state = 278;
break;

case 250:
this.state = 251;
break;

case 251:
this.state = -1;
// _add_products returns at its first Sleep, so the list becomes visible while rows are still being
// added under the progress dialog.
_add_products(_list_count);
mostCurrent._prod_view.setVisible(anywheresoftware.b4a.keywords.Common.True);
break;
            }
        }
    }
}
/**
 * Process-level defaults: a 20000-entry index buffer, no filters, an empty search, sort mode 0 and
 * no selection.
 */
public static String  _process_globals() throws Exception{
_prod_index = new int[(int) (20000)];
;
_old_index = 0;
_number_of_rows = 0;
// flag: a back key press is ignored while counting
_counting = false;
_showing_live = false;
_bin_search = false;
_code_search = false;
_desc_search = false;
_sect_search = false;
_subsect_search = false;
_order_search = false;
_sec_desc_search = false;
_sec_code_search = false;
_search_text = "";
_long_bin = false;
_long_code = false;
_long_desc = false;
_sort_mode = 0;
_old_row = 0;
_old_code = "";
return "";
}
/**
 * Recolours the cells of one grid row; -1 does nothing. Clearing restores the section colour of
 * the product at _old_index in section modes, or _cellcolor otherwise. Selecting uses
 * _selectedrowcolor, except that in section modes a chosen product from section 1 turns grey.
 */
public static String  _selectrow(int _row,boolean _select) throws Exception{
int _i = 0;
int _row_colour = 0;
_i = 0;
_row_colour = 0;
if (_row==-1) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.Not(_select)) { 
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True || _sec_code_search==anywheresoftware.b4a.keywords.Common.True) { 
{
final int step4 = 1;
final int limit4 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// The cell's view index is column + _numberofcolumns*row, following the order in which _addrow
// added the cells. For example, row 4 column 2 is view 14.
mostCurrent._prod_view.getPanel().GetView((int) (_i+_numberofcolumns*_row)).setColor(mostCurrent._sm_count._section_colours[(int) (mostCurrent._sm_count._prod_list[_old_index].section-1)]);
 }
};
 }else {
{
final int step9 = 1;
final int limit9 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
mostCurrent._prod_view.getPanel().GetView((int) (_i+_numberofcolumns*_row)).setColor(_cellcolor);
 }
};
 };
 }else {
_row_colour = 0;
if (mostCurrent._starter._ubprodindex!=-1) { 
// Reads the chosen product from starter rather than from _row, so the colour follows the product
// stored by _cell_click.
if (mostCurrent._sm_count._prod_list[(int) (mostCurrent._starter._ubprodindex)].section==1) { 
if (_sec_desc_search==anywheresoftware.b4a.keywords.Common.True || _sec_code_search==anywheresoftware.b4a.keywords.Common.True) { 
_row_colour = anywheresoftware.b4a.keywords.Common.Colors.Gray;
 }else {
_row_colour = _selectedrowcolor;
 };
 }else {
_row_colour = _selectedrowcolor;
 };
 }else {
_row_colour = _selectedrowcolor;
 };
{
final int step20 = 1;
final int limit20 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20) ;_i = ((int)(0 + _i + step20))  ) {
mostCurrent._prod_view.getPanel().GetView((int) (_i+_numberofcolumns*_row)).setColor(_row_colour);
 }
};
 };
return "";
}
/**
 * Converts percentages of the screen width into pixel widths for the three layouts, then builds
 * the offset arrays. On a 1000 px screen outside food mode the description layout is 720, 120 and
 * 160, with offsets 0, 720, 840 and 1000. In food mode only the description widths change, to 75,
 * 14 and 11 percent.
 */
public static String  _set_column_widths() throws Exception{
int _i = 0;
int _i2 = 0;
int _i3 = 0;
_i = 0;
_i2 = 0;
_i3 = 0;
if (mostCurrent._main._doing_food==anywheresoftware.b4a.keywords.Common.True) { 
_desccolumnwidth[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA)));
_desccolumnwidth[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14),mostCurrent.activityBA)));
_desccolumnwidth[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
_codecolumnwidth[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA)));
_codecolumnwidth[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (72),mostCurrent.activityBA)));
_codecolumnwidth[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
_bincolumnwidth[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA)));
_bincolumnwidth[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (72),mostCurrent.activityBA)));
_bincolumnwidth[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
 }else {
_desccolumnwidth[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (72),mostCurrent.activityBA)));
_desccolumnwidth[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),mostCurrent.activityBA)));
_desccolumnwidth[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)));
_codecolumnwidth[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA)));
_codecolumnwidth[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (72),mostCurrent.activityBA)));
_codecolumnwidth[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
_bincolumnwidth[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA)));
_bincolumnwidth[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (72),mostCurrent.activityBA)));
_bincolumnwidth[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
 };
// The loop runs to _numberofcolumns inclusive and reads width element 3, which is 0, so the final
// offset repeats the full width.
_totaldesccolumnwidth[(int) (0)] = (int) (0);
{
final int step19 = 1;
final int limit19 = (int) (_numberofcolumns);
_i = (int) (0) ;
for (;(step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19) ;_i = ((int)(0 + _i + step19))  ) {
_desccolumnwidth_1[_i] = _desccolumnwidth[_i];
_totaldesccolumnwidth[(int) (_i+1)] = (int) (_totaldesccolumnwidth[_i]+_desccolumnwidth[_i]);
 }
};
// The code offsets start from element 0's initial value of 0.
_totaldesccolumnwidth[(int) (0)] = (int) (0);
{
final int step25 = 1;
final int limit25 = (int) (_numberofcolumns);
_i2 = (int) (0) ;
for (;(step25 > 0 && _i2 <= limit25) || (step25 < 0 && _i2 >= limit25) ;_i2 = ((int)(0 + _i2 + step25))  ) {
_codecolumnwidth_1[_i2] = _codecolumnwidth[_i2];
_totalcodecolumnwidth[(int) (_i2+1)] = (int) (_totalcodecolumnwidth[_i2]+_codecolumnwidth[_i2]);
 }
};
// Bin offsets start at 1, so bin-mode columns sit one pixel further right.
_totalbincolumnwidth[(int) (0)] = (int) (1);
{
final int step30 = 1;
final int limit30 = (int) (_numberofcolumns);
_i3 = (int) (0) ;
for (;(step30 > 0 && _i3 <= limit30) || (step30 < 0 && _i3 >= limit30) ;_i3 = ((int)(0 + _i3 + step30))  ) {
_bincolumnwidth_1[_i3] = _bincolumnwidth[_i3];
_totalbincolumnwidth[(int) (_i3+1)] = (int) (_totalbincolumnwidth[_i3]+_bincolumnwidth[_i3]);
 }
};
return "";
}
/**
 * Rebuilds the gradient backgrounds on every call: green-to-white for the sort buttons, blue for
 * the section-order button, red for Exit and grey for disabled bin or live buttons. It reads each
 * button's enabled state, so it must run after that state is set, as _activity_resume does.
 */
public static String  _set_function_button_colours() throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _myred = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _mygreen = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _myblue = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _mygrey = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _mysect = null;
int[] _sect_colours = null;
int[] _code_colours = null;
int[] _secdesc_colours = null;
int[] _red_colours = null;
_myred = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_mygreen = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_myblue = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_mygrey = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_mysect = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_sect_colours = new int[(int) (2)];
;
_code_colours = new int[(int) (2)];
;
_secdesc_colours = new int[(int) (2)];
;
_red_colours = new int[(int) (2)];
;
_sect_colours[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (150),(int) (250),(int) (150));
_sect_colours[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_code_colours[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (150),(int) (250),(int) (150));
_code_colours[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_secdesc_colours[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (150),(int) (150),(int) (250));
_secdesc_colours[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_red_colours[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (150),(int) (150));
_red_colours[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_mysect.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_sect_colours);
_mygreen.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_code_colours);
_myblue.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_secdesc_colours);
_myred.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_red_colours);
_mygrey.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.Colors.White});
_myred.setCornerRadius((float) (mostCurrent._main._corner_radius));
_myblue.setCornerRadius((float) (mostCurrent._main._corner_radius));
_mygreen.setCornerRadius((float) (mostCurrent._main._corner_radius));
_mygrey.setCornerRadius((float) (mostCurrent._main._corner_radius));
_mysect.setCornerRadius((float) (mostCurrent._main._corner_radius));
mostCurrent._btnsortdesc.setBackground((android.graphics.drawable.Drawable)(_mysect.getObject()));
mostCurrent._btnsortcode.setBackground((android.graphics.drawable.Drawable)(_mysect.getObject()));
if (mostCurrent._btnsortbin.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnsortbin.setBackground((android.graphics.drawable.Drawable)(_mysect.getObject()));
 }else {
mostCurrent._btnsortbin.setBackground((android.graphics.drawable.Drawable)(_mygrey.getObject()));
 };
mostCurrent._btnsortsection.setBackground((android.graphics.drawable.Drawable)(_mysect.getObject()));
mostCurrent._btnsortsecdesc.setBackground((android.graphics.drawable.Drawable)(_myblue.getObject()));
if (mostCurrent._btnfilterlive.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnfilterlive.setBackground((android.graphics.drawable.Drawable)(_mysect.getObject()));
 }else {
mostCurrent._btnfilterlive.setBackground((android.graphics.drawable.Drawable)(_mygrey.getObject()));
 };
mostCurrent._btnfilterlive.setText(BA.ObjectToCharSequence("Live/All"));
mostCurrent._btnexit.setBackground((android.graphics.drawable.Drawable)(_myred.getObject()));
return "";
}
/**
 * Every function button uses the button font size from the settings file.
 */
public static String  _set_function_button_text_size() throws Exception{
mostCurrent._btnfilterlive.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnsortdesc.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnsortcode.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnsortbin.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnsortsection.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnsortsecdesc.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnexit.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
return "";
}
/**
 * Places the seven buttons in two rows at 83% and 92% of the screen height, each 8% high and 19%
 * wide, with lefts at 0, 20, 40, 60 or 80% of the width. The top row holds desc, code, section
 * order and live; the bottom row holds bin, section and exit.
 */
public static String  _set_function_buttons() throws Exception{
mostCurrent._btnfilterlive.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (83),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (83),mostCurrent.activityBA));
mostCurrent._btnsortcode.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (83),mostCurrent.activityBA));
mostCurrent._btnsortbin.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (92),mostCurrent.activityBA));
mostCurrent._btnsortsection.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (92),mostCurrent.activityBA));
mostCurrent._btnsortsecdesc.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (83),mostCurrent.activityBA));
mostCurrent._btnexit.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (92),mostCurrent.activityBA));
mostCurrent._btnfilterlive.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._btnsortcode.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._btnsortbin.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._btnsortsection.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._btnsortsecdesc.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._btnfilterlive.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._btnsortcode.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnsortbin.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._btnsortsection.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnsortsecdesc.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA));
mostCurrent._btnexit.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._btnfilterlive.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._btnsortcode.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._btnsortbin.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._btnsortsection.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._btnsortsecdesc.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnfilterlive.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsortdesc.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsortcode.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsortbin.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsortsection.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsortsecdesc.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * Clears every filter flag, the selection and the search text, and restores the section button
 * text, the live button and the panel colour. Every search button calls it before setting its own
 * flag.
 */
public static String  _set_searches_false() throws Exception{
_code_search = anywheresoftware.b4a.keywords.Common.False;
_desc_search = anywheresoftware.b4a.keywords.Common.False;
_sect_search = anywheresoftware.b4a.keywords.Common.False;
_subsect_search = anywheresoftware.b4a.keywords.Common.False;
_order_search = anywheresoftware.b4a.keywords.Common.False;
_sec_desc_search = anywheresoftware.b4a.keywords.Common.False;
_sec_code_search = anywheresoftware.b4a.keywords.Common.False;
_bin_search = anywheresoftware.b4a.keywords.Common.False;
_old_code = "";
_old_row = (int) (-1);
_search_text = "";
mostCurrent._btnsortsecdesc.setText(BA.ObjectToCharSequence("Sec/Desc"));
mostCurrent._btnfilterlive.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._prod_view.getPanel().setColor(_cellcolor);
return "";
}
/**
 * Lays out the list under a status strip 5% high. _rowheight follows from the list height: a 770
 * px list with 14 rows per screen gives 55 px rows.
 */
public static String  _set_views() throws Exception{
mostCurrent._prod_view.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._prod_view.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._prod_view.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._prod_view.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblsearchinfo.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._lblsearchinfo.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._lblsearchinfo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._lblsearchinfo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblsearchinfo.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
_rowheight = (int) (mostCurrent._prod_view.getHeight()/(double)mostCurrent._settingsfile._products_rows_port);
mostCurrent._lblproductswarning.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._lblproductswarning.setTextSize((float) (mostCurrent._settingsfile._productslistfontsize));
mostCurrent._lblproductswarning.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._lblproductswarning.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA));
return "";
}
/**
 * True hides and false shows. In food mode the bin button is left untouched, so it keeps whatever
 * visibility the layout gave it.
 */
public static String  _set_visibility(boolean _state) throws Exception{
mostCurrent._lblsearchinfo.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
mostCurrent._btnfilterlive.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
mostCurrent._btnsortdesc.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
mostCurrent._btnsortcode.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._doing_food)) { 
mostCurrent._btnsortbin.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
 };
mostCurrent._btnsortsection.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
mostCurrent._btnsortsecdesc.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
mostCurrent._prod_view.setVisible(anywheresoftware.b4a.keywords.Common.Not(_state));
return "";
}
/**
 * Returns true as soon as any product has a non-empty bin number. With no products, or none with a
 * bin, it returns false.
 */
public static boolean  _some_bin_numbers() throws Exception{
int _i = 0;
_i = 0;
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._sm_count._number_of_products-1);
for (_i = (int) (0) ;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
if ((mostCurrent._sm_count._prod_list[_i].binnumber).equals("") == false) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
}
