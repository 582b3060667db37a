/*
 * Runs the stock count screen as an Android activity and holds, in static fields, the count state
 * that the other modules read and write: the product list, bars, locations, counts, count order
 * and search flags. onCreate builds the shared process BA once, installs a BALayout and polls
 * every 5 ms until the layout has a width. afterFirstLayout then builds the activity BA, runs the
 * process and activity globals, and raises activity_create followed by activity_resume.
 * activity_create is a resumable sub: it waits for the product files to finish loading, then reads
 * the remaining outlet files in order. _process_globals sizes every array from constants and
 * resets the flags, so those arrays are never null afterwards.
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

/**
 * Count screen (started as "SM_Count" by main). Holds the count globals of the chosen outlet that the other modules read and write.
 */
public class sm_count extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout,
	 * afterFirstLayout, onPause and ResumeMessage compare against it to drop callbacks meant for
	 * an older instance.
	 */
	public static sm_count mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout, so afterFirstLayout runs at most
	 * once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firsttime argument and cleared right after, so only the
	 * first creation in the process sees true.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Created only while null, so a recreated activity reuses the same process BA and keeps every
	 * static global below.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes that
     * instance if it still exists and is not itself.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark processBA paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;
	public Common __c = null;
/**
 * Holds constants._z_max_products entries, each allocated and initialized by _process_globals.
 */
public static gtl.stockmatedemo.sm_count._product[] _prod_list = null;
public static int _number_of_products = 0;
public static int _number_of_rows = 0;
/**
 * Reset to -1 by _process_globals, while the other counters start at 0.
 */
public static int _this_index = 0;
public static int _number_of_bars = 0;
public static int _num_location_counts = 0;
/**
 * Starts at 0; activity_create raises it to 1 when there are fewer than two bars, so the product
 * and count files of bar 1 are read.
 */
public static int _current_bar = 0;
public static int _current_location = 0;
public static int _count_check_mode = 0;
public static int _sort_mode = 0;
public static String _bar_name = "";
public static String _location_name = "";
public static String _sort_by = "D";
public static String _search_text = "";
public static String _keyboard_text = "";
public static String _new_barcode = "";
public static String _old_code = "";
public static boolean _importing = false;
public static boolean _adding_comment = false;
public static boolean _must_relist_products = false;
public static boolean _nobarcode_search = false;
public static boolean _outlet_setup_mode = false;
public static boolean _showing_live = false;
public static boolean _sec_desc_search = false;
public static boolean _sec_code_search = false;
public static boolean _bin_search = false;
public static boolean _code_search = false;
public static boolean _desc_search = false;
public static boolean _viewing_product = false;
public static boolean _price_changed = false;
public static boolean _new_outlet = false;
public static float _vat_rate = 0f;
/**
 * Refilled for the current outlet by Barcode_Utils._readbarcodes during activity_create.
 */
public static anywheresoftware.b4a.objects.collections.Map _barcodes = null;
public static gtl.stockmatedemo.mastercodes _productcodes = null;
public static String[] _sections = null;
public static anywheresoftware.b4a.objects.collections.List _subsections = null;
public static int[] _section_colours = null;
public static String[] _sizecodes = null;
public static String[] _bars = null;
/**
 * Indexed [bar][location], with z_max_bars+1 rows so that every bar number from 0 to z_max_bars is
 * a valid row.
 */
public static String[][] _locations = null;
public static int[] _number_of_locations = null;
/**
 * Same shape as _locations; _number_of_locations is indexed by bar in the same way.
 */
public static int[][] _location_counts = null;
public static gtl.stockmatedemo.sm_count._countorder[] _count_order = null;
	/**
	 * Delegates by reflection to the main class of the application package; any failure is
	 * rethrown unchecked and so aborts afterFirstLayout.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	/**
	 * The first instance in the process creates processBA, loads its subs and sets the device
	 * scale. A later instance instead finishes any lingering previous one. The activity stays
	 * marked paused until afterFirstLayout runs.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.sm_count");
			 processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sm_count).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous activity BA so that events are not routed to it before
        // afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms while the layout width is 0. After that it pins LayoutParams to
	 * the measured size and calls afterFirstLayout once. It stops early if setup already ran or no
	 * instance is current.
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
	 * Builds the activity-level BA and wrapper and raises the shell events when in shell mode. It
	 * then runs initializeProcessGlobals before initializeGlobals, so main's globals exist before
	 * this module's globals and activity_create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.sm_count");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.sm_count", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (sm_count) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because another instance may have become current while activity_create
		// ran; in that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sm_count) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invoked by reflection on API 11 and above, so the menu is rebuilt with the items added
        // during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items gathered here are turned into real menu entries only in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when an activity_actionbarhomeclick sub exists. A
	 * hook that returns true replaces the default menu building. With no items it returns false,
	 * so no menu is shown. Each item gets its title, an icon if one is set, the action-bar flag on
	 * API 11 and above, and a click listener keyed by its lowercased event name.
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
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id raises activity_actionbarhomeclick; every other item goes to the default
    // handler.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventname>_click" with the item title as sender and always reports the click as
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
		return sm_count.class;
	}
    /**
     * Cached results of subExists, looked up on the first key event and then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook that returns true consumes the key. When an activity_keypress sub exists, the back
	 * key on API 18 and above is posted to the handler and reported as handled at once. Other keys
	 * are raised immediately and fall through to the default handling only when runDirectly
	 * returns false.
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
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * Example results: a handler result of null or true means the key is consumed and true is
		 * returned. A false result on the back key finishes the activity and returns true. A false
		 * result on any other key returns false.
		 */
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
	/**
	 * With an activity_keyup sub, a result of null or true consumes the key; false passes it to
	 * the default handler.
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
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout has created _activity, or for an instance that is no
     * longer current. Otherwise it dismisses message boxes and raises activity_pause with
     * isFinishing as UserClosed. It records previousOne only when the activity is not finishing.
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
            BA.LogInfo("** Activity (sm_count) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (sm_count) Pause event (activity is not paused). **");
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
     * The resume event is posted only once activityBA exists; the first resume after creation is
     * raised by afterFirstLayout instead.
     */
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly. It raises activity_resume only if that same activity is still
      * current when the post runs.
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
            BA.LogInfo("** Activity (sm_count) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The hook receives only the request and result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission; a grant result of 0 is reported
     * as granted.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

public main._smclasses _classes = null;
/**
 * Starts the resumable sub with a null parent; the sub reaches the activity only through the
 * static mostCurrent.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Loads the count layout, then the chosen outlet's data: products (file 1, then the current bar's
 * stock file), sections, subsections, barcodes, the product codes, changes, count order, counts
 * and the audit trail's location counts.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gtl.stockmatedemo.sm_count parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gtl.stockmatedemo.sm_count parent;
boolean _firsttime;
@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._activity.LoadLayout("Count",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
titles._settitle(mostCurrent.activityBA,mostCurrent._activity,main._outlet_name);
// A single bar is stored at index 1 (configurationfilec._read_bar_details).
if (_current_bar<1 && _number_of_bars<2) { 
// Example: with _current_bar 0 and one bar, it becomes 1, so state 1 skips a second read. With
// three bars it stays 0, and state 1 reads products file 0 after file 1.
_current_bar = (int) (1);};
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, mostCurrent._classes.ProductsFile._read_products_file((int) (1)));
return;

case 1:
this.state = 2;
// break leaves the switch with state already 2, so the loop runs state 2 at once without waiting.
if (_current_bar==1) { 
if (true) break;};
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, mostCurrent._classes.ProductsFile._read_products_file(_current_bar));
return;

case 2:
this.state = -1;
mostCurrent._classes.SectionsFile._read_sections_file();
mostCurrent._classes.SubSectionsFile._read_subsections_file();
mostCurrent._classes.Barcode_Utils._readbarcodes(main._outlet_id,_barcodes);
// Replaces the instance made in _process_globals with one initialized against this activity's
// classes.
_productcodes = new gtl.stockmatedemo.mastercodes();
_productcodes._initialize(processBA,mostCurrent._classes);
mostCurrent._classes.ChangesFile._read_changes_file();
// The count order and counts are read for _current_bar only, after the products, sections and
// barcodes.
mostCurrent._classes.CountOrderFile._read_count_order_file(_current_bar);
mostCurrent._classes.CountsFile._read_counts_file(_current_bar);
// A count with no audit trail yet starts one (audittrailfilec creates the file only for a "Count" line).
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._outlet_folder,mostCurrent._classes.Utils._audittrailfilename)) { 
mostCurrent._classes.AuditTrailFile._get_audit_trail_counts();
 }else {
mostCurrent._classes.AuditTrailFile._write_audit_trail("Count Started - "+main._outlet_name,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 };
// Cleared only after every file has been read, so the product lists start from the freshly loaded
// data.
_must_relist_products = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;
        }
    }
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Gives each activity instance a new, uninitialized _smclasses; activity_create initializes it
 * before any file is read.
 */
public static String  _globals() throws Exception{
mostCurrent._classes = new main._smclasses();
return "";
}
/**
 * Allocates the fixed-size arrays from constants and fills the string arrays with "", so indexing
 * never hits null. It resets every counter and flag.
 */
public static String  _process_globals() throws Exception{
_prod_list = new gtl.stockmatedemo.sm_count._product[(int) (constants._z_max_products)];
{
int d0 = _prod_list.length;
for (int i0 = 0;i0 < d0;i0++) {
_prod_list[i0] = new gtl.stockmatedemo.sm_count._product();
_prod_list[i0].Initialize();
}
}
_number_of_products = (int) (0);
_number_of_rows = (int) (0);
_number_of_bars = (int) (0);
_num_location_counts = (int) (0);
_current_bar = (int) (0);
_current_location = (int) (0);
_count_check_mode = (int) (0);
// The product lists start in description order (sort modes: 1 code, 2 desc, 3 bin).
_sort_mode = (int) (2);
_this_index = (int) (-1);
_bar_name = "";
_location_name = "";
_sort_by = "D";
_search_text = "";
_keyboard_text = "";
_new_barcode = "";
_old_code = "";
_importing = anywheresoftware.b4a.keywords.Common.False;
_adding_comment = anywheresoftware.b4a.keywords.Common.False;
_must_relist_products = anywheresoftware.b4a.keywords.Common.False;
_nobarcode_search = anywheresoftware.b4a.keywords.Common.False;
_outlet_setup_mode = anywheresoftware.b4a.keywords.Common.False;
_showing_live = anywheresoftware.b4a.keywords.Common.False;
_sec_desc_search = anywheresoftware.b4a.keywords.Common.False;
_sec_code_search = anywheresoftware.b4a.keywords.Common.False;
_bin_search = anywheresoftware.b4a.keywords.Common.False;
_code_search = anywheresoftware.b4a.keywords.Common.False;
_desc_search = anywheresoftware.b4a.keywords.Common.False;
_viewing_product = anywheresoftware.b4a.keywords.Common.False;
_price_changed = anywheresoftware.b4a.keywords.Common.False;
_new_outlet = anywheresoftware.b4a.keywords.Common.False;
_vat_rate = (float) (0);
_barcodes = new anywheresoftware.b4a.objects.collections.Map();
_barcodes.Initialize();
_productcodes = new gtl.stockmatedemo.mastercodes();
_sections = new String[(int) (constants._z_max_sections)];
java.util.Arrays.fill(_sections,"");
_subsections = new anywheresoftware.b4a.objects.collections.List();
_subsections.Initialize();
_section_colours = new int[(int) (constants._z_max_sections)];
_sizecodes = new String[(int) (0)];
// bars are numbered from 1 (0 too with several bars) up to z_max_bars, which outlets clears
_bars = new String[(int) (constants._z_max_bars+1)];
java.util.Arrays.fill(_bars,"");
_locations = new String[(int) (constants._z_max_bars+1)][(int) (constants._z_max_locations)];
for (String[] _r : _locations) java.util.Arrays.fill(_r,"");
_number_of_locations = new int[(int) (constants._z_max_bars+1)];
_location_counts = new int[(int) (constants._z_max_bars+1)][(int) (constants._z_max_locations)];
// Sized like _prod_list, with every entry allocated and initialized.
_count_order = new gtl.stockmatedemo.sm_count._countorder[(int) (constants._z_max_products)];
{
int d0 = _count_order.length;
for (int i0 = 0;i0 < d0;i0++) {
_count_order[i0] = new gtl.stockmatedemo.sm_count._countorder();
_count_order[i0].Initialize();
}
}
return "";
}
/**
 * Record for one product line: codes, descriptions, section and size data, opening, transfer and
 * closing quantities in items and units, prices and weights. Initialize sets every field to empty
 * or zero and marks the record initialized.
 */
public static class _product{
public boolean IsInitialized;
public String code;
public String description;
public String binnumber;
public String size_desc;
public int vintage;
public int section;
public int subsection;
public int size_code;
public int size_count;
public int open_items;
public int open_units;
public int trans_items;
public int trans_units;
public int close_items;
public int close_units;
public int index;
public float size_uom;
public float cost_price;
public float selling_price;
public boolean live;
public long emptyweight;
public long fullweight;
public long opticweight;
public void Initialize() {
IsInitialized = true;
code = "";
description = "";
binnumber = "";
size_desc = "";
vintage = 0;
section = 0;
subsection = 0;
size_code = 0;
size_count = 0;
open_items = 0;
open_units = 0;
trans_items = 0;
trans_units = 0;
close_items = 0;
close_units = 0;
index = 0;
size_uom = 0f;
cost_price = 0f;
selling_price = 0f;
live = false;
emptyweight = 0L;
fullweight = 0L;
opticweight = 0L;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
}
}
/**
 * Record linking a barcode to a product code with a float factor; every field starts empty or
 * zero.
 */
public static class _barcode{
public boolean IsInitialized;
public String barcode;
public String prodcode;
public float factor;
public long index;
public void Initialize() {
IsInitialized = true;
barcode = "";
prodcode = "";
factor = 0f;
index = 0L;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
}
}
/**
 * Row, column and index triple; all fields start at zero.
 */
public static class _rowcol{
public boolean IsInitialized;
public int Row;
public int Col;
public long Idx;
public void Initialize() {
IsInitialized = true;
Row = 0;
Col = 0;
Idx = 0L;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
}
}
/**
 * Record for one entry of the count order: product code, location number, product index, last
 * counted items and units, and size count.
 */
public static class _countorder{
public boolean IsInitialized;
public String code;
public int loc_num;
public int P_index;
public int last_count_items;
public int last_count_units;
public int size_count;
public void Initialize() {
IsInitialized = true;
code = "";
loc_num = 0;
P_index = 0;
last_count_items = 0;
last_count_units = 0;
size_count = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
}
}
}
