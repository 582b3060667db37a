/*
 * Handles the barcode held in sm_count._new_barcode from a screen of choice buttons. The user can
 * attach it to the current product with a typed factor, pick a product or outlet in another
 * screen, or search other outlets' barcode files and then assign it to a local product or import
 * that product. Lifecycle callbacks forward to the BA runtime, which after the first layout runs
 * _globals, _activity_create and then the resumable _activity_resume. Choosing a product or outlet
 * sets _selecting_product or _selecting_outlet before starting the other screen, so the next
 * resume reads the result and finishes the assignment. Searches share the static _out_ids,
 * _out_names and _out_index, and leaving by Cancel or Back clears sm_count._new_barcode.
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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * mostCurrent tracks the instance now on screen, while the static fields below live for the whole
 * process. Values set before SelectProduct or SelectOutlet is started are therefore still present
 * when this screen resumes.
 */
public class unknownbarcode extends Activity implements B4AActivity{
	/**
	 * Cleared in onPause unless dontPause is set. WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it to drop work meant for an instance that is no longer
	 * current.
	 */
	public static unknownbarcode mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a nonzero
	 * width, so afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to
	 * _activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the instance is not finishing, so the next onCreate can finish that
     * older instance; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Set by the Next button before SelectProduct or SelectOutlet is started. The next
     * _activity_resume reads and clears it to tell a return from that screen apart from an
     * ordinary resume.
     */
    public static boolean _selecting_product = false;
public static boolean _selecting_outlet = false;
/**
 * Cleared by _search_all_outlets before its loop and set by _search_outlet_for_barcode when the
 * barcode maps to a product in the searched outlet; it decides whether the 'not found in any
 * outlet' message is shown.
 */
public static boolean _barcode_found = false;
/**
 * Parallel arrays of outlet names and ids, sized to constants._z_max_outlets in _globals;
 * _out_index holds how many leading entries are valid. A single-outlet search fills only slot 0
 * and sets the count to 1.
 */
public static String[] _out_names = null;
public static long[] _out_ids = null;
/**
 * Created in _process_globals and initialized again in _activity_create; _get_outlet_list reads
 * out_name from it right after each _read_outlet_details call.
 */
public static outlets._outlet _outlet_info = null;
/**
 * Outlet to search when returning from SelectOutlet; _activity_resume searches only when the id is
 * nonzero.
 */
public static String _bc_out_name = "";
public static long _bc_out_id = 0L;
public static int _out_index = 0;
/**
 * Top and height of rbCurrentProduct, captured in _activity_create before any _setrb call; _setrb
 * uses _rbheight as the row pitch when restacking.
 */
public static int _toprbposition = 0;
public static int _rbheight = 0;
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbselectoutlet = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbselectproduct = null;
public CompoundButtonWrapper.RadioButtonWrapper _rballoutlets = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbcurrentproduct = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbselectmasteroutlet = null;
public LabelWrapper _lblbarcode = null;
public ButtonWrapper _btncancel = null;
public ButtonWrapper _btnnext = null;
public b4xdialog _dialog = null;
public main._smclasses _classes = null;
public dateutils _dateutils = null;
public main _main = null;
public import_product _import_product = null;
public bluetoothservice _bluetoothservice = null;
public bluetooth _bluetooth = null;
public outlets _outlets = null;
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
 * Runs main.initializeProcessGlobals by reflection, looking the class up from the application
 * package name; any failure is rethrown unchecked, which stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create this instance's view wrappers,
		// dialog and outlet arrays.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

	@Override
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The process-wide BA is created only on the first onCreate in the process; later
		// creations instead finish an older instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.unknownbarcode");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (unknownbarcode).");
				p.finish();
			}
		}
        // Events stay marked paused until afterFirstLayout has created the activity BA and raised
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is scheduled here only when StarterHelper.startFromActivity returns
        // true; the helper is also handed wl.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then pins the layout parameters to the
	 * measured size and runs afterFirstLayout once. It stops on its own if the flag is already set
	 * or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
            if (mostCurrent.layout.getWidth() == 0) {
			    BA.handler.postDelayed(this, 5);
            }
            else {
			    mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			    mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			    afterFirstLayout = true;
			    mostCurrent.afterFirstLayout();
            }
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, runs the global initializers, then raises
	 * activity_create and activity_resume. The order matters: _globals must create the dialog,
	 * helper classes and arrays before _activity_create uses them.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		
        activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.unknownbarcode");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {

			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.unknownbarcode", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (unknownbarcode) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can leave another instance current; in that case this one skips the
		// resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (unknownbarcode) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt with the items
        // added during activity_create; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}


	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item; onCreateOptionsMenu returns false while it is
		// still null, so no menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, and any reflection failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar are passed to setShowAsAction, and only on SDK
                    // 11 or later.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item's click raises its lowercased event name with a _click suffix through
			// B4AMenuItemsClickListener.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The matching id raises activity_actionbarhomeclick and consumes the selection; every other
    // item goes to the default handling.
    if (item.getItemId() == 16908332) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return unknownbarcode.class;
	}
	/**
	 * Whether the keypress and keyup subs exist is looked up on the first key event and cached for
	 * the instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress sub present, Back on SDK 18 or later is reported as handled at once,
			// and the sub runs later from a posted HandleKeyDelayed. Other keys run the sub
			// directly and fall through to the default when it returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity, and a false result for any other key is returned for default
		 * handling.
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
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with keypress, a null or true result from the sub consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when onPause comes before afterFirstLayout, so there is no pause
        // event to raise then.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (unknownbarcode) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (unknownbarcode) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is still raised, but the activity stays marked
        // active and mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so a later onCreate can finish it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so the resume event runs on a later message. It does nothing if another
     * instance has become current in between, and it holds the activity only weakly.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			unknownbarcode current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (unknownbarcode) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to processBA first; hooks receive only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			// Each permission is raised as its own activity_permissionresult event, with a flag
			// that is true when its grant result is 0.
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}
	public static void _msgbox_result(int _res) throws Exception{
}
public static void _complete(float _bcfactor) throws Exception{
}
/**
 * Loads the UnknownBarcode layout, initializes the helper classes and dialog, and decides which
 * choice buttons are shown and which is checked. A set master outlet id hides the three outlet
 * buttons. Otherwise, more than one outlet shows rbSelectOutlet and rbAllOutlets with
 * rbSelectOutlet checked; with one outlet, only product choices remain.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("UnknownBarcode",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Unknown Barcode");
// Captured before the first _setrb call, which needs _rbheight to restack the buttons.
_toprbposition = mostCurrent._rbcurrentproduct.getTop();
_rbheight = mostCurrent._rbcurrentproduct.getHeight();
// The dialog is parented on the activity's root view.
mostCurrent._dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(mostCurrent._activity.getObject()))));
_selecting_product = Common.False;
_selecting_outlet = Common.False;
_outlet_info.Initialize();
// An index of -1 means there is no current product, so rbCurrentProduct is hidden. Otherwise its
// text shows the description and size from sm_count._prod_list at that index, which _get_bcfactor
// also relies on.
if (sm_count._this_index==-1) { 
_setrb(mostCurrent._rbcurrentproduct,Common.False);
 }else {
mostCurrent._rbcurrentproduct.setText(BA.ObjectToCharSequence("Current Product"+Common.CRLF+sm_count._prod_list[sm_count._this_index].description+"  "+sm_count._prod_list[sm_count._this_index].size_desc));
 };
// With a master outlet set, the three outlet buttons are hidden, and the check falls on the
// current product when there is one, else on choosing a product.
if (outlets._outlet_info.master_out_id!=0L) { 
_setrb(mostCurrent._rbselectoutlet,Common.False);
_setrb(mostCurrent._rballoutlets,Common.False);
_setrb(mostCurrent._rbselectmasteroutlet,Common.False);
if (sm_count._this_index==-1) { 
mostCurrent._rbselectproduct.setChecked(Common.True);
 }else {
mostCurrent._rbcurrentproduct.setChecked(Common.True);
 };
 }else 
{ 
// Outlet searches are offered only when main._numberofoutlets is above 1; with one outlet, only
// the product choices stay.
if (main._numberofoutlets>1L) { 
_setrb(mostCurrent._rbselectoutlet,Common.True);
_setrb(mostCurrent._rballoutlets,Common.True);
_setrb(mostCurrent._rbselectmasteroutlet,Common.False);
mostCurrent._rbselectoutlet.setChecked(Common.True);
 }else {
_setrb(mostCurrent._rbselectoutlet,Common.False);
_setrb(mostCurrent._rballoutlets,Common.False);
_setrb(mostCurrent._rbselectmasteroutlet,Common.False);
mostCurrent._rbselectproduct.setChecked(Common.True);
 }};
// Button backgrounds are set last, after the layout has loaded the buttons.
_define_buttons();
return "";
}
/**
 * Back first offers the dialog a cancel close and consumes the key when _close returns true.
 * Otherwise it clears sm_count._new_barcode and finishes, like Cancel. Other keys return false for
 * default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._dialog._close(mostCurrent._xui.DialogResponse_Cancel)==Common.True) { 
if (true) return Common.True;};
sm_count._new_barcode = "";
mostCurrent._activity.Finish();
if (true) return Common.True;
 };
if (true) return Common.False;
return false;
}
/**
 * Runs on every resume, including returns from SelectProduct and SelectOutlet, as a resumable sub
 * so it can wait for the factor dialog and the outlet search.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * State machine for _activity_resume: each case sets the next state before acting. A WaitFor
 * returns from resume after setting a result state (43, 44 or 45), which stores result[0] and
 * jumps back to the step that tests it. State -1 ends the sub.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(unknownbarcode parent) {
this.parent = parent;
}
unknownbarcode parent;
float _bcfactor = 0f;
int _result = 0;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The barcode label is stretched to the full screen width and moved to the left edge on each
// resume.
mostCurrent._lblbarcode.setText(BA.ObjectToCharSequence(sm_count._new_barcode));
mostCurrent._lblbarcode.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblbarcode.setLeft((int) (0));
break;

case 1:
this.state = 14;
// Handles a return from SelectProduct: starter._ubprodindex holds the chosen product index, with
// -1 when none was chosen.
if (_selecting_product) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
if (starter._ubprodindex!=-1L) { 
this.state = 6;
}else {
this.state = 12;
}
break;

case 6:
this.state = 7;
// The chosen product becomes current, so _get_bcfactor can title its dialog with it and the
// assignment goes to it.
sm_count._this_index = (int) (starter._ubprodindex);
Common.WaitFor("complete", processBA, this, _get_bcfactor());
this.state = 43;
return;

case 7:
this.state = 10;
// A cancelled factor dialog returns -1, so no assignment is made, but the screen still finishes.
// For example, entering 6 assigns the barcode with factor 6 and then finishes.
if (_bcfactor>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(sm_count._new_barcode,_bcfactor,Common.True);
break;

case 10:
this.state = 13;
// Next is hidden and Cancel relabelled Done just before finishing.
mostCurrent._btnnext.setVisible(Common.False);
mostCurrent._btncancel.setText(BA.ObjectToCharSequence("Done"));
mostCurrent._activity.Finish();
return;

case 12:
this.state = 13;
// When no product was chosen, the current index is cleared and the screen stays open.
sm_count._this_index = (int) (-1);
break;

case 13:
this.state = 14;
_selecting_product = Common.False;
break;

case 14:
this.state = 33;
if (_selecting_outlet) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 32;
// Handles a return from SelectOutlet: an id of 0 means no outlet was picked, and the search is
// skipped.
if (_bc_out_id!=0L) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
// The picked outlet goes alone into slot 0 of the shared arrays with a count of 1.
// _search_outlet_for_barcode is then called with index 0 as a single-outlet search, which shows
// its own progress and not-found messages.
_out_ids[(int) (0)] = _bc_out_id;
_out_names[(int) (0)] = _bc_out_name;
_out_index = (int) (1);
Common.WaitFor("complete", processBA, this, _search_outlet_for_barcode((long) (0),sm_count._new_barcode,Common.True));
this.state = 44;
return;

case 20:
this.state = 31;
// Only a result of 1, barcode assigned or product imported, leads on to the master prompt and
// finish; any other result leaves the screen open.
if (_result==1) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 30;
// The prompt to make this outlet the default is skipped when it already is the master outlet.
if (outlets._outlet_info.master_out_id!=_bc_out_id) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want "+Common.CRLF+Common.CRLF+_bc_out_name.trim()+Common.CRLF+Common.CRLF+"to be the default import outlet next time?"),BA.ObjectToCharSequence("Import Product"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 45;
return;

case 26:
this.state = 29;
if (_res==DialogResponse.POSITIVE) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
// Only a Yes makes the searched outlet the master outlet; the screen finishes at state 30 whatever
// the answer.
outlets._outlet_info.master_out_id = _bc_out_id;
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 31;
mostCurrent._activity.Finish();
return;

case 31:
this.state = 32;
break;

case 32:
this.state = 33;
// Cleared whether or not an outlet was searched, so the next resume is treated as ordinary.
_selecting_outlet = Common.False;
break;

case 33:
this.state = 42;
// With a master outlet, its details are read, and rbSelectMasterOutlet is labelled with its name
// in capitals, taken from import_outlets._imp_outlet_info. Without one, that button is hidden and
// the others are restacked.
if (outlets._outlet_info.master_out_id!=0L) { 
this.state = 35;
}else {
this.state = 41;
}
break;

case 35:
this.state = 36;
break;

case 36:
this.state = 39;
if (mostCurrent._classes.ConfigurationFile._read_outlet_details(outlets._outlet_info.master_out_id,Common.False,Common.False,Common.True,Common.False)) { 
this.state = 38;
}
break;

case 38:
this.state = 39;
mostCurrent._rbselectmasteroutlet.setText(BA.ObjectToCharSequence("Search "+import_outlets._imp_outlet_info.out_name.toUpperCase()));
break;

case 39:
this.state = 42;
break;

case 41:
this.state = 42;
_setrb(mostCurrent._rbselectmasteroutlet,Common.False);
break;

case 42:
this.state = -1;
break;

// Resume points after each WaitFor: they store result[0] in the matching field and go back to the
// step that tests it.
case 43:
this.state = 7;
_bcfactor = (Float) result[0];
break;

case 44:
this.state = 20;
_result = (Integer) result[0];
break;

case 45:
this.state = 26;
_res = (Integer) result[0];
break;

default:
break;
            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Cancel discards the pending barcode and closes the screen without assigning it.
 */
public static String  _btncancel_click() throws Exception{
sm_count._new_barcode = "";
mostCurrent._activity.Finish();
return "";
}
/**
 * Acts on the checked choice button; it is resumable because the factor dialog and the outlet
 * searches are awaited.
 */
public static void  _btnnext_click() throws Exception{
ResumableSub_btnNext_Click rsub = new ResumableSub_btnNext_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the Next button. The checked states are tested in the order current product,
 * select product, select outlet, all outlets, master outlet, as separate tests rather than else-if
 * branches. States 35, 36 and 37 store the awaited results.
 */
public static class ResumableSub_btnNext_Click extends BA.ResumableSub {
public ResumableSub_btnNext_Click(unknownbarcode parent) {
this.parent = parent;
}
unknownbarcode parent;
int _answer = 0;
float _bcfactor = 0f;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_answer = 0;
break;

case 1:
this.state = 8;
if (mostCurrent._rbcurrentproduct.getChecked()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.WaitFor("complete", processBA, this, _get_bcfactor());
this.state = 35;
return;

case 4:
this.state = 7;
if (_bcfactor>0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// The factor is rounded to two decimals before assigning: 1.2345 gives 123.45, which rounds to 123
// and becomes 1.23.
_bcfactor = (float)(Math.round(_bcfactor*100.0)/100.0);
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(sm_count._new_barcode,_bcfactor,Common.True);
break;

case 7:
this.state = 8;
// The screen finishes after the factor step even when the dialog was cancelled and nothing was
// assigned.
mostCurrent._activity.Finish();
break;

case 8:
this.state = 11;
if (mostCurrent._rbselectproduct.getChecked()) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
// The flag is set before SelectProduct starts, so the next _activity_resume knows to read
// starter._ubprodindex.
_selecting_product = Common.True;
Common.StartActivity(processBA,"SelectProduct");
break;

case 11:
this.state = 14;
if (mostCurrent._rbselectoutlet.getChecked()) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
// Follows the same pattern for SelectOutlet; _activity_resume then searches the outlet in
// _bc_out_id.
_selecting_outlet = Common.True;
Common.StartActivity(processBA,"SelectOutlet");
break;

case 14:
this.state = 25;
if (mostCurrent._rballoutlets.getChecked()) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
// The search returns the status of the last outlet it searched, and 0 when there were no outlets.
Common.WaitFor("complete", processBA, this, _search_all_outlets());
this.state = 36;
return;

case 17:
this.state = 24;
// A status of 1 means the barcode was assigned or a product imported, so the screen closes. Any
// other status moves the check to choosing a product for the next tap.
if (_answer==1) { 
this.state = 19;
}else if (_answer==0) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 19:
this.state = 24;
mostCurrent._activity.Finish();
break;

case 21:
this.state = 24;
mostCurrent._rbselectproduct.setChecked(Common.True);
break;

case 23:
this.state = 24;
mostCurrent._rbselectproduct.setChecked(Common.True);
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 34;
if (mostCurrent._rbselectmasteroutlet.getChecked()) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
// The master outlet goes alone into slot 0, taken from the same import_outlets._imp_outlet_info
// record whose name _activity_resume put on this button.
_out_ids[(int) (0)] = import_outlets._imp_outlet_info.out_id;
_out_names[(int) (0)] = import_outlets._imp_outlet_info.out_name;
_out_index = (int) (1);
Common.WaitFor("complete", processBA, this, _search_outlet_for_barcode((long) (0),sm_count._new_barcode,Common.True));
this.state = 37;
return;

case 28:
this.state = 33;
// Success closes the screen; otherwise the check moves to choosing a product.
if (_result==1) { 
this.state = 30;
}else {
this.state = 32;
}
break;

case 30:
this.state = 33;
mostCurrent._activity.Finish();
break;

case 32:
this.state = 33;
mostCurrent._rbselectproduct.setChecked(Common.True);
break;

case 33:
this.state = 34;
break;

case 34:
this.state = -1;
break;

case 35:
this.state = 4;
_bcfactor = (Float) result[0];
break;

case 36:
this.state = 17;
_answer = (Integer) result[0];
break;

case 37:
this.state = 28;
_result = (Integer) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Gives Cancel a red and Next a green top-to-bottom gradient fading to white, with corners rounded
 * by main._corner_radius.
 */
public static String  _define_buttons() throws Exception{
ColorDrawable _cd_green = null;
ColorDrawable _cd_red = null;
GradientDrawable _grad_green = null;
GradientDrawable _grad_red = null;
int[] _colors_green = null;
int[] _colors_red = null;
_cd_red = new ColorDrawable();
_cd_green = new ColorDrawable();
_grad_green = new GradientDrawable();
_grad_red = new GradientDrawable();
_colors_green = new int[]{Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152)),Colors.White};
_colors_red = new int[]{Colors.ARGB((int) (255),(int) (250),(int) (150),(int) (150)),Colors.White};
_cd_green.Initialize(Colors.Green,(int) (60));
_cd_red.Initialize(Colors.Red,(int) (60));
_grad_green.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors_green);
_grad_green.setCornerRadius(main._corner_radius);
_grad_red.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors_red);
_grad_red.setCornerRadius(main._corner_radius);
mostCurrent._btncancel.setBackground(_grad_red.getObject());
mostCurrent._btnnext.setBackground(_grad_green.getObject());
return "";
}
/**
 * Starts the factor dialog and returns its resumable wrapper. Callers WaitFor its complete event
 * and receive a float: the entered factor, 1 from the button labelled 1, or -1 when cancelled.
 */
public static Common.ResumableSubWrapper _get_bcfactor() throws Exception{
ResumableSub_get_bcfactor rsub = new ResumableSub_get_bcfactor(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for _get_bcfactor. The outer try catches any exception: with catchState 0 it is
 * rethrown; otherwise the state jumps to catchState and the exception is recorded in processBA.
 * This is how a failed number parse is handled.
 */
public static class ResumableSub_get_bcfactor extends BA.ResumableSub {
public ResumableSub_get_bcfactor(unknownbarcode parent) {
this.parent = parent;
}
unknownbarcode parent;
b4xinputtemplate _input = null;
boolean _cancelled = false;
float _bcf = 0f;
IME _ime = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
        try {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_input = new b4xinputtemplate();
// Starting at 0 with no cancel makes the loop at state 1 show the dialog at least once.
_cancelled = false;
_bcf = 0f;
break;

case 1:
// keep asking until a positive factor is entered or the dialog is cancelled
this.state = 18;
if (!(_bcf>0) && !_cancelled) {
this.state = 3;
}
break;

case 3:
this.state = 4;
// Precondition: sm_count._this_index must be a valid index into _prod_list. _activity_resume sets
// it from starter._ubprodindex just before calling. btnNext calls only when rbCurrentProduct is
// checked, and that button is hidden when the index is -1.
mostCurrent._dialog._title = sm_count._prod_list[sm_count._this_index].description;
_input._initialize(mostCurrent.activityBA);
_input._lbltitle.setText(BA.ObjectToCharSequence("Enter Barcode Factor"));
_input._configurefornumbers(Common.True,Common.False);
_input._setbordercolor(Colors.White,Colors.White);
mostCurrent._dialog._bordercolor = Colors.White;
mostCurrent._dialog._borderwidth = Common.DipToCurrent((int) (1));
// The keyboard is shown for the text field, followed by a 50 ms sleep that resumes at state 19
// before the dialog is shown.
_ime = new IME();
_ime.Initialize("");
_ime.ShowKeyboard((View)(_input._textfield1.getObject()));
Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 19;
return;

case 19:
this.state = 4;
// The buttons are OK as positive, 1 as negative and CANCEL as cancel; the result is stored at
// state 20.
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showtemplate(_input,"OK","1","CANCEL"));
this.state = 20;
return;

case 20:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 17;
// switchObjectToInt maps a positive result to branch 0, a negative one to branch 1, and any other
// result to the default branch.
switch (BA.switchObjectToInt(_result,mostCurrent._xui.DialogResponse_Positive,mostCurrent._xui.DialogResponse_Negative)) {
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
// Setting catchState to 11 arms the handler, so an exception from the parse below lands in state
// 11.
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
// An entry of 2.5 gives 2.5 and ends the loop. An entry of 0 gives 0, which is not above 0, so the
// dialog is shown again.
_bcf = (float)(Double.parseDouble(_input._text));
break;

case 11:
// Any parse failure, including empty input, sets the factor to 0 and shows the toast, so the loop
// asks again. catchState is cleared so later exceptions propagate.
this.state = 12;
this.catchState = 0;
_bcf = (float) (0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Barcode factor is too large"),Common.False);
break;

case 12:
this.state = 17;
this.catchState = 0;
break;

case 14:
this.state = 17;
// The button labelled 1 sets a factor of 1 without parsing the text.
_bcf = (float) (1);
break;

case 16:
this.state = 17;
// Any other result cancels: -1 is returned, which callers treat as no factor.
_bcf = (float) (-1);
_cancelled = Common.True;
break;

case 17:
this.state = 1;
break;

case 18:
this.state = -1;
Common.ReturnFromResumableSub(this, _bcf);
return;

default:
break;
            }
        } 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);
		}
        }
    }
}
/**
 * Fills _out_names and _out_ids with every other outlet found under main._home_folder and sets
 * _out_index to their count. It then warns when there are none, or when the count is at or near
 * constants._z_max_outlets.
 */
public static String  _get_outlet_list() throws Exception{
List _files = null;
int _n = 0;
String _thisfile = "";
String _thisexample = "";
long _thisid = 0L;
String _outletfolder = "";
_files = new List();
_n = 0;
_thisfile = "";
_thisexample = "";
_thisid = 0L;
_out_index = (int) (0);
_files.Initialize();
// ListFiles replaces the list initialized just above.
_files = File.ListFiles(main._home_folder);
{
final int step15 = 1;
// With no files, the limit is -1 and the loop body never runs.
final int limit15 = (int) (_files.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit15 ;_n = _n + step15 ) {
// Entries stop being added once constants._z_max_outlets are stored; the loop still runs over the
// remaining files.
if (_out_index<constants._z_max_outlets) { 
_thisfile = BA.ObjectToString(_files.Get(_n));
if (_thisfile.startsWith("out")) { 
// An outlet is a file named out followed by a number. For example, out12 gives the suffix 12 and
// the id 12, and its folder is main._home_folder plus /out12.
_thisexample = _thisfile.substring((int) (3));
if (mostCurrent._classes.Utils._isnumeric(_thisexample)) { 
_thisid = (long) (Double.parseDouble(_thisexample));
// The outlet now open, main._outlet_id, is left out of the list.
if (_thisid!=main._outlet_id) { 
_outletfolder = main._home_folder+"/out"+BA.NumberToString(_thisid);
// Only folders holding the configuration file count as outlets.
if (File.Exists(_outletfolder,mostCurrent._classes.Utils._configfilename)) { 
mostCurrent._classes.ConfigurationFile._read_outlet_details(_thisid,Common.False,Common.False,Common.False,Common.True);
// The name is taken from _outlet_info right after _read_outlet_details for this id.
_out_names[_out_index] = _outlet_info.out_name;
_out_ids[_out_index] = _thisid;
// Sets the DateTime date format to month-day-year on each stored outlet.
DateTime.setDateFormat("MM-dd-yyyy");
_out_index = (int) (_out_index+1);
 };
 };
 };
 };
 };
 }
};
// With no outlets, a message is shown and the count stays 0, so later loops over the arrays do
// nothing.
if (_out_index==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("There are no outlets available"+Common.CRLF+""+Common.CRLF+"You should download from your laptop or ftp server"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
if (true) return "";
 };
// With a limit of 20, a count of 20 gets the at-limit message and counts of 16 to 19 get the
// near-limit one.
if (_out_index>=constants._z_max_outlets) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("There are "+BA.NumberToString(constants._z_max_outlets)+" or more outlets loaded on the tablet"+Common.CRLF+""+Common.CRLF+"Only the first "+BA.NumberToString(constants._z_max_outlets)+" outlets are visible"+Common.CRLF+""+Common.CRLF+"You can remove some by tapping on the outlet and selecting 'Delete'"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
 }else if(_out_index>constants._z_max_outlets-5) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("There are more than "+BA.NumberToString(constants._z_max_outlets-5)+" outlets loaded on the tablet"+Common.CRLF+""+Common.CRLF+"This is close to the limit of "+BA.NumberToString(constants._z_max_outlets)+""+Common.CRLF+""+Common.CRLF+"You can remove some by tapping on an outlet and selecting 'Delete'"),BA.ObjectToCharSequence(mostCurrent._activity.getTitle()),processBA);
 };
return "";
}
/**
 * Runs from the globals event before activity_create. It creates this instance's view wrappers,
 * dialog and helper classes, allocates the outlet arrays and clears the search flags. Name slots
 * start as empty strings rather than null.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._rbselectoutlet = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbselectproduct = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rballoutlets = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbcurrentproduct = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbselectmasteroutlet = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._lblbarcode = new LabelWrapper();
mostCurrent._btncancel = new ButtonWrapper();
mostCurrent._btnnext = new ButtonWrapper();
_out_names = new String[constants._z_max_outlets];
Arrays.fill(_out_names,"");
_out_ids = new long[constants._z_max_outlets];
mostCurrent._dialog = new b4xdialog();
_selecting_product = false;
_selecting_outlet = false;
_barcode_found = false;
mostCurrent._classes = new main._smclasses();
_toprbposition = 0;
_rbheight = 0;
return "";
}
/**
 * Sets up per-process state: a fresh outlet record and a cleared outlet selection and count.
 */
public static String  _process_globals() throws Exception{
_outlet_info = new outlets._outlet();
_bc_out_name = "";
_bc_out_id = 0L;
_out_index = 0;
return "";
}
/**
 * Builds the outlet list, sorts it, then searches each outlet's barcodes in turn. It returns a
 * resumable wrapper whose complete event carries the last status.
 */
public static Common.ResumableSubWrapper _search_all_outlets() throws Exception{
ResumableSub_search_all_outlets rsub = new ResumableSub_search_all_outlets(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for _search_all_outlets. States 45 to 48 drive the two nested sort loops and 49 to
 * 50 the search loop; each loop checks its limit, runs the body, then steps by one. State 51
 * stores each outlet's search status.
 */
public static class ResumableSub_search_all_outlets extends BA.ResumableSub {
public ResumableSub_search_all_outlets(unknownbarcode parent) {
this.parent = parent;
}
unknownbarcode parent;
int _i = 0;
int _j = 0;
int _status = 0;
boolean _some_found = false;
boolean _swap = false;
int _my_test = 0;
String _temp_name = "";
int _temp_id = 0;
int step11;
int limit11;
int step18;
int limit18;
int step28;
int limit28;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_i = 0;
_status = 0;
_some_found = false;
// _get_outlet_list runs first, so the sort and search see only its entries; _barcode_found is
// cleared afterwards, so only this search sets it.
_get_outlet_list();
_barcode_found = Common.False;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching all outlets"));
_swap = false;
_my_test = 0;
_temp_name = "";
_temp_id = 0;
break;

case 1:
// sort the outlets by name, then by id
this.state = 25;
// Bubble sort: _out_index passes, each comparing neighbours from 0 and 1 up to n-2 and n-1. For
// example, names B, A, A with ids 1, 7, 3 end as A, A, B with ids 3, 7, 1.
step11 = 1;
limit11 = (int) (_out_index-1);
_i = (int) (0) ;
this.state = 45;
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 24;
step18 = 1;
limit18 = (int) (_out_index-2);
_j = (int) (0) ;
this.state = 47;
break;

case 6:
this.state = 7;
_swap = Common.False;
// compareTo orders names by character code, so uppercase letters sort before lowercase ones.
_my_test = _out_names[_j].compareTo(_out_names[(int) (_j+1)]);
break;

case 7:
this.state = 20;
if (_my_test>0) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 20;
_swap = Common.True;
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 19;
if (_my_test==0) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
// Equal names are ordered by ascending id.
if (_out_ids[_j]>_out_ids[(int) (_j+1)]) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
_swap = Common.True;
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 23;
if (_swap) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_temp_name = _out_names[_j];
_out_names[_j] = _out_names[(int) (_j+1)];
_out_names[(int) (_j+1)] = _temp_name;
_temp_id = (int) (_out_ids[_j]);
_out_ids[_j] = _out_ids[(int) (_j+1)];
_out_ids[(int) (_j+1)] = _temp_id;
break;

case 23:
this.state = 48;
break;

case 24:
this.state = 46;
break;

case 25:
this.state = 38;
step28 = 1;
// The search loop runs over the sorted outlets. It passes each array index, not the outlet id, and
// asks for a multi-outlet search that shows no per-outlet not-found message.
limit28 = (int) (_out_index-1);
_i = (int) (0) ;
this.state = 49;
break;

case 27:
this.state = 28;
Common.LogImpl("112582953","Searched outlet "+BA.NumberToString(_out_ids[_i]),0);
Common.WaitFor("complete", processBA, this, _search_outlet_for_barcode((long) (_i),sm_count._new_barcode,Common.False));
this.state = 51;
return;

case 28:
this.state = 37;
// Status 1, a successful assignment or import, and 0, a cancelled prompt, stop the loop. Status 3,
// a No answer, marks a declined match and continues; status 2, not found, just continues.
if (_status==1) { 
this.state = 30;
}else if (_status==2) { 
this.state = 32;
}else if (_status==3) { 
this.state = 34;
}else if (_status==0) { 
this.state = 36;
}
break;

case 30:
this.state = 37;
_some_found = Common.False;
// Setting _i to _out_index ends the loop: the step in state 50 makes it _out_index + 1, past the
// limit of _out_index - 1.
_i = (int) (_out_index);
break;

case 32:
this.state = 37;
break;

case 34:
this.state = 37;
_some_found = Common.True;
break;

case 36:
this.state = 37;
_some_found = Common.False;
_i = (int) (_out_index);
break;

case 37:
this.state = 50;
break;

case 38:
this.state = 41;
// _barcode_found is a shared flag. It is cleared before the search starts and set by
// _search_outlet_for_barcode whenever the barcode is found in another outlet.
if (Common.Not(_barcode_found)) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode not found in any outlet"),BA.ObjectToCharSequence("Assign barcode"),processBA);
break;

case 41:
this.state = 44;
// _some_found is true only when an outlet's prompt was answered No and no later status was 0 or 1,
// since states 30 and 36 clear it.
if (_some_found) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode not found in remaining outlets"),BA.ObjectToCharSequence("Assign barcode"),processBA);
break;

case 44:
this.state = -1;
mostCurrent._rballoutlets.setText(BA.ObjectToCharSequence("Search All Outlets"));
// Resets the button text and returns the status of the last searched outlet; with no outlets that
// is still 0.
Common.ReturnFromResumableSub(this, _status);
return;

case 45:
this.state = 25;
// Loop test: with step 1, body state 3 runs while _i is at most limit11; otherwise the sort ends
// at state 25.
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 3;
break;

case 46:
this.state = 45;
_i = ((int)(0 + _i + step11)) ;
break;

case 47:
this.state = 24;
if ((step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18)) this.state = 6;
break;

case 48:
this.state = 47;
_j = ((int)(0 + _j + step18)) ;
break;

case 49:
this.state = 38;
if ((step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28)) this.state = 27;
break;

case 50:
this.state = 49;
_i = ((int)(0 + _i + step28)) ;
break;

case 51:
this.state = 28;
_status = (Integer) result[0];
break;

default:
break;
}
}
}
}
/**
 * Searches the outlet at index _out_idx of the shared arrays for _barcode and returns a resumable
 * wrapper whose complete event carries the status code.
 */
public static Common.ResumableSubWrapper _search_outlet_for_barcode(long _out_idx,String _barcode,boolean _single_search) throws Exception{
ResumableSub_search_outlet_for_barcode rsub = new ResumableSub_search_outlet_for_barcode(null,_out_idx,_barcode,_single_search);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Completes with 1 when the barcode was assigned or the product imported, 2 when it was not found,
// and 0 or 3 from the import prompt's cancel and negative answers.
public static class ResumableSub_search_outlet_for_barcode extends BA.ResumableSub {
public ResumableSub_search_outlet_for_barcode(unknownbarcode parent,long _out_idx,String _barcode,boolean _single_search) {
this.parent = parent;
this._out_idx = _out_idx;
this._barcode = _barcode;
this._single_search = _single_search;
}
unknownbarcode parent;
/**
 * An index into _out_ids and _out_names, not an outlet id.
 */
long _out_idx;
String _barcode;
boolean _single_search;
File.TextReaderWrapper _reader = null;
String _myline = "";
int _bc_id = 0;
float _bc_factor = 0f;
String _pcode = "";
String _message = "";
long _check_index = 0L;
int _answer = 0;
boolean _barcode_in_file = false;
sm_count._barcode _bc = null;
Map _bcs = null;
sm_count._product _this_product = null;
Map _ibcs = null;
long _l = 0L;
sm_count._barcode _thisbc = null;
int _res = 0;
boolean _result = false;
long step82;
long limit82;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_reader = new File.TextReaderWrapper();
_myline = "";
_bc_id = 0;
_bc_factor = 0f;
_pcode = "";
_message = "";
_check_index = 0L;
_answer = 0;
_barcode_in_file = false;
_bc = new sm_count._barcode();
_bcs = new Map();
break;

case 1:
this.state = 4;
// An outlet without a barcodes file returns 2 at once, with no message and no change to the
// progress dialog.
if (Common.Not(File.Exists(main._home_folder+"/out"+BA.NumberToString(_out_ids[(int) (_out_idx)]),mostCurrent._classes.Utils._barcodesfilename))) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.ReturnFromResumableSub(this, 2);
return;

case 4:
this.state = 7;
if (_single_search) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching outlet "+_out_names[(int) (_out_idx)]+"("+BA.NumberToString(_out_ids[(int) (_out_idx)])+")"));
// The 100 ms sleep, resuming at state 80, gives the progress dialog time to appear before the file
// is read.
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 80;
return;

case 7:
this.state = 8;
_reader.Initialize(File.OpenInput(main._home_folder+"/out"+BA.NumberToString(_out_ids[(int) (_out_idx)]),mostCurrent._classes.Utils._barcodesfilename).getObject());
// The whole barcodes file is read and tested with contains as a first filter. A match inside a
// longer string passes here and is settled by the exact map lookup below.
_myline = _reader.ReadAll();
_barcode_in_file = _myline.contains(_barcode);
break;

case 8:
this.state = 79;
if (_barcode_in_file) { 
this.state = 10;
}else {
this.state = 74;
}
break;

case 10:
this.state = 11;
_bcs = mostCurrent._classes.Barcode_Utils._getproductbarcodesbybarcode(_out_ids[(int) (_out_idx)],_barcode);
break;

case 11:
this.state = 18;
// An empty map means no entry for the barcode, and Get on a missing key also gives null; a null
// _bc leads to the not-found path.
if (_bcs.getSize()<1) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 18;
_bc = (sm_count._barcode)(Common.Null);
break;

case 15:
this.state = 18;
_bc = (sm_count._barcode)(_bcs.Get((Object)(_barcode)));
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 72;
if (_bc!= null) { 
this.state = 21;
}else {
this.state = 67;
}
break;

case 21:
this.state = 22;
_this_product = new sm_count._product();
_ibcs = new Map();
break;

case 22:
this.state = 65;
// The product with the barcode's code is read from the other outlet into _this_product, with all
// its barcodes in _ibcs; a failed read ends as not found.
if (mostCurrent._classes.ProductsFile._read_single_product(_out_ids[(int) (_out_idx)],_bc.prodcode,_this_product,_ibcs)) { 
this.state = 24;
}else {
this.state = 60;
}
break;

case 24:
this.state = 25;
_l = 0L;
_thisbc = new sm_count._barcode();
break;

case 25:
this.state = 32;
step82 = 1;
// Scans the product's barcodes for an exact match to take its factor and product code; if several
// match, the last one wins. With an empty map the limit is -1 and nothing is taken.
limit82 = (long) (_ibcs.getSize()-1);
_l = (long) (0) ;
this.state = 81;
break;

case 27:
this.state = 28;
_thisbc = (sm_count._barcode)(_ibcs.GetValueAt((int) (_l)));
break;

case 28:
this.state = 31;
if (_thisbc.barcode.equals(_barcode)) { 
this.state = 30;
}
break;

case 30:
this.state = 31;
_bc_factor = _thisbc.factor;
_pcode = _thisbc.prodcode;
break;

case 31:
this.state = 82;
break;

case 32:
this.state = 33;
// Looks for the same product code in the current outlet; -1 means it is absent, which leads to the
// import-only prompt at state 45.
_check_index = mostCurrent._classes.Utils._find_prod_index(_bc.prodcode);
break;

case 33:
this.state = 50;
if (_check_index!=-1L) { 
this.state = 35;
}else {
this.state = 45;
}
break;

case 35:
this.state = 36;
_barcode_found = Common.True;
_pcode = _bc.prodcode;
_check_index = mostCurrent._classes.Utils._find_prod_index(_pcode);
// The message sets the product this code names in the other outlet beside the one it names in
// main._outlet_name, so the user can judge whether they match.
_message = "Barcode found in "+_out_names[(int) (_out_idx)]+", product code ";
_message = _message+_pcode+" is "+_this_product.description+" ("+_this_product.size_desc+")";
_message = _message+Common.CRLF+Common.CRLF+"In "+main._outlet_name+", product code ";
_message = _message+_pcode+" is "+sm_count._prod_list[(int) (_check_index)].description+" ("+sm_count._prod_list[(int) (_check_index)].size_desc+")";
_message = _message+Common.CRLF+Common.CRLF+"Assign the barcode or import the product with a new code ?";
// A zero sleep yields once before the three-button prompt in state 83 is shown.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 83;
return;

case 36:
this.state = 43;
// Yes assigns the barcode to the local product; New code, the cancel button, imports the product.
// No ends with status 3 through state 51.
if (_res==DialogResponse.POSITIVE) { 
this.state = 38;
}else if (_res==DialogResponse.CANCEL) { 
this.state = 40;
}else {
this.state = 42;
}
break;

case 38:
this.state = 43;
// On Yes, after a 100 ms sleep, state 86 makes the matched local product current and assigns the
// barcode with the other outlet's factor. It then stores the product's index in
// starter._ubprodindex and returns 1.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Importing"));
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 86;
return;

case 40:
this.state = 43;
// On New code, _import_this_product is awaited with True, and state 87 returns 1 whatever it
// reports.
Common.WaitFor("complete", processBA, this, mostCurrent._classes.Barcode_Utils._import_this_product(_this_product,_ibcs,Common.True));
this.state = 87;
return;

case 42:
this.state = 43;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 88;
return;

case 43:
this.state = 50;
break;

case 45:
this.state = 46;
// The product code is absent here, so the only offer is a Yes/No import; the code shown is the one
// taken from the matching barcode entry.
_barcode_found = Common.True;
_message = "Barcode found in "+_out_names[(int) (_out_idx)]+", product code ";
_message = _message+_pcode+" is "+_this_product.description+" ("+_this_product.size_desc+")";
_message = _message+Common.CRLF+Common.CRLF+"In "+main._outlet_name+", ";
_message = _message+"the product code was not found.";
_message = _message+Common.CRLF+Common.CRLF+"Import the product ?";
Common.Msgbox2Async(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("Import Product"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 89;
return;

case 46:
this.state = 49;
// Yes imports after a 100 ms sleep and returns 1 from state 92; any other answer falls through to
// state 51.
if (_answer==DialogResponse.POSITIVE) { 
this.state = 48;
}
break;

case 48:
this.state = 49;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Importing"));
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 91;
return;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
// Prompt paths that did not return hide the progress dialog here before the status is chosen.
Common.ProgressDialogHide();
break;

// From the three-button prompt, only No reaches here, giving 3. From the import prompt, No gives
// 3, a cancel result gives 0, and any other result gives 2.
case 51:
this.state = 58;
// The result codes are chosen from _answer, which holds the answer of whichever prompt was shown.
if (_answer==DialogResponse.CANCEL) { 
this.state = 53;
}else if (_answer==DialogResponse.NEGATIVE) { 
this.state = 55;
}else {
this.state = 57;
}
break;

case 53:
this.state = 58;
Common.ReturnFromResumableSub(this, 0);
return;

case 55:
this.state = 58;
Common.ReturnFromResumableSub(this, 3);
return;

case 57:
this.state = 58;
Common.ReturnFromResumableSub(this, 2);
return;

case 58:
this.state = 65;
break;

case 60:
this.state = 61;
// When the product read fails, this hides the progress and returns 2; a message is shown only on a
// single-outlet search.
Common.ProgressDialogHide();
break;

case 61:
this.state = 64;
if (_single_search) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode not found in "+_out_names[(int) (_out_idx)]),BA.ObjectToCharSequence("Assign barcode"),processBA);
break;

case 64:
this.state = 65;
Common.ReturnFromResumableSub(this, 2);
return;

case 65:
this.state = 72;
break;

case 67:
this.state = 68;
// Same not-found ending when the barcode has no map entry.
Common.ProgressDialogHide();
break;

case 68:
this.state = 71;
if (_single_search) { 
this.state = 70;
}
break;

case 70:
this.state = 71;
Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode not found in "+_out_names[(int) (_out_idx)]),BA.ObjectToCharSequence("Assign barcode"),processBA);
break;

case 71:
this.state = 72;
Common.ReturnFromResumableSub(this, 2);
return;

case 72:
this.state = 79;
break;

case 74:
this.state = 75;
// Same not-found ending when the file does not contain the barcode text at all.
Common.ProgressDialogHide();
break;

case 75:
this.state = 78;
if (_single_search) { 
this.state = 77;
}
break;

case 77:
this.state = 78;
Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode not found in "+_out_names[(int) (_out_idx)]),BA.ObjectToCharSequence("Assign barcode"),processBA);
break;

case 78:
this.state = 79;
Common.ReturnFromResumableSub(this, 2);
return;

case 79:
this.state = -1;
break;

case 80:
this.state = 7;
break;

case 81:
this.state = 32;
if ((step82 > 0 && _l <= limit82) || (step82 < 0 && _l >= limit82)) this.state = 27;
break;

case 82:
this.state = 81;
_l = ((long)(0 + _l + step82)) ;
break;

case 83:
this.state = 36;
Common.Msgbox2Async(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("Assign barcode"),"Yes","New code","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 84;
return;

case 84:
this.state = 36;
// The answer goes to both fields: _res picks the branch at state 36, and _answer picks the return
// code at state 51.
_answer = _res = (Integer) result[0];
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 85;
return;

case 85:
this.state = 36;
break;

case 86:
this.state = 43;
sm_count._this_index = (int) (_check_index);
mostCurrent._classes.Barcode_Utils._assign_barcode_to_product(sm_count._new_barcode,_bc_factor,Common.True);
// starter._ubprodindex records the index of the product that received the barcode.
starter._ubprodindex = _check_index;
Common.ProgressDialogHide();
Common.ReturnFromResumableSub(this, 1);
return;

case 87:
this.state = 43;
// The import result is stored, but the status is 1 either way.
_result = (Boolean) result[0];
Common.ProgressDialogHide();
Common.ReturnFromResumableSub(this, 1);
return;

case 88:
this.state = 43;
break;

case 89:
this.state = 46;
_answer = (Integer) result[0];
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 90;
return;

case 90:
this.state = 46;
break;

case 91:
this.state = 49;
Common.WaitFor("complete", processBA, this, mostCurrent._classes.Barcode_Utils._import_this_product(_this_product,_ibcs,Common.False));
this.state = 92;
return;

case 92:
this.state = 49;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
Common.ReturnFromResumableSub(this, 1);
return;

default:
break;
}
}
}
}
/**
 * Shows or hides one choice button by setting both enabled and visible. It then restacks all
 * enabled buttons as rows of _rbheight, in a fixed order, starting at rbCurrentProduct's top.
 * rbCurrentProduct itself never moves.
 */
public static String  _setrb(CompoundButtonWrapper.RadioButtonWrapper _rb,boolean _vis_flag) throws Exception{
int _my_index = 0;
_rb.setEnabled(_vis_flag);
_rb.setVisible(_vis_flag);
// stack the enabled radio buttons below rbCurrentProduct
_my_index = (int) (0);
// A button takes a row only when enabled; an enabled rbCurrentProduct fills row 0 and pushes the
// rest down by one.
if (mostCurrent._rbcurrentproduct.getEnabled()) { 
_my_index = (int) (_my_index+1);};
if (mostCurrent._rbselectproduct.getEnabled()) { 
// Example: with rbCurrentProduct hidden and the next three enabled, rbSelectProduct sits at
// rbCurrentProduct's top, rbAllOutlets one row lower and rbSelectOutlet two rows lower.
mostCurrent._rbselectproduct.setTop((int) (mostCurrent._rbcurrentproduct.getTop()+_rbheight*_my_index));
_my_index = (int) (_my_index+1);
 };
if (mostCurrent._rballoutlets.getEnabled()) { 
mostCurrent._rballoutlets.setTop((int) (mostCurrent._rbcurrentproduct.getTop()+_rbheight*_my_index));
_my_index = (int) (_my_index+1);
 };
if (mostCurrent._rbselectoutlet.getEnabled()) { 
mostCurrent._rbselectoutlet.setTop((int) (mostCurrent._rbcurrentproduct.getTop()+_rbheight*_my_index));
_my_index = (int) (_my_index+1);
 };
if (mostCurrent._rbselectmasteroutlet.getEnabled()) { 
mostCurrent._rbselectmasteroutlet.setTop((int) (mostCurrent._rbcurrentproduct.getTop()+_rbheight*_my_index));
 };
return "";
}
}
