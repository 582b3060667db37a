/*
 * Shows and edits the barcodes assigned to one product, as an Android activity run by the B4A
 * runtime. The lifecycle overrides forward Android callbacks as named events through the shared
 * process BA, which calls the underscore-prefixed handlers below. Opening the screen loads the
 * product at sm_count._this_index into a scroll panel of two-label rows. Taps edit a row's factor,
 * long taps delete a row, Clear removes every barcode, and scanned codes go through
 * _process_barcode. Each change asks about the master product when one is found, then rebuilds the
 * list with _load_barcodes. Async steps such as dialogs run as resumable-sub state machines that
 * stop at each WaitFor and are resumed with the result.
 */
package gtl.stockmatedemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class barcodesform extends Activity implements B4AActivity{
	/**
	 * The live instance that every static handler works on through mostCurrent; it is set in
	 * onCreate and onResume and cleared in onPause unless dontPause is set.
	 */
	public static barcodesform mostCurrent;
	/**
	 * Stays false until WaitForLayout sees a laid-out view with nonzero width, so the activity
	 * setup runs only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared after the first creation in
	 * this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA per process, created by the first onCreate and reused by later instances; it carries
	 * the event dispatch and the paused state.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so a newer onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists, so the lookup runs once per instance
     * rather than on every key; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public Common __c = null;
public main._smclasses _classes = null;
public ButtonWrapper _btnclear = null;
public ButtonWrapper _btnexit = null;
public ScrollViewWrapper _scvbarcodes = null;
/**
 * True between activity_resume and activity_pause, so other code can tell whether this screen is
 * showing.
 */
public static boolean _barcodes_screen = false;
public LabelWrapper _label1 = null;
/**
 * Drives the five-second pause of the scan button set by _pausescan and ended by _timer1_tick.
 */
public static Timer _timer1 = null;
/**
 * Pixel height of one list row, computed in _set_barcodes_panel from the visible panel height.
 */
public static int _rowheight = 0;
public static int _cellcolor = 0;
public static int _fontcolor = 0;
/**
 * Count of rows now in the panel; _addrow uses it for the next row's top and _clearall resets it
 * to zero.
 */
public static int _numberofrows = 0;
public sm_count._product _thisproduct = null;
/**
 * Holds the matching product in the master outlet, or null when there is no master or no match;
 * null skips every "update master?" prompt.
 */
public sm_count._product _masterproduct = null;
public b4xdialog _dialog = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _label2 = null;
public ButtonWrapper _btnscan = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label4 = null;
/**
 * Background used by _hilightrow for both cells of the selected row; other rows get _cellcolor.
 */
public static int _selectedrowcolor = 0;
public dateutils _dateutils = null;
public main _main = null;
public import_product _import_product = null;
public bluetoothservice _bluetoothservice = null;
public bluetooth _bluetooth = null;
public outlets _outlets = null;
public unknownbarcode _unknownbarcode = null;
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
 * Stored as the tag of each cell label so a click handler can recover the row index and its
 * barcode; both labels of a row carry equal Row values.
 */
public static class _bcrowcol {
public boolean IsInitialized;
public int Row;
public int Col;
public sm_count._barcode bc;
public _bcrowcol() {
}
public void Initialize() {
// IsInitialized is what _hilightrow checks to tell row cells from other views in the panel.
IsInitialized = true;
Row = 0;
Col = 0;
bc = new sm_count._barcode();
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}

/**
 * Process globals for every module are set up by looking up the main module's
 * initializeProcessGlobals by reflection; any failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    // process globals of all modules are initialized by the main module
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
	// The first instance in the process builds processBA and records the display density used to
	// scale layouts; later instances reuse it.
	if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.barcodesform");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (barcodesform).");
			p.finish();
		}
    }
    // Events stay marked paused until afterFirstLayout has built the activity BA and raised
    // create.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    processBA.sharedProcessBA.activityBA = null;
	layout = new BALayout(this);
	setContentView(layout);
	// Resets the layout flag so the WaitForLayout just created runs setup for this instance.
	afterFirstLayout = false;
    // wl is handed to the starter helper; when that call returns true the layout wait is also
    // queued here after 5 ms.
    WaitForLayout wl = new WaitForLayout();
    if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	    BA.handler.postDelayed(wl, 5);
}
	/**
	 * Runs once the root layout has a size: builds the activity BA, resets globals, raises
	 * activity_create and then activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending; the stale
        // one then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.barcodesform");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout is loaded in create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.barcodesform", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set before the activity globals, since _globals and activity_create
        // use module state.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (barcodesform) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish or replace the activity, so the check runs again before
		// resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (barcodesform) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection so menu items added
        // during create are shown.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Menu items are collected here during create and turned into Android menu entries by
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true handles the menu itself and the item loop is skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added the method returns false, so no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, putting the item on the
				        // action bar when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's culture, since handlers are looked
			// up by lower-case names such as "name_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button reports android.R.id.home and is raised as activity_actionbarhomeclick;
    // other items fall through to the menu click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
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
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists, so no event is dispatched for
       // nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Raises "<eventName>_click" with the item title as sender; the click always counts as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class, which other modules pass to CallSubDelayed to target this activity.
     */
    public static Class<?> getObject() {
		return barcodesform.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook returning true fully consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key event is posted to run after onKeyDown returns, and the key
			// is reported consumed at once.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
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
	 * Raises activity_keypress for one key, either at once or later through the handler queue.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false on the back key finishes the activity,
			// and false on other keys passes the key to Android.
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override
	public void onPause() {
		super.onPause();
        // Nothing to pause before afterFirstLayout has built the activity wrapper, and nothing for
        // a stale instance.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // isFinishing is reported as the UserClosed flag: true when the activity is closing rather
        // than going to the background.
        if (!dontPause)
            BA.LogInfo("** Activity (barcodesform) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (barcodesform) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Only a real pause marks events paused and drops the static reference to this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept so a new instance created while this one is in the background can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        // The first resume comes through afterFirstLayout; later resumes are posted so they run
        // after Android finishes its own resume.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
	/**
	 * Raises activity_resume later, but only if the instance it was made for is still the current
	 * one.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			barcodesform current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (barcodesform) Resume **");
		    // mostCurrent is read again in case it changed while the log line ran.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
	}
	/**
	 * Polls every 5 ms until the root layout has a width, then pins its size and runs the one-time
	 * setup.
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
			// The measured size is written into the layout params so later layout uses the real
			// pixel size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Results are passed to the runtime first, then to any hook; the hook gets only the codes,
		// not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each permission raises its own activity_permissionresult event; a grant result of 0 is
     * PackageManager.PERMISSION_GRANTED, passed as true.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }

    }

/**
 * Builds the screen in order: layout, helper classes, title, buttons, list panel and dialog, then
 * widens the list and header labels to full width and loads the barcodes of the current product.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (main._home_folder.equals("")) {
mostCurrent._activity.Finish();
}
mostCurrent._activity.LoadLayout("BarcodesNew",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Barcodes");
_define_buttons();
_set_barcodes_panel();
mostCurrent._label1.setTextColor(Colors.White);
mostCurrent._label1.setColor(Colors.Black);
// The dialog is bound to the activity's root view so the factor prompt can be shown over this
// screen.
mostCurrent._dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject())));
mostCurrent._scvbarcodes.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label1.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label2.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// The product shown is picked by sm_count._this_index from the shared product list.
_load_barcodes(sm_count._prod_list[sm_count._this_index]);
return "";
}
/**
 * The back key runs the same path as the Exit button and is always consumed, so the back press
 * itself does not finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) {
_btnexit_click();
return true;
}
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_barcodes_screen = false;
return "";
}
public static String  _activity_resume() throws Exception{
_barcodes_screen = true;
return "";
}
/**
 * Adds one row of two tapable cells for the barcode: its text in the left 65% of the width and its
 * factor from 66% across, 34% wide.
 */
public static String  _addrow(sm_count._barcode _bc,int _row) throws Exception{
LabelWrapper _lbl = null;
_bcrowcol _bcrc = null;
LabelWrapper _lbl2 = null;
_bcrowcol _bcrc2 = null;
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"cell");
_lbl.setText(BA.ObjectToCharSequence(_bc.barcode));
_lbl.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
_lbl.setTextSize((float) (settingsfile._productslistfontsize));
_lbl.setTextColor(_fontcolor);
_lbl.setColor(_cellcolor);
_bcrc = new _bcrowcol();
_bcrc.Initialize();
_bcrc.bc = _bc;
_bcrc.Row = _row;
_lbl.setTag(_bcrc);
// Rows stack from the top using the running row count; with _rowheight 75 and two rows already
// present, the new row starts at 151.
mostCurrent._scvbarcodes.getPanel().AddView((View)(_lbl.getObject()),0,_rowheight*_numberofrows+1,Common.PerXToCurrent((float) (65),mostCurrent.activityBA),_rowheight);
_lbl2 = new LabelWrapper();
_lbl2.Initialize(mostCurrent.activityBA,"cell");
// The factor is shown as the float's text, so a factor of 12 shows as 12.0.
_lbl2.setText(BA.ObjectToCharSequence(Float.valueOf(_bc.factor)));
_lbl2.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
_lbl2.setTextSize((float) (settingsfile._productslistfontsize));
_lbl2.setTextColor(_fontcolor);
_lbl2.setColor(_cellcolor);
_bcrc2 = new _bcrowcol();
_bcrc2.Initialize();
_bcrc2.bc = _bc;
_bcrc2.Row = _row;
_lbl2.setTag(_bcrc2);
mostCurrent._scvbarcodes.getPanel().AddView((View)(_lbl2.getObject()),Common.PerXToCurrent((float) (66),mostCurrent.activityBA),_rowheight*_numberofrows+1,Common.PerXToCurrent((float) (34),mostCurrent.activityBA),_rowheight);
_numberofrows = (int) (_numberofrows+1);
// The inner panel grows by one row so the scroll view can scroll to the new row.
mostCurrent._scvbarcodes.getPanel().setHeight(_rowheight*_numberofrows);
return "";
}
/**
 * Starts the clear flow; the resumable sub runs until its first dialog and continues when the user
 * answers.
 */
public static void  _btnclear_click() throws Exception{
ResumableSub_btnClear_Click rsub = new ResumableSub_btnClear_Click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes every barcode of the current product after confirmation and then reloads the list. With
 * a master product, Yes also deletes from the master, No deletes only here, and Cancel stops.
 */
public static class ResumableSub_btnClear_Click extends BA.ResumableSub {
public ResumableSub_btnClear_Click(barcodesform parent) {
this.parent = parent;
}
barcodesform parent;
boolean _updatemaster = false;
int _res = 0;
Map _bcs = null;
int _i = 0;
sm_count._barcode _bc = null;
int step20;
int limit20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each case sets the next state; a return after WaitFor suspends the sub, and the runtime
        // calls resume again with the answer in result.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_updatemaster = false;
break;

case 1:
this.state = 18;
// With no master product, only a Yes/No prompt is needed; with one, a three-way prompt also picks
// whether the master is updated.
if (mostCurrent._masterproduct== null) {
this.state = 3;
}else {
this.state = 11;
}
break;

case 3:
this.state = 4;
_updatemaster = false;
Common.Msgbox2Async(BA.ObjectToCharSequence("This will delete all barcodes for this product.\n\nContinue?"),BA.ObjectToCharSequence("Clear barcodes"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 27;
return;
case 27:
this.state = 4;
_res = (Integer) result[0];
break;

case 4:
this.state = 9;
// Any answer other than Yes in the one-product prompt ends the flow with nothing deleted.
if (_res != DialogResponse.POSITIVE) {
this.state = 6;
}
break;

case 6:
this.state = 9;
return;

case 9:
this.state = 18;
break;

case 11:
this.state = 12;
Common.Msgbox2Async(BA.ObjectToCharSequence("This will delete all barcodes for this product.\n\nThe corresponding product in the master is "+mostCurrent._masterproduct.description+"("+mostCurrent._masterproduct.size_desc+")\n\nDelete barcodes from the master?"),BA.ObjectToCharSequence("Clear barcodes"),"Yes","Cancel","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 28;
return;
case 28:
this.state = 12;
_res = (Integer) result[0];
break;

case 12:
this.state = 17;
// Cancel ends the flow; No leaves _updatemaster false so deletion continues locally only.
if (_res == DialogResponse.CANCEL) {
this.state = 14;
} else if (_res == DialogResponse.POSITIVE) {
this.state = 16;
}
break;

case 14:
this.state = 17;
return;

case 16:
this.state = 17;
_updatemaster = true;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 19;
_bcs = new Map();
break;

case 19:
this.state = 26;
// When the barcode lookup fails, the loop and reload are skipped and only the progress dialog hide
// runs.
if (mostCurrent._classes.Barcode_Utils._getproductbarcodesbyprodcode(main._outlet_id,mostCurrent._thisproduct.code,_bcs)) {
this.state = 21;
}
break;

case 21:
this.state = 22;
_i = 0;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Deleting"));
break;

case 22:
this.state = 25;
step20 = 1;
// A map of three barcodes gives limit 2, so indices 0 to 2 are visited; an empty map gives -1 and
// no pass.
limit20 = (int) (_bcs.getSize()-1);
_i = 0;
this.state = 29;
break;

case 29:
this.state = 25;
if (step20 > 0 && _i <= limit20 || step20 < 0 && _i >= limit20) {
this.state = 24;
}
break;

case 30:
this.state = 29;
_i = _i + step20;
break;

case 24:
this.state = 30;
_bc = new sm_count._barcode();
_bc = (sm_count._barcode)(_bcs.GetValueAt(_i));
// Each barcode is removed through the shared barcode helper, which also updates the master when
// _updatemaster is true.
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,_updatemaster);
break;

case 25:
this.state = 26;
// The list is rebuilt from storage once, after all deletions.
_load_barcodes(mostCurrent._thisproduct);
break;

case 26:
this.state = -1;
Common.ProgressDialogHide();
break;

default:
break;
            }
        }
    }
}
/**
 * Asks the view-file module to run getMeAView once it can, then closes this screen.
 */
public static String  _btnexit_click() throws Exception{
Common.CallSubDelayed(processBA,viewfile.getObject(),"getMeAView");
mostCurrent._activity.Finish();
return "";
}
/**
 * Pressing Scan on a device with a built-in scanner sends a broadcast to start a soft scan, which
 * _btnscan_up stops on release; otherwise, with camera scanning on, it starts the camera scanner
 * module.
 */
public static String  _btnscan_down() throws Exception{
IntentWrapper _i = null;
Phone _p = null;
if (main._running_on_scanner) {
_i = new IntentWrapper();
_p = new Phone();
_i.Initialize("com.symbol.datawedge.api.ACTION","");
// A failed broadcast is logged and kept as the last exception rather than thrown.
_i.PutExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER",(Object)("START_SCANNING"));
try {
_p.SendBroadcastIntent((Intent)(_i.getObject()));
 }
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("114221326",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }else
{
if (main._camerascanning) {
Common.LogImpl("114221329","start scanner barcodes form",0);
// This activity's class is passed to the camera scanner's start sub.
Common.CallSubDelayed2(processBA,bcscanner.getObject(),"start",getObject());
 };
 };
return "";
}
/**
 * Releasing Scan sends the matching stop broadcast; camera scanning needs nothing on release.
 */
public static String  _btnscan_up() throws Exception{
IntentWrapper _i = null;
Phone _p = null;
if (main._running_on_scanner) {
_i = new IntentWrapper();
_p = new Phone();
_i.Initialize("com.symbol.datawedge.api.ACTION","");
_i.PutExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER",(Object)("STOP_SCANNING"));
try {
_p.SendBroadcastIntent((Intent)(_i.getObject()));
 }
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("114286863",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
return "";
}
/**
 * A tap on either cell of a row highlights the whole row and opens the factor editor for its
 * barcode.
 */
public static String  _cell_click() throws Exception{
_bcrowcol _bcrc = null;
LabelWrapper _lbl = null;
_bcrc = new _bcrowcol();
_lbl = new LabelWrapper();
_lbl.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
_bcrc = (_bcrowcol)(_lbl.getTag());
_hilightrow(_bcrc.Row);
_editbarcode(_bcrc.bc);
return "";
}
/**
 * A long tap highlights the row and asks to delete its barcode.
 */
public static String  _cell_longclick() throws Exception{
_bcrowcol _bcrc = null;
LabelWrapper _lbl = null;
_bcrc = new _bcrowcol();
_lbl = new LabelWrapper();
_lbl.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
_bcrc = (_bcrowcol)(_lbl.getTag());
_hilightrow(_bcrc.Row);
_deletebarcode(_bcrc.bc);
return "";
}
/**
 * Views are removed from the last index down, so each removal leaves lower indices in place.
 */
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
_i = (int) (mostCurrent._scvbarcodes.getPanel().getNumberOfViews()-1) ;
for (;_i >= limit2 ;_i = _i + step2 ) {
mostCurrent._scvbarcodes.getPanel().RemoveViewAt(_i);
 }
};
// Resetting height and count lets the next _addrow start again at the top.
mostCurrent._scvbarcodes.getPanel().setHeight((int) (0));
_numberofrows = (int) (0);
return "";
}
public static void  _complete(float _factor) throws Exception{
}
/**
 * Styles the Clear, Exit and Scan buttons: green-to-white gradient for Clear and Exit,
 * red-to-white for Scan; each is 20% of screen width and 10% of height, sitting at 90% of the
 * height.
 */
public static String  _define_buttons() throws Exception{
GradientDrawable _gd = null;
GradientDrawable _gd2 = null;
int _lw = 0;
int _margin = 0;
int[] _colors1 = null;
int[] _colors2 = null;
_gd = new GradientDrawable();
_gd2 = new GradientDrawable();
_lw = 0;
_margin = 0;
_colors1 = new int[(int) (2)];
_colors2 = new int[(int) (2)];
_colors1[(int) (0)] = Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152));
_colors1[(int) (1)] = Colors.White;
_colors2[(int) (1)] = Colors.White;
_colors2[(int) (0)] = Colors.ARGB((int) (255),(int) (255),(int) (172),(int) (172));
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors1);
_gd.setCornerRadius((float) (main._corner_radius));
_gd2.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors2);
_gd2.setCornerRadius((float) (main._corner_radius));
mostCurrent._btnexit.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
mostCurrent._btnclear.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
mostCurrent._btnscan.setBackground((android.graphics.drawable.Drawable)(_gd2.getObject()));
mostCurrent._btnexit.setTop(Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnclear.setTop(Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnclear.setHeight(Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnclear.setWidth(Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnscan.setTop(Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnscan.setHeight(Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnscan.setWidth(Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
b4a_scale._horizontalcenter(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnexit.getObject()))));
b4a_scale._horizontalcenter(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnclear.getObject()))));
b4a_scale._horizontalcenter(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnscan.getObject()))));
mostCurrent._btnexit.setTextSize((float) (settingsfile._buttonfontsize));
mostCurrent._btnclear.setTextSize((float) (settingsfile._buttonfontsize));
mostCurrent._btnscan.setTextSize((float) (settingsfile._buttonfontsize));
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnexit.getObject()))),0,0,0,0);
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnclear.getObject()))),0,0,0,0);
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnscan.getObject()))),0,0,0,0);
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._label3.getObject()))),0,0,0,0);
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._label4.getObject()))),0,0,0,0);
mostCurrent._btnexit.setVisible(true);
mostCurrent._btnclear.setVisible(true);
mostCurrent._btnscan.setVisible(true);
// spread the three buttons evenly across the screen width
_lw = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._btnexit.getWidth()*(3)));
// Four equal gaps share the spare width; on a 1000-pixel screen, three 200-pixel buttons leave
// 400, so each gap is 100 and the buttons start at 100, 400 and 700.
_margin = (int) (_lw/(double)4);
mostCurrent._btnclear.setLeft(_margin);
mostCurrent._btnscan.setLeft((int) (mostCurrent._btnclear.getLeft()+mostCurrent._btnclear.getWidth()+_margin));
mostCurrent._btnexit.setLeft((int) (mostCurrent._btnscan.getLeft()+mostCurrent._btnscan.getWidth()+_margin));
return "";
}
/**
 * Starts the delete flow for one barcode; the sub continues when each dialog is answered.
 */
public static void  _deletebarcode(sm_count._barcode _bc) throws Exception{
ResumableSub_deleteBarcode rsub = new ResumableSub_deleteBarcode(null,_bc);
rsub.resume(processBA, null);
}
/**
 * Asks to delete one barcode, then, when a master product exists, whether to delete it there too.
 * The list reloads only when a deletion ran.
 */
public static class ResumableSub_deleteBarcode extends BA.ResumableSub {
public ResumableSub_deleteBarcode(barcodesform parent,sm_count._barcode _bc) {
this.parent = parent;
this._bc = _bc;
}
barcodesform parent;
sm_count._barcode _bc;
boolean _updated = false;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// _updated starts true and is cleared by No on the first prompt or Cancel on the master prompt,
// the paths that delete nothing.
_updated = true;
Common.Msgbox2Async(BA.ObjectToCharSequence("Delete barcode "+_bc.barcode+"?"),BA.ObjectToCharSequence("Delete barcode"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 26;
return;
case 26:
this.state = 1;
_res = (Integer) result[0];
break;

case 1:
this.state = 20;
if (_res == DialogResponse.POSITIVE) {
this.state = 3;
} else {
this.state = 19;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 17;
// Without a master product the barcode is deleted locally only, with no second prompt.
if (mostCurrent._masterproduct!= null) {
this.state = 6;
}else {
this.state = 16;
}
break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence("Corresponding product in the master is "+mostCurrent._masterproduct.description+"("+mostCurrent._masterproduct.size_desc+")"),BA.ObjectToCharSequence("Update master?"),"Yes","Cancel","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 27;
return;
case 27:
this.state = 7;
_res = (Integer) result[0];
break;

case 7:
this.state = 14;
if (_res == DialogResponse.POSITIVE) {
this.state = 9;
} else if (_res == DialogResponse.NEGATIVE) {
this.state = 11;
} else {
this.state = 13;
}
break;

case 9:
this.state = 14;
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,true);
break;

case 11:
this.state = 14;
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,false);
break;

// Any answer other than Yes or No, such as Cancel, deletes nothing.
case 13:
this.state = 14;
_updated = false;
break;

case 14:
this.state = 17;
break;

case 16:
this.state = 17;
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,false);
break;

case 17:
this.state = 20;
break;

case 19:
this.state = 20;
_updated = false;
break;

case 20:
this.state = 25;
if (_updated) {
this.state = 22;
}
break;

case 22:
this.state = 25;
_load_barcodes(mostCurrent._thisproduct);
break;

case 25:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Starts the factor editor and returns a wrapper the caller could wait on; it completes with true
 * when the edit flow ends.
 */
public static Common.ResumableSubWrapper  _editbarcode(sm_count._barcode _bc) throws Exception{
ResumableSub_editBarcode rsub = new ResumableSub_editBarcode(null,_bc);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asks for a new factor and, if it is positive and differs from the current one, reassigns the
 * barcode with that factor, asking whether the master should follow.
 */
public static class ResumableSub_editBarcode extends BA.ResumableSub {
public ResumableSub_editBarcode(barcodesform parent,sm_count._barcode _bc) {
this.parent = parent;
this._bc = _bc;
}
barcodesform parent;
sm_count._barcode _bc;
float _new_factor = 0f;
boolean _updated = false;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
_new_factor = (float) (0);
_updated = false;
_updated = false;
// Waits for _get_bcfactor, which returns a positive factor, or -1 when the input is cancelled.
Common.WaitFor("complete", processBA, this, _get_bcfactor(_bc.barcode));
this.state = 20;
return;
case 20:
this.state = 1;
_new_factor = (Float) result[0];
break;

case 1:
this.state = 16;
// A cancelled input (-1) or an unchanged factor ends the flow without any change or reload.
if (_new_factor>0 && _new_factor!=_bc.factor) {
this.state = 3;
}
break;

case 3:
this.state = 4;
_updated = true;
break;

case 4:
this.state = 15;
// When the product has no master match, the barcode is reassigned with the new factor locally
// only.
if (mostCurrent._masterproduct!= null) {
this.state = 6;
}else {
this.state = 14;
}
break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence("Corresponding product in the master is "+mostCurrent._masterproduct.description+"("+mostCurrent._masterproduct.size_desc+")"),BA.ObjectToCharSequence("Update master?"),"Yes","Cancel","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 7;
_res = (Integer) result[0];
break;

case 7:
this.state = 12;
// Yes changes the barcode in both places, No only here; any other answer skips the change but
// _updated is already true, so the list still reloads.
if (_res == DialogResponse.POSITIVE) {
this.state = 9;
} else if (_res == DialogResponse.NEGATIVE) {
this.state = 11;
}
break;

case 9:
this.state = 12;
// The factor is changed by deleting the barcode and assigning it again with the new value.
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,true);
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(_bc.barcode,_new_factor,true);
break;

case 11:
this.state = 12;
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,false);
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(_bc.barcode,_new_factor,false);
break;

case 12:
this.state = 15;
break;

case 14:
this.state = 15;
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(_bc.barcode,_new_factor,false);
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
if (_updated) {
this.state = 18;
}
break;

case 18:
this.state = 19;
_load_barcodes(mostCurrent._thisproduct);
break;

case 19:
this.state = -1;
Common.ReturnFromResumableSub(this,true);
return;

default:
break;
            }
        }
    }
}
/**
 * Starts the factor prompt and returns a wrapper that completes with the entered factor as a
 * float.
 */
public static Common.ResumableSubWrapper  _get_bcfactor(String _bcd) throws Exception{
ResumableSub_get_bcfactor rsub = new ResumableSub_get_bcfactor(null,_bcd);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Shows a numeric input dialog for a barcode's factor and loops until it has a positive value or
 * the user cancels. The first button parses the text, the middle button labelled "1" gives a
 * factor of 1, and any other result returns -1.
 */
public static class ResumableSub_get_bcfactor extends BA.ResumableSub {
public ResumableSub_get_bcfactor(barcodesform parent,String _bcd) {
this.parent = parent;
this._bcd = _bcd;
}
barcodesform parent;
String _bcd;
b4xinputtemplate _input = null;
boolean _cancelled = false;
float _bcf = 0f;
IME _ime1 = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
          try {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
_input = new b4xinputtemplate();
_cancelled = false;
_bcf = (float) (0);
break;

case 1:
// ask again until a positive factor is entered or the dialog is cancelled
this.state = 18;
if (!(_bcf>0) && !_cancelled) {
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._dialog._title = mostCurrent._thisproduct.description;
_input._initialize(mostCurrent.activityBA);
_input._lbltitle.setText(BA.ObjectToCharSequence("Enter barcode factor for "+_bcd));
_input._configurefornumbers(true,false);
_input._setbordercolor(Colors.White,Colors.White);
mostCurrent._dialog._bordercolor = Colors.White;
mostCurrent._dialog._borderwidth = Common.DipToCurrent((int) (1));
_ime1 = new IME();
_ime1.Initialize("");
// The keyboard is shown on the text field and a 50 ms sleep follows before the dialog is
// displayed.
_ime1.ShowKeyboard((View)(_input._textfield1.getObject()));
Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 19;
return;
case 19:
this.state = 4;
// The dialog template gets OK, "1" and CANCEL buttons; the sub waits for its complete event to get
// the pressed button's result.
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showtemplate(_input,"OK","1","CANCEL"));
this.state = 20;
return;
case 20:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 17;
// A result of -1 maps to case 0 (parse the text), -2 to case 1 (factor 1), and any other value to
// cancel.
switch (BA.switchObjectToInt(_result,-1,-2)) {
case 0: {
this.state = 6;
break;
}
case 1: {
this.state = 14;
break;
}
default: {
this.state = 16;
break;
}
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// catchState 11 sends a parse failure to the recovery state rather than ending the sub.
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
// Text such as "2.5" gives 2.5; a zero or negative value fails the loop test and the dialog is
// shown again.
_bcf = (float)(Double.parseDouble(_input._text));
break;

// A parse failure, such as empty or non-numeric text, resets the factor to 0 and shows a toast, so
// the loop asks again.
case 11:
this.state = 12;
this.catchState = 0;
_bcf = (float) (0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Barcode factor is too large"),false);
break;

case 12:
this.state = 17;
this.catchState = 0;
break;

case 14:
this.state = 17;
_bcf = (float) (1);
break;

case 16:
this.state = 17;
// -1 both ends the loop and tells callers the input was cancelled, since they act only on values
// above 0.
_bcf = (float) (-1);
_cancelled = true;
break;

case 17:
this.state = 1;
break;

case 18:
this.state = -1;
Common.ReturnFromResumableSub(this,_bcf);
return;

default:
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
 * Builds fresh activity globals on each creation: empty view wrappers, a pale yellow cell color,
 * black text, blank product records and the light blue selection color.
 */
public static String  _globals() throws Exception{
mostCurrent._classes = new main._smclasses();
mostCurrent._btnclear = new ButtonWrapper();
mostCurrent._btnexit = new ButtonWrapper();
mostCurrent._scvbarcodes = new ScrollViewWrapper();
mostCurrent._label1 = new LabelWrapper();
_rowheight = 0;
_cellcolor = (int) (0);
_cellcolor = Colors.RGB((int) (255),(int) (255),(int) (220));
_fontcolor = (int) (0);
_fontcolor = Colors.Black;
_numberofrows = (int) (0);
mostCurrent._thisproduct = new sm_count._product();
mostCurrent._masterproduct = new sm_count._product();
mostCurrent._dialog = new b4xdialog();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._btnscan = new ButtonWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label4 = new LabelWrapper();
_selectedrowcolor = 0;
_selectedrowcolor = Colors.RGB((int) (166),(int) (215),(int) (238));
return "";
}
/**
 * Colors both cells of row _rx with the selection color and every other cell with the plain color;
 * views whose tag is an uninitialized row record are skipped.
 */
public static String  _hilightrow(int _rx) throws Exception{
int _i = 0;
ConcreteViewWrapper _v = null;
_bcrowcol _bcrc = null;
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._scvbarcodes.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_v = new ConcreteViewWrapper();
_v.setObject((View)(mostCurrent._scvbarcodes.getPanel().GetView(_i).getObject()));
_bcrc = new _bcrowcol();
_bcrc = (_bcrowcol)(_v.getTag());
if (_bcrc.IsInitialized) {
if (_bcrc.Row!=_rx) {
_v.setColor(_cellcolor);
 }else {
_v.setColor(_selectedrowcolor);
 };
 };
 }
};
return "";
}
/**
 * Makes _prod the current product, finds its master match, and rebuilds the list from the
 * product's stored barcodes. The list and its header labels are shown only when at least one row
 * was added; otherwise label2 is shown in their place.
 */
public static String  _load_barcodes(sm_count._product _prod) throws Exception{
sm_count._barcode _bc = null;
Map _bcs = null;
int _cols = 0;
Map _m1 = null;
int _i = 0;
_m1 = new Map();
mostCurrent._thisproduct = _prod;
// A master outlet id of 0 means no master outlet, so no master product is looked up.
if (outlets._outlet_info.master_out_id !=0) {
if (Common.Not(mostCurrent._classes.ProductsFile._read_single_product(outlets._outlet_info.master_out_id,mostCurrent._thisproduct.code,mostCurrent._masterproduct,_m1))) {
mostCurrent._masterproduct = (sm_count._product) (Common.Null);
 };
 }else {
mostCurrent._masterproduct = (sm_count._product) (Common.Null);
 };
_bcs = new Map();
// The panel is emptied before rows are added, so reloading never duplicates rows.
_clearall();
mostCurrent._label1.setText(BA.ObjectToCharSequence("Barcodes for "+_prod.description+" "+_prod.size_desc));
// A failed lookup shows an error box and leaves _cols at 0, so the list is hidden.
if (mostCurrent._classes.Barcode_Utils._getproductbarcodesbyprodcode(main._outlet_id,_prod.code,_bcs)) {
if (_bcs.IsInitialized()) {
{
final int step7 = 1;
final int limit7 = (int) (_bcs.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_bc = (sm_count._barcode)(_bcs.GetValueAt(_i));
_addrow(_bc,_i);
// _cols becomes nonzero only once a row has been added, so it records whether the list has any
// rows.
_cols = (int) (1);
 }
};
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't load barcodes for this product"),BA.ObjectToCharSequence("Error"),processBA);
 };
if (_cols!=0) {
mostCurrent._scvbarcodes.setVisible(true);
mostCurrent._label2.setVisible(false);
mostCurrent._label3.setVisible(true);
mostCurrent._label4.setVisible(true);
 }else {
mostCurrent._scvbarcodes.setVisible(false);
mostCurrent._label2.setVisible(true);
mostCurrent._label3.setVisible(false);
mostCurrent._label4.setVisible(false);
 };
return "";
}
/**
 * With camera scanning on, hides the Scan button and starts a five-second timer whose tick shows
 * it again.
 */
public static String  _pausescan() throws Exception{
if (main._camerascanning) {
Common.LogImpl("114352387","Disable",0);
mostCurrent._btnscan.setVisible(false);
_timer1.Initialize(processBA,"Timer1",(long) (5000));
_timer1.setEnabled(true);
 };
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts handling a scanned barcode string; the sub waits at each dialog and finishes later.
 */
public static void  _process_barcode(String _s) throws Exception{
ResumableSub_process_barcode rsub = new ResumableSub_process_barcode(null,_s);
rsub.resume(processBA, null);
}
/**
 * Assigns a scanned barcode to the current product with a factor asked from the user. A barcode
 * held by another product is reassigned only after the user agrees, and a master product adds a
 * Yes/Cancel/No choice about updating the master.
 */
public static class ResumableSub_process_barcode extends BA.ResumableSub {
public ResumableSub_process_barcode(barcodesform parent,String _s) {
this.parent = parent;
this._s = _s;
}
barcodesform parent;
String _s;
boolean _assign = false;
sm_count._barcode _bc = null;
boolean _updated = false;
long _bcprodindex = 0L;
int _res = 0;
float _new_factor = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_assign = true;
_bc = new sm_count._barcode();
_updated = true;
// The scanned text is looked up in the shared barcode map; null means no product holds it yet and
// it goes straight to the factor prompt.
_bc = (sm_count._barcode)(sm_count._barcodes.Get((Object)(_s)));
break;

case 1:
this.state = 12;
if (_bc!= null) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 11;
// A barcode already on this product skips the warning and goes straight to a new factor.
if (!_bc.prodcode.equals(mostCurrent._thisproduct.code)) {
this.state = 6;
}
break;

case 6:
this.state = 7;
// The owning product's index is found by its code so its description and size can be shown in the
// warning.
_bcprodindex = mostCurrent._classes.Utils._find_code(_bc.prodcode);
Common.Msgbox2Async(BA.ObjectToCharSequence("This barcode is assigned to "+sm_count._prod_list[(int) (_bcprodindex)].description+"("+sm_count._prod_list[(int) (_bcprodindex)].size_desc+")"+"\nRe-assign barcode to this product?"),BA.ObjectToCharSequence("Warning"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 39;
return;
case 39:
this.state = 7;
_res = (Integer) result[0];
break;

case 7:
this.state = 10;
if (_res != DialogResponse.POSITIVE) {
this.state = 9;
}
break;

case 9:
this.state = 10;
_assign = false;
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 38;
if (_assign) {
this.state = 14;
}
break;

case 14:
this.state = 15;
// The factor prompt returns -1 on cancel; only values above 0 lead to a change.
Common.WaitFor("complete", processBA, this, _get_bcfactor(_s));
this.state = 40;
return;
case 40:
this.state = 15;
_new_factor = (Float) result[0];
break;

case 15:
this.state = 32;
// A cancelled factor changes nothing, but _updated is still true here, so the list reloads.
if (_new_factor>0) {
this.state = 17;
}
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 31;
// Without a master product the barcode is moved locally: deleted from its current product, then
// assigned here.
if (mostCurrent._masterproduct== null) {
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 31;
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,false);
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(_s,_new_factor,false);
break;

case 22:
this.state = 23;
Common.Msgbox2Async(BA.ObjectToCharSequence("The corresponding product in the master is "+mostCurrent._masterproduct.description+"("+mostCurrent._masterproduct.size_desc+")"+"\n\nAdd barcode in the master?"),BA.ObjectToCharSequence("Add barcode"),"Yes","Cancel","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 41;
return;
case 41:
this.state = 23;
_res = (Integer) result[0];
break;

case 23:
this.state = 30;
// Cancel clears _updated so there is neither a change nor a reload; Yes updates the master as
// well, and any other answer changes this outlet only.
if (_res == DialogResponse.CANCEL) {
this.state = 25;
} else if (_res == DialogResponse.POSITIVE) {
this.state = 27;
} else {
this.state = 29;
}
break;

case 25:
this.state = 30;
_updated = false;
break;

case 27:
this.state = 30;
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,true);
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(_s,_new_factor,true);
break;

case 29:
this.state = 30;
mostCurrent._classes.Barcode_Utils._delete_barcode_from_product(_bc,false);
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(_s,_new_factor,false);
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 37;
if (_updated) {
this.state = 34;
}
break;

case 34:
this.state = 37;
_load_barcodes(mostCurrent._thisproduct);
break;

case 37:
this.state = 38;
break;

case 38:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Runs once per process: clears the on-screen flag and creates the timer used by _pausescan.
 */
public static String  _process_globals() throws Exception{
_barcodes_screen = false;
_timer1 = new Timer();
return "";
}
/**
 * Places the header labels under the title label and fits the scroll view between them and the
 * button row at 90% of the screen height, then sets the row height.
 */
public static String  _set_barcodes_panel() throws Exception{
int _rows = 0;
mostCurrent._scvbarcodes.setVisible(true);
mostCurrent._scvbarcodes.setColor(Colors.Black);
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._scvbarcodes.getObject()))),0,0,0,0);
// Two fewer rows than the product list setting, with at least 6; a setting of 12 gives 10 rows, a
// setting of 5 gives 6.
_rows = (int) (settingsfile._products_rows_port -2);
if (_rows<6) {
_rows = (int) (6);};
mostCurrent._label1.setHeight(Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._label3.setTop((int) (mostCurrent._label1.getTop()+mostCurrent._label1.getHeight()));
mostCurrent._label4.setTop(mostCurrent._label3.getTop());
mostCurrent._label3.setHeight(Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._label4.setHeight(Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._scvbarcodes.setTop((int) (mostCurrent._label3.getTop()+mostCurrent._label3.getHeight()));
mostCurrent._scvbarcodes.setHeight((int) (Common.PerYToCurrent((float) (90),mostCurrent.activityBA)-mostCurrent._scvbarcodes.getTop()));
// Row height is the panel height shared by the row count: a 600-pixel panel with 8 rows gives
// 75-pixel rows.
_rowheight = (int) (mostCurrent._scvbarcodes.getHeight()/(double)_rows);
return "";
}
/**
 * Ends the scan pause: shows the Scan button again and stops the timer so it fires only once per
 * pause.
 */
public static String  _timer1_tick() throws Exception{
if (main._camerascanning) {
Common.LogImpl("114417923","Enable",0);
mostCurrent._btnscan.setVisible(true);
_timer1.setEnabled(false);
 };
return "";
}
}
