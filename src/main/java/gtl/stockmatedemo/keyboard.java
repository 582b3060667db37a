/*
 * An Android activity that shows one entry screen for the stock counting flow, and what it shows
 * depends on the current sort mode. In code, description or bin mode the user types a prefix; in S
 * or SS mode the user picks a section or subsection from a spinner; in comment mode the user types
 * an audit comment. onCreate builds the runtime context and posts WaitForLayout, which polls until
 * the layout has a size. afterFirstLayout then builds the activity context, runs the globals and
 * raises activity_create and activity_resume. Handlers check the text, write it into search_text
 * of import_product or sm_count (chosen by sm_count._importing), set sort flags there and finish,
 * so the calling screen reads the result. Static fields such as _this_sort, _ax, _ay and
 * _saved_text outlive each instance, while view wrappers belong to mostCurrent.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only the instance held in mostCurrent is treated as live. The static event subs below reach
 * views and modules through mostCurrent, so they act on whichever instance was last created or
 * resumed.
 */
public class keyboard extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The layout
	 * callbacks and resume callbacks compare against it to drop work meant for a stale instance.
	 */
	public static keyboard mostCurrent;
	/**
	 * Reset to false in every onCreate and set to true by WaitForLayout once the layout has a
	 * width. Each new instance therefore waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed to
	 * activity_create as the firsttime flag, which gates the one-time capture of _ax and _ay.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context, created by the first onCreate and reused by every later instance and
	 * by the static subs.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * the activity paused.
     */
    public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA, loads the subs and records the
        // display density. A later creation instead finishes any earlier instance that is still
        // alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.keyboard");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
        	Activity p = previousOne.get();
        	if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (keyboard).");
        		p.finish();
        	}
        }
        // Until afterFirstLayout clears it, the activity counts as paused. The shared activityBA
        // is also cleared, so nothing is sent to a context that has not been built yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// WaitForLayout is posted after 5 ms only when startFromActivity returns true.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer onCreate may have replaced mostCurrent while this instance waited for layout; in
        // that case the stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.keyboard");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL once, then CREATE with the new contexts, and the
        // activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.keyboard", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are run first, through main, and then this activity's globals sub.
        // _globals creates the view wrappers that activity_create and the layout load depend on.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (keyboard) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs app code and may replace mostCurrent. If that happened, resume and
		// the menu refresh are skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (keyboard) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later invalidateOptionsMenu is called by reflection, so the menu is
        // rebuilt with any items added during create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The list is created lazily on the first item. Items collect here and become real menu
	 * entries in onCreateOptionsMenu.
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
            // exists. Reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, returning false tells Android not to show a menu.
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
			// Event names are lowercased with BA.cul, so a click raises the sub named
			// <eventName>_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Selecting the item with this id raises activity_actionbarhomeclick. Every other id goes to
    // the platform.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return keyboard.class;
	}
    /**
     * Null means not yet looked up. Each flag is filled on the first key event and then reused for
     * the life of the instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 and later a Back press is posted and consumed at once, so the keypress sub
		// runs after this callback returns. Other keys are handled inline, and they fall through
		// to the platform only when the sub returns false.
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
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result, meaning no value came back, counts as consumed, the same as true.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause that arrives before then
        // raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (keyboard) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (keyboard) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // previousOne is recorded only for an instance that is not finishing, so the next onCreate
        // can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing previousOne here means the next onCreate will not try to finish any earlier
		// instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, so it runs after onResume returns.
        	// ResumeMessage drops it if this instance is no longer current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the target activity weakly, so a queued message does not keep a finished activity
     * alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            keyboard current = mostCurrent;
			// The message is dropped if the activity paused again or was replaced before it ran.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (keyboard) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result is forwarded to processBA first. The hook receives only the two codes, not
		// the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals below.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Each permission raises activity_permissionresult with its name and a granted flag. A result of 0
 * is PackageManager.PERMISSION_GRANTED. The loop reads grantResults by the same index, so both
 * arrays must be the same length.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
for (int i = 0;i < permissions.length;i++) {
  Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
  processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
}
}
    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
     * rethrown as a RuntimeException, which stops the activity's creation.
     */
    public static void initializeProcessGlobals() {
		 try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldescription = null;
public anywheresoftware.b4a.objects.EditTextWrapper _typedtext = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortdesc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortcode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsortbin = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sectionspinner = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
/**
 * Prompt text that _define_text builds and shows in labeldescription.
 */
public static String _title_text = "";
/**
 * Sort code copied at create from import_product or sm_count. This screen handles C, D, B, S and
 * SS. Any other value, with adding_comment set, gives the comment screen.
 */
public static String _this_sort = "";
/**
 * _ax and _ay are the full screen width and height in pixels, captured only on the first create in
 * the process. They size views and let activity_resume work out the orientation.
 */
public static int _ax = 0;
public static int _ay = 0;
/**
 * Trimmed text from the last Enter press, or the raw text from the last text change outside
 * comment mode.
 */
public static String _saved_text = "";
public static boolean _portrait = false;
/**
 * References to the app's other modules, reached through mostCurrent. This screen reads search
 * state from sm_count and import_product and writes its results back to them.
 */
public gtl.stockmatedemo.main._smclasses _classes = null;
public b4a.example.dateutils _dateutils = null;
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
/**
 * Builds the screen for the current sort mode: it loads the layout, sets the prompt, then either
 * fills the section spinner or sets up the text box with its sort buttons and keyboard handling.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _fle = null;
anywheresoftware.b4a.objects.collections.List _sublist = null;
int _xx = 0;
String[] _d = null;
String _add = "";
// With no home folder set, Finish is requested. Finish only schedules the close, so the rest of
// this setup still runs.
if ((mostCurrent._main._home_folder).equals("")) {
mostCurrent._activity.Finish();
}
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
_fle = new String[(int) (0)];
Arrays.fill(_fle,"");
// The layout must be loaded after _globals, which created the wrappers that the layout's views
// attach to.
mostCurrent._activity.LoadLayout("NewKeyboard",mostCurrent.activityBA);
// Later creates keep the sizes from the first one, so _ax and _ay hold the screen size at the
// first create.
if (_firsttime) {
_ax = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_ay = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_saved_text = "";
 };
if (mostCurrent._sm_count._importing) {
_this_sort = mostCurrent._import_product._sort_by;
 }else {
_this_sort = mostCurrent._sm_count._sort_by;
 };
// The prompt and layout sizes are set before visibility is decided, so they apply whichever
// controls end up shown.
_define_text();
// Spinner modes hide the text box and the sort buttons and show the spinner and the exit button.
// The choice is read back from the spinner label.
if ((_this_sort).equals("S") || (_this_sort).equals("SS")) {
if ((_this_sort).equals("SS")) {
mostCurrent._sectionspinner.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnsortcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortdesc.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortbin.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
_sublist = new anywheresoftware.b4a.objects.collections.List();
if (mostCurrent._sm_count._importing) {
_sublist = mostCurrent._import_product._subsections;
 }else {
_sublist = mostCurrent._sm_count._subsections;
 };
// each subsection entry holds its number and its name
{
final int step39 = 1;
// An empty list gives a limit of -1, so the loop does not run and the spinner stays empty.
final int limit39 = (int) (_sublist.getSize()-1);
_xx = (int) (0) ;
for (;_xx <= limit39 ;_xx = _xx + step39 ) {
_d = (String[]) (_sublist.Get(_xx));
if (!(_d[(int) (1)]).equals("")) {
// Entries with an empty name are skipped. For an entry holding "3" and "Bar", the number is
// formatted with at least one integer digit and no decimals, so the label is "3  Bar".
_add = anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_d[(int) (0)]),(int) (1),(int) (0))+"  "+_d[(int) (1)];
mostCurrent._sectionspinner.Add(_add);
 };
 }
};
// In both spinner modes the first item is selected and sm_count._keyboard_text is preset to "1".
mostCurrent._sectionspinner.setSelectedIndex((int) (0));
mostCurrent._sm_count._keyboard_text = "1";
 }else {
mostCurrent._sectionspinner.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnsortcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortdesc.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortbin.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
{
final int step58 = 1;
// Section names sit at indexes 0 to z_max_sections-1, and the label shows the index plus 1. Index
// 4 named "Dairy" gives "5  Dairy". Empty names are skipped, so the spinner position need not
// match the section number; the handlers therefore parse the number from the label.
final int limit58 = (int) (mostCurrent._constants._z_max_sections-1);
_xx = (int) (0) ;
for (;_xx <= limit58 ;_xx = _xx + step58 ) {
if (mostCurrent._sm_count._importing) {
if ((mostCurrent._import_product._sections[_xx]).equals("") == false) {
_add = anywheresoftware.b4a.keywords.Common.NumberFormat((_xx+1),(int) (1),(int) (0))+"  "+mostCurrent._import_product._sections[_xx];
mostCurrent._sectionspinner.Add(_add);
 };
 }else {
if ((mostCurrent._sm_count._sections[_xx]).equals("") == false) {
_add = anywheresoftware.b4a.keywords.Common.NumberFormat((_xx+1),(int) (1),(int) (0))+"  "+mostCurrent._sm_count._sections[_xx];
mostCurrent._sectionspinner.Add(_add);
 };
 };
 }
};
mostCurrent._sectionspinner.setSelectedIndex((int) (0));
mostCurrent._sm_count._keyboard_text = "1";
 };
 }else {
// In text mode the spinner and the exit button are hidden.
mostCurrent._sectionspinner.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnexit.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The sort buttons appear only on scanner or camera devices, and then only while selectproduct is
// not paused.
if (mostCurrent._main._running_on_scanner || mostCurrent._main._camerascanning) {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._selectproduct.getObject()))) {
mostCurrent._btnsortcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortdesc.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortbin.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btnsortcode.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnsortdesc.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnsortbin.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
mostCurrent._btnsortcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortdesc.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsortbin.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._typedtext.setForceDoneButton(anywheresoftware.b4a.keywords.Common.True);
// The text box is single-line unless a comment is being added.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._sm_count._adding_comment)) {
mostCurrent._typedtext.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
 };
// The IME object is set up so that the keyboard's action key raises IME1_HandleAction, which runs
// the Enter logic.
mostCurrent._ime1.Initialize("IME1");
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._typedtext.getObject()),mostCurrent.activityBA);
 };
// The spinner is opened last, once it has been filled.
if ((_this_sort).equals("S") || (_this_sort).equals("SS")) {
mostCurrent._classes.Utils._openspinner(mostCurrent._sectionspinner);
 };
return "";
}
/**
 * Every key reaches this sub: it clears must_relist_products and closes the screen without storing
 * any text. It returns true on its only path, so HandleKeyDelayed does not finish the activity a
 * second time.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
mostCurrent._sm_count._must_relist_products = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Works out the orientation from the sizes captured at the first create. If the current width
 * still equals _ax, the orientation has not changed, so the screen is portrait when _ay > _ax;
 * otherwise the sides are swapped, so it is portrait when _ax > _ay. With _ax=720 and _ay=1280, a
 * width of 720 gives portrait and a width of 1280 gives landscape.
 */
public static String  _activity_resume() throws Exception{
_portrait = anywheresoftware.b4a.keywords.Common.False;
if (_ax==anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
if (_ay>_ax) { 
_portrait = anywheresoftware.b4a.keywords.Common.True;};
 }else 
{ 
if (_ax>_ay) { 
_portrait = anywheresoftware.b4a.keywords.Common.True;};};
_define_buttons();
// Focus is queued with CallSubDelayed, so it runs after resume has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,keyboard.getObject(),"focus");
return "";
}
/**
 * In spinner mode the text before the first space of the selected label goes into the text box; "5
 * Dairy" gives "5". A label without a space leaves the text box as it was. The box text then
 * becomes the search text.
 */
public static String  _btnexit_click() throws Exception{
String _lin = "";
int _linpos = 0;
String _sec = "";
if (mostCurrent._sectionspinner.getVisible()) {
_lin = mostCurrent._sectionspinner.getSelectedItem();
_linpos = _lin.indexOf(" ");
if (_linpos!=-1) { 
_sec = _lin.substring((int) (0),_linpos);
mostCurrent._typedtext.setText(BA.ObjectToCharSequence(_sec));
 };
 };
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Text longer than z_max_bin, or with characters that valid_code_chars rejects, shows an async
 * message and the screen stays open. Otherwise the text becomes the search text, bin search is
 * switched on with sort mode 3 and sort key B, and the screen closes.
 */
public static String  _btnsortbin_click() throws Exception{
if (mostCurrent._typedtext.getText().length()>mostCurrent._constants._z_max_bin) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Bin prefix can only be up to "+BA.NumberToString(mostCurrent._constants._z_max_bin)+" characters"),mostCurrent._activity.getTitle(),processBA);
 }else 
{ 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.Utils._valid_code_chars(mostCurrent._typedtext.getText()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Bin prefix can only consist of letters or numbers"),mostCurrent._activity.getTitle(),processBA);
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
mostCurrent._sm_count._bin_search = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._sm_count._sort_mode = (int) (3);
mostCurrent._sm_count._sort_by = "B";
mostCurrent._activity.Finish();
 }}
;
return "";
}
/**
 * Same pattern as the bin button, checked against z_max_code: success switches on code search with
 * sort mode 1 and sort key C.
 */
public static String  _btnsortcode_click() throws Exception{
if (mostCurrent._typedtext.getText().length()>mostCurrent._constants._z_max_code) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Code prefix can only be up To five characters"),mostCurrent._activity.getTitle(),processBA);
 }else 
{ 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.Utils._valid_code_chars(mostCurrent._typedtext.getText()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Code prefix can only consist of letters or numbers"),mostCurrent._activity.getTitle(),processBA);
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
mostCurrent._sm_count._code_search = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._sm_count._sort_mode = (int) (1);
mostCurrent._sm_count._sort_by = "C";
mostCurrent._activity.Finish();
 }}
;
return "";
}
/**
 * Only the character check applies here; success switches on description search with sort mode 2
 * and sort key D.
 */
public static String  _btnsortdesc_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_valid_desc_chars(mostCurrent._typedtext.getText()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Descriptions cannot contain\n\n  ,   -   '   "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))),mostCurrent._activity.getTitle(),processBA);
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
mostCurrent._sm_count._desc_search = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._sm_count._sort_mode = (int) (2);
mostCurrent._sm_count._sort_by = "D";
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Sizes and places the exit button and the three sort buttons as percentages of the screen, and
 * gives them the same gradient background.
 */
public static String  _define_buttons() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _darkgreen = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _darkred = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _grad1 = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _grad2 = null;
int[] _colors1 = null;
int[] _colors2 = null;
_darkgreen = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_darkred = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_grad1 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_grad2 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_colors1 = new int[(int) (2)];
_colors2 = new int[(int) (2)];
_colors1[0] = anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,152,251,152);
_colors1[1] = anywheresoftware.b4a.keywords.Common.Colors.White;
_colors2[0] = anywheresoftware.b4a.keywords.Common.Colors.White;
_colors2[1] = anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,172,172,255);
_darkgreen.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Cyan,(int) (60));
_darkred.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (60));
_grad1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors1);
_grad1.setCornerRadius(mostCurrent._main._corner_radius);
_grad2.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors2);
_grad2.setCornerRadius(mostCurrent._main._corner_radius);
mostCurrent._btnexit.setBackground((android.graphics.drawable.Drawable)(_grad1.getObject()));
mostCurrent._btnexit.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
// The sort buttons sit at 70% of the height, each 10% tall and 23% wide. Left edges at 5%, 38% and
// 71% leave 10% gaps and end at 94% of the width.
mostCurrent._btnsortdesc.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._btnsortcode.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._btnsortbin.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnsortcode.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnsortbin.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btnsortcode.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btnsortbin.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._btnsortcode.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (38),mostCurrent.activityBA));
mostCurrent._btnsortbin.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (71),mostCurrent.activityBA));
mostCurrent._btnsortdesc.setBackground((android.graphics.drawable.Drawable)(_grad1.getObject()));
mostCurrent._btnsortcode.setBackground((android.graphics.drawable.Drawable)(_grad1.getObject()));
mostCurrent._btnsortbin.setBackground((android.graphics.drawable.Drawable)(_grad1.getObject()));
// After being sized to 23% width, the exit button is centred across the screen and its padding is
// set to zero.
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))));
mostCurrent._btnexit.setTextSize(mostCurrent._settingsfile._buttonfontsize);
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * Sets the title and prompt for the sort mode, then stacks the prompt label and, 5 px below it,
 * the text box and the spinner. The label top is at 2% of _ay, and its height is 15% of _ay in
 * portrait or 10% in landscape. With _ay=1280 in landscape the label spans 25 to 153, so the
 * controls start at 158.
 */
public static String  _define_text() throws Exception{
mostCurrent._typedtext.setTextSize((float) (25));
// When called from activity_create, _portrait has just been reset to false by _globals, so the
// landscape height applies at that point.
if (_portrait) {
mostCurrent._typedtext.setWidth((int) (_ax*0.3));
 }else {
mostCurrent._typedtext.setWidth((int) (_ax*0.3));
 };
if ((_this_sort).equals("C")) {
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Search");
_title_text = "Type in the start characters of the product codes you want to search for";
 }else if ((_this_sort).equals("D")) {
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Search");
if (mostCurrent._main._running_on_scanner || mostCurrent._main._camerascanning) {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._selectproduct.getObject()))) {
_title_text = "Type in the characters you want to search for in product descriptions";
 }else {
_title_text = "Type in the characters you want to search for";
 };
 }else {
_title_text = "Type in the characters you want to search for in product descriptions";
 };
 }else if ((_this_sort).equals("B")) {
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Search");
_title_text = "Type in the start characters of the product bin numbers you want to search for";
 }else if ((_this_sort).equals("S")) {
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Search");
_title_text = "Select the section of the products you want to display";
 }else if ((_this_sort).equals("SS")) {
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Search");
_title_text = "Select the subsection of the products you want to display";
 }else if (mostCurrent._sm_count._adding_comment) {
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Add Comment");
_title_text = "Type in a comment for the audit trail";
mostCurrent._typedtext.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._typedtext.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA));
mostCurrent._typedtext.setHint("Comment");
mostCurrent._typedtext.setInputType(mostCurrent._typedtext.INPUT_TYPE_TEXT);
mostCurrent._typedtext.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._typedtext.setWrap(anywheresoftware.b4a.keywords.Common.True);
 };
if (_portrait) {
mostCurrent._labeldescription.setTop((int) (_ay*0.02));
mostCurrent._labeldescription.setHeight((int) (_ay*0.15));
 }else {
mostCurrent._labeldescription.setTop((int) (_ay*0.02));
mostCurrent._labeldescription.setHeight((int) (_ay*0.1));
 };
mostCurrent._labeldescription.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._labeldescription.setText(BA.ObjectToCharSequence(_title_text));
mostCurrent._labeldescription.setTextSize(mostCurrent._settingsfile._productslistfontsize);
// This font size from settingsfile replaces the fixed size 25 set at the start.
mostCurrent._typedtext.setTextSize(mostCurrent._settingsfile._productslistfontsize);
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._labeldescription.getObject()))));
mostCurrent._typedtext.setTop(mostCurrent._labeldescription.getHeight()+mostCurrent._labeldescription.getTop()+5);
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._typedtext.getObject()))));
mostCurrent._sectionspinner.setTop(mostCurrent._labeldescription.getHeight()+mostCurrent._labeldescription.getTop()+5);
mostCurrent._sectionspinner.setWidth((int) (_ax*0.6));
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._sectionspinner.getObject()))));
return "";
}
/**
 * Starts the focus sequence, which shows the soft keyboard on the text box after a short wait.
 */
public static void  _focus() throws Exception{
ResumableSub_focus rsub = new ResumableSub_focus(null);
rsub.resume(processBA, null);
}
/**
 * A state machine stepped by resume. State 0 sleeps for 200 ms and returns. Sleep calls resume
 * again in state 2, which shows the keyboard. Then state 1 ends the sequence with -1.
 */
public static class ResumableSub_focus extends BA.ResumableSub {
public ResumableSub_focus(gtl.stockmatedemo.keyboard parent) {
this.parent = parent;
}
gtl.stockmatedemo.keyboard parent;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// wait briefly before showing the soft keyboard
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 2;
return;
case 2:
this.state = 1;
mostCurrent._ime1.ShowKeyboard((android.view.View)(mostCurrent._typedtext.getObject()));
 if (true) break;

case 1:
this.state = -1;
 if (true) break;

            }
        }
    }
}
/**
 * Each new instance gets fresh view wrappers and a new classes object. _portrait is reset here,
 * before activity_create runs.
 */
public static String  _globals() throws Exception{
mostCurrent._labeldescription = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._typedtext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnsortdesc = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsortcode = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsortbin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._sectionspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
_portrait = false;
mostCurrent._classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Returns true when a check failed and a message was shown, and false otherwise.
 */
public static boolean  _ime1_handleaction() throws Exception{
return _typedtext_enterpressed();
}
public static String  _ime1_heightchanged(int _oldheight,int _newheight) throws Exception{
return "";
}
/**
 * Resets the process-wide statics to their start values.
 */
public static String  _process_globals() throws Exception{
_title_text = "";
_this_sort = "";
_ax = 0;
_ay = 0;
_saved_text = "";
return "";
}
/**
 * The position is ignored because empty sections are left out of the spinner. The number is parsed
 * from the label text before the first space; "12  Frozen" puts 12 into the text box.
 */
public static String  _sectionspinner_itemclick(int _position,Object _value) throws Exception{
String _lin = "";
int _linpos = 0;
int _sec = 0;
_lin = BA.ObjectToString(_value);
_linpos = _lin.indexOf(" ");
if (_linpos!=-1) { 
_sec = (int)(Double.parseDouble(_lin.substring((int) (0),_linpos)));
mostCurrent._typedtext.setText(BA.ObjectToCharSequence(_sec));
 };
return "";
}
/**
 * Checks the trimmed text against the rules for the sort mode. On a failure it shows a message and
 * returns true, keeping the screen open. On success it stores the result and finishes. SS mode has
 * no branch here, so Enter does nothing in that mode.
 */
public static boolean  _typedtext_enterpressed() throws Exception{
int _sec = 0;
_saved_text = mostCurrent._typedtext.getText().trim();
if ((_this_sort).equals("C")) {
if (_saved_text.length()>mostCurrent._constants._z_max_code) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Code prefix can only be up to five characters"),mostCurrent._activity.getTitle(),processBA);
return anywheresoftware.b4a.keywords.Common.True;
 }else if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.Utils._valid_code_chars(_saved_text))) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Code prefix can only consist of letters or numbers"),mostCurrent._activity.getTitle(),processBA);
return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = mostCurrent._typedtext.getText();
 }else {
mostCurrent._sm_count._search_text = mostCurrent._typedtext.getText();
 };
mostCurrent._activity.Finish();
 };
 }else if ((_this_sort).equals("D")) {
// while the product list is open on a scanner or camera device, Enter is ignored here
if ((mostCurrent._main._running_on_scanner || mostCurrent._main._camerascanning)==Common.False || Common.IsPaused(processBA,(Object)(mostCurrent._selectproduct.getObject()))) {
if (Common.Not(_valid_desc_chars(_saved_text))) {
Common.MsgboxAsync(BA.ObjectToCharSequence("Descriptions cannot contain\n\n  ,   -   '   "+BA.ObjectToString(Common.Chr((int) (34)))),mostCurrent._activity.getTitle(),processBA);
return Common.True;
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = _saved_text;
 }else {
mostCurrent._sm_count._search_text = _saved_text;
 };
mostCurrent._activity.Finish();
 };
 };
 }else if ((_this_sort).equals("B")) {
if (_saved_text.length()>mostCurrent._constants._z_max_bin) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Bin prefix can only be up to "+BA.NumberToString(mostCurrent._constants._z_max_bin)+" characters"),mostCurrent._activity.getTitle(),processBA);
return anywheresoftware.b4a.keywords.Common.True;
 }else if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._classes.Utils._valid_code_chars(_saved_text))) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Bin prefix can only consist of letters or numbers"),mostCurrent._activity.getTitle(),processBA);
return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = _saved_text;
 }else {
mostCurrent._sm_count._search_text = _saved_text;
 };
mostCurrent._activity.Finish();
 };
 }else if ((_this_sort).equals("S")) {
if (_saved_text.length()>0) {
// Text that is not a number makes parseDouble throw. A fraction is cut off by the int cast, so
// "7.9" becomes section 7, and the result must then lie between 1 and z_max_sections.
_sec = (int)(Double.parseDouble(_saved_text));
if (_sec<1 || _sec>mostCurrent._constants._z_max_sections) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Section number must be between 1 and "+BA.NumberToString(mostCurrent._constants._z_max_sections)),mostCurrent._activity.getTitle(),processBA);
return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = _saved_text;
 }else {
mostCurrent._sm_count._search_text = _saved_text;
 };
mostCurrent._activity.Finish();
 };
 }else {
if (mostCurrent._sm_count._importing) {
mostCurrent._import_product._search_text = "";
 }else {
mostCurrent._sm_count._search_text = "";
 };
mostCurrent._activity.Finish();
 };
 }else if (mostCurrent._sm_count._adding_comment) {
// Comments use the same banned characters as descriptions and may hold at most 237 characters. An
// accepted comment goes to sm_count._keyboard_text instead of search_text.
if (Common.Not(_valid_desc_chars(_saved_text))) {
Common.MsgboxAsync(BA.ObjectToCharSequence("Comments cannot contain\n\n  ,   -   '   "+BA.ObjectToString(Common.Chr((int) (34)))),mostCurrent._activity.getTitle(),processBA);
return Common.True;
 }else if (_saved_text.length()>237) {
Common.MsgboxAsync(BA.ObjectToCharSequence("Comments can only be up to 237 characters"),mostCurrent._activity.getTitle(),processBA);
return Common.True;
 }else {
mostCurrent._sm_count._keyboard_text = _saved_text;
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 };
// Reached after a successful store, or when no mode branch applied.
return false;
}
public static String  _typedtext_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public static String  _typedtext_textchanged(String _old,String _new) throws Exception{
// In comment mode a typed line break ends the entry the same way Enter does. Otherwise _saved_text
// follows the raw, untrimmed text.
if (mostCurrent._sm_count._adding_comment && _new.endsWith(Common.CRLF)) { 
_typedtext_enterpressed();
 }else {
_saved_text = _new;
 };
return "";
}
/**
 * Checks the text one character at a time and returns false if any character is a comma, hyphen,
 * apostrophe or double quote. An empty string returns true. "ab-c" returns false, and the scan
 * runs to the end even after a match.
 */
public static boolean  _valid_desc_chars(String _desc) throws Exception{
int _dd = 0;
String _ddd = "";
boolean _checkdesc = false;
_checkdesc = Common.True;
{
final int step8 = 1;
final int limit8 = (int) (_desc.length()-1);
_dd = (int) (0) ;
for (;_dd <= limit8 ;_dd = _dd + step8 ) {
_ddd = _desc.substring(_dd,(int) (_dd+1));
// character 34 is the double quote
if (_ddd.compareTo("-")==0 || _ddd.compareTo(",")==0 || _ddd.compareTo("'")==0 || Common.Asc(BA.ObjectToChar(_ddd))==34) { 
_checkdesc = Common.False;
 };
 }
};
return _checkdesc;
}
/**
 * Polls every 5 ms until the layout has a non-zero width. It then pins the layout params to the
 * measured size and runs afterFirstLayout once. Runs after the flag is set, or while no instance
 * is current, do nothing.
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
 * Raises activity_keypress for one key code. A null or true result consumes the key. A false
 * result on Back finishes the activity itself. Any other false result is returned, so onKeyDown
 * passes the key to the platform.
 */
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true)
            return true;
        else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

}
}
