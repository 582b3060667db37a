/*
 * Runs one Android screen with two modes. It either shows details of a single product, with its
 * counts for this audit and the last audit per location and buttons to change the price, add a
 * comment and open barcodes, or it shows the lines of a chosen data file or a sorted folder
 * listing, with a delete button. Android lifecycle callbacks forward to a shared process BA
 * object. That object dispatches named events such as activity_create, activity_resume and click
 * handlers to the static underscore-prefixed subs further down. Those subs reach views only
 * through mostCurrent, while static fields carry the chosen file, the displayed flag and a pending
 * price comment across re-created instances.
 */
package gtl.stockmatedemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class viewfile extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. The static subs below dereference it, so they must only run while
	 * it is non-null.
	 */
	public static viewfile mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured width. It is reset in every onCreate so the create
	 * sequence runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event of the process has been raised; it is passed on
	 * as the firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. It is created by the first onCreate in the process and reused
	 * by every later instance.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout. It stays null until afterFirstLayout runs, and
	 * onResume relies on that to tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
	    /**
	     * Menu items collected through addMenuItem before the options menu is built. Null means no
	     * menu is offered.
	     */
	    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds the shared BA and loads its table of event
		// subs. Later creations reuse it and instead finish any older instance still alive, so
		// only one copy of this screen exists.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.viewfile");
			processBA.loadHtSubs(this.getClass());
	        // Screen density is recorded once, so later layout values can be scaled to this
	        // device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (viewfile).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout raises activity_resume, so events
        // raised before then are treated as paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the link to the previous instance's activity BA, so nothing targets old views
		// before the new BA exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The root layout has no size until Android measures it, so WaitForLayout polls for it.
        // When the starter helper returns true, the first poll is posted here after 5 ms;
        // otherwise wl is handed to the helper to run.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a non-zero width, then runs
	 * afterFirstLayout once. It returns early when that has already happened or when no instance
	 * is current, for example after a pause.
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
			// Copies the measured pixel size into the layout params, so the root keeps that fixed
			// size from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper, initializes globals, and raises
	 * activity_create and then activity_resume in that order. _globals must run first because
	 * activity_create loads the layout into the wrappers it creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only the
        // current instance continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.viewfile");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids are numbered from zero again for each new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only when the runtime reports shell mode are SHELL (first run only) and CREATE raised
        // with these objects, after which the activity wrapper is re-initialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.viewfile", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialized through the main module before this screen's own
        // globals, which create fresh view wrappers for each instance.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (viewfile) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after the event, so activity_create receives true on the first
        // run of the process only.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, the resume step is left to
		// that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (viewfile) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, and only on API 11 or later, so the menu
        // is rebuilt with any items added during create; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * The list is created on first use. Duplicates are kept, and each added item becomes a
	 * separate menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when a handler sub for its click exists. A hook that
	 * returns true takes over menu building completely. Otherwise each stored item is added with
	 * its icon, its action-bar flag and a click listener. With no items it returns false, so no
	 * menu appears.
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
			// The listener raises the lowercased event name plus "_click"; for example, an item
			// with event name "MnuSave" raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Items with this id raise activity_actionbarhomeclick and are reported as handled; all other
    // items get the default handling.
    if (item.getItemId() == 16908332) {
    	processBA.raiseEvent(null, "activity_actionbarhomeclick");
    	return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets a hook adjust the menu, then always reports that the menu should be shown.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu}); 
    return true;
    
 }
 /**
  * Forwards the start to any registered hook.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null); 
}
 /**
  * Forwards the stop to any registered hook.
  */
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null); 
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler sub exists, so a missing sub costs nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Raises the stored event from the UI thread with the item title as sender, and always reports
     * the click as handled.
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
     * Returns the class, so other modules can start this screen by it.
     */
    public static Class<?> getObject() {
		return viewfile.class;
	}
    /**
     * Caches whether an activity_keypress sub exists. Null means it has not been looked up yet;
     * the lookup happens on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook gets the key first. If an activity_keypress sub exists, Back on API 18 or later is
	 * posted to run after this callback and reported handled at once, while other keys run the sub
	 * immediately. A key the sub does not take falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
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
	 * Runs activity_keypress for one key code, either posted through run or directly. A null or
	 * true result consumes the key. A false result for Back finishes the activity, and any other
	 * key with a false result is left unhandled.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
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
    /**
     * Same pattern as onKeyDown, but for key-up and without the delayed Back path; a null or true
     * result from activity_keyup consumes the key.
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
		// Stores the new intent, so getIntent returns it before the hook runs.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Only the current instance that finished creation raises activity_pause, with UserClosed set
     * to isFinishing. Unless dontPause is set, it then marks the process paused and clears
     * mostCurrent. An instance that pauses without finishing is remembered in previousOne, so the
     * next onCreate can close it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause is reported.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (viewfile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (viewfile) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance is no longer a candidate for finishing by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activity_resume is posted only after creation has finished, because afterFirstLayout
        // raises its own resume; posting also lets onResume return first.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later on the main handler. It does nothing when another instance
     * became current, or none is current, by the time it runs. The weak reference keeps a queued
     * message from holding the activity alive.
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
            BA.LogInfo("** Activity (viewfile) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The process BA receives the full result first; the hook is given only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with true when its grant
        // result is 0. For example, two permissions with results 0 and -1 raise two events: true,
        // then false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Name of the file shown, or a directory marker such as "Directory"; it is set by
 * _load_list_from_file and used by delete.
 */
public static String _filename = "";
/**
 * Description used in the delete prompt and the not-found message. Positions that do not set it
 * keep the empty value from _globals.
 */
public static String _filedesc = "";
/**
 * Folder holding _filename: the outlet folder by default, and the home folder for the outlet trail
 * and FTP settings entries.
 */
public static String _my_folder = "";
/**
 * Position picked in the Files dialog, or the cancel response. It is process-wide and reset only
 * by _process_globals.
 */
public static int _file_num = 0;
public anywheresoftware.b4a.objects.collections.List _filelist = null;
public anywheresoftware.b4a.objects.ListViewWrapper _fileview = null;
/**
 * True once a file or listing has been shown. While it is true, activity_create skips the dialog
 * and reloads the same _file_num. It is cleared by the Exit button.
 */
public static boolean _file_displayed = false;
/**
 * Lines read from the chosen file or folder, in file order.
 */
public anywheresoftware.b4a.objects.collections.List _string_list = null;
public anywheresoftware.b4a.objects.LabelWrapper _prod_info = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollviewprodinfo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnchangeprice = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncomment = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbarcodes = null;
public anywheresoftware.b4a.objects.EditTextWrapper _typedtext = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * Set just before the keyboard is opened, so the first height change does not hide the price box.
 */
public static boolean _loading_kb = false;
/**
 * Last confirmed price. It is written into the comment's audit line and kept across re-creation
 * while a comment is pending.
 */
public static float _new_price = 0f;
/**
 * True while a price change waits for its optional comment; activity_resume shows the comment
 * button again when it is set.
 */
public static boolean _comment_visible = false;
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
public gtl.stockmatedemo.viewfile2 _viewfile2 = null;
public gtl.stockmatedemo.httputils2service _httputils2service = null;
public gtl.stockmatedemo.xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the create sequence. It runs until the first dialog wait and then returns; the rest
 * continues when the dialog result arrives.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity create. State 1 checks the home folder, state 4 loads the layout and
 * sets up the views, and state 5 chooses product mode (states 7 to 11) or file mode (states 13 to
 * 24). In file mode state 20 shows the Files list and suspends, resuming at state 26 with the
 * picked position.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gtl.stockmatedemo.viewfile parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gtl.stockmatedemo.viewfile parent;
boolean _firsttime;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// With an empty home folder the activity is asked to finish, but the machine still moves on to
// state 4 and loads the layout.
if (mostCurrent._main._home_folder.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._activity.Finish();
break;

case 4:
this.state = 5;
mostCurrent._activity.LoadLayout("ViewFile",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"View File");
mostCurrent._b4a_scale._initialize(mostCurrent.activityBA);
mostCurrent._prod_info.Initialize(mostCurrent.activityBA,"");
// The label sits in the scroll panel at full screen width with a very tall fixed height of 100000,
// so long product text can be scrolled.
mostCurrent._scrollviewprodinfo.getPanel().AddView((android.view.View)(mostCurrent._prod_info.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (100000));
mostCurrent._ime1.Initialize("IME1");
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._typedtext.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHeightChangedEvent(mostCurrent.activityBA);
mostCurrent._typedtext.setInputType(12290);
mostCurrent._typedtext.setText(BA.ObjectToCharSequence(""));
break;

case 5:
this.state = 25;
if (mostCurrent._sm_count._viewing_product) { 
this.state = 7;
}else {
this.state = 13;
}
break;

case 7:
this.state = 8;
mostCurrent._fileview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._prod_info.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._scrollviewprodinfo.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The label text is built in three steps: product info, then this audit's counts, then the last
// audit's counts.
mostCurrent._prod_info.setText(BA.ObjectToCharSequence(mostCurrent._classes.Utils._get_prod_info(mostCurrent._sm_count._this_index)));
mostCurrent._prod_info.setText(BA.ObjectToCharSequence(mostCurrent._prod_info.getText()+_get_audit_counts()));
mostCurrent._prod_info.setText(BA.ObjectToCharSequence(mostCurrent._prod_info.getText()+_get_last_audit_counts()));
mostCurrent._prod_info.setTextSize((float)(mostCurrent._settingsfile._viewfilefontsize));
mostCurrent._prod_info.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100000)));
mostCurrent._prod_info.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._scrollviewprodinfo.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
break;

case 8:
this.state = 11;
// The change-price button is shown only when the current bar is not 0.
if (mostCurrent._sm_count._current_bar!=0) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
mostCurrent._btnchangeprice.setVisible(anywheresoftware.b4a.keywords.Common.True);
break;

case 11:
this.state = 25;
mostCurrent._btnbarcodes.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The title names the product at _this_index in the product list.
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"View Product - "+mostCurrent._sm_count._prod_list[mostCurrent._sm_count._this_index].description);
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 21;
// The dialog appears only when nothing has been shown yet; otherwise the previous _file_num is
// reloaded, for example when the activity is re-created.
if (anywheresoftware.b4a.keywords.Common.Not(_file_displayed)) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
mostCurrent._filelist.Initialize();
break;

case 17:
this.state = 20;
// With a non-zero outlet all twelve entries are offered, at positions 0 to 11. With outlet id 0
// only "Outlet Trail" and "FTP settings" appear, at positions 0 and 1. This matches the
// outlet-id-zero branches of cases 0 and 1 in _load_list_from_file.
if (mostCurrent._main._outlet_id!=0) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
mostCurrent._filelist.Add((Object)("Configuration"));
mostCurrent._filelist.Add((Object)("Products"));
mostCurrent._filelist.Add((Object)("Products Temp"));
mostCurrent._filelist.Add((Object)("Count"));
mostCurrent._filelist.Add((Object)("Changes"));
mostCurrent._filelist.Add((Object)("Audit Trail"));
mostCurrent._filelist.Add((Object)("Count Order"));
mostCurrent._filelist.Add((Object)("Directory"));
mostCurrent._filelist.Add((Object)("Backup Directory"));
mostCurrent._filelist.Add((Object)("AutoBackup Directory"));
break;

case 20:
this.state = 21;
mostCurrent._filelist.Add((Object)("Outlet Trail"));
mostCurrent._filelist.Add((Object)("FTP settings"));
// Shows the list with the first entry preselected and not cancelable by touching outside. The
// WaitFor then suspends this sub until inputlist_result, which resumes at state 26.
anywheresoftware.b4a.keywords.Common.InputListAsync(mostCurrent._filelist,BA.ObjectToCharSequence("Files"),(int) (0),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 26;
return;

case 21:
this.state = 24;
// On cancel no file is loaded, but state 24 still shows the empty list view and the delete button.
if (_file_num!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
// The list is initialized before loading, because _load_list_from_file clears it first.
mostCurrent._string_list.Initialize();
_load_list_from_file(_file_num);
break;

case 24:
this.state = 25;
mostCurrent._fileview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._prod_info.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._scrollviewprodinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btndelete.setVisible(anywheresoftware.b4a.keywords.Common.True);
break;

case 25:
this.state = -1;
break;

case 26:
this.state = 21;
// result[0] holds the picked position or the cancel response, and it becomes the process-wide
// _file_num.
_index = (Integer) result[0];
_file_num = _index;
break;

default: break;
            }
        }
    }
}

/**
 * Runs on every resume. It reapplies font sizes and button and text placement, and measures the
 * list row height for the current font size. The barcodes button is shown only in product mode and
 * only when the device is a scanner or camera scanning is on.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _measurelabel = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
mostCurrent._prod_info.setTextSize((float)(mostCurrent._settingsfile._viewfilefontsize));
_define_buttons();
_define_texts();
if (_comment_visible) { 
mostCurrent._btncomment.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._fileview.getSingleLineLayout().Label.setTextSize((float)(mostCurrent._settingsfile._viewfilefontsize));
_measurelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_measurelabel.Initialize(mostCurrent.activityBA,"");
_measurelabel.setTextSize((float)(mostCurrent._settingsfile._viewfilefontsize));
// A hidden full-screen label at the list font size is added so the text height can be measured.
mostCurrent._activity.AddView((android.view.View)(_measurelabel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_measurelabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._fileview.getSingleLineLayout().Label.setTextSize((float)(mostCurrent._settingsfile._viewfilefontsize));
_su = new anywheresoftware.b4a.objects.StringUtils();
// the hidden label is only used to measure the list item height
mostCurrent._fileview.getSingleLineLayout().setItemHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_measurelabel.getObject()),BA.ObjectToCharSequence("Ag")));
// The measuring label was the last view added, so removing the view at count minus one drops
// exactly that label.
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-1));
// For example, with neither scanner nor camera scanning the button is hidden even in product mode;
// with camera scanning it is shown only while a product is being viewed.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._running_on_scanner) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._camerascanning)) { 
mostCurrent._btnbarcodes.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._sm_count._viewing_product) { 
mostCurrent._btnbarcodes.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btnbarcodes.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _btnbarcodes_click() throws Exception{
// Opens the barcodes screen.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._barcodesform.getObject()));
return "";
}
/**
 * Sets _loading_kb, so the height change caused by the keyboard opening does not hide the box. The
 * field is then emptied, raised above the other views, focused and given the keyboard. The typed
 * value is handled in _ime1_handleaction.
 */
public static String  _btnchangeprice_click() throws Exception{
_loading_kb = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._typedtext.setText(BA.ObjectToCharSequence(""));
mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._typedtext.BringToFront();
mostCurrent._typedtext.RequestFocus();
mostCurrent._ime1.ShowKeyboard((android.view.View)(mostCurrent._typedtext.getObject()));
return "";
}
public static String  _btncomment_click() throws Exception{
// Writes one audit line with the last confirmed price, at least one integer digit and at most two
// decimals; for example, 12.5 is written as "12.5" and 0.456 as "0.46". Hiding the button and
// clearing the flag allows one comment per price change.
mostCurrent._classes.AuditTrailFile._write_audit_trail("Comment   Price Change "+mostCurrent._sm_count._prod_list[mostCurrent._sm_count._this_index].description+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_new_price,(int) (1),(int) (2)),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncomment.setVisible(anywheresoftware.b4a.keywords.Common.False);
_comment_visible = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Starts the delete sequence, which suspends on a confirmation dialog.
 */
public static void  _btndelete_click() throws Exception{
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for delete. It builds the prompt from _filedesc, ends it with " ?", and waits for
 * a Yes or No box. Only Yes deletes _filename from _my_folder and shows the deleted name. For
 * example, a count file prompt reads "Are you sure you want to delete the Count file ?".
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(gtl.stockmatedemo.viewfile parent) {
this.parent = parent;
}
gtl.stockmatedemo.viewfile parent;
String _message = "";
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_message = "";
_message = "Are you sure you want to delete the "+mostCurrent._filedesc;
break;

case 1:
this.state = 8;
// The bar name is considered only when more than one bar exists.
if (parent.mostCurrent._sm_count._number_of_bars>1) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// For the per-bar files (positions 1, 3 and 6) the prompt also names the current bar, when there is more than one bar.
if (parent._file_num==1 || parent._file_num==3 || parent._file_num==6) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_message = _message+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"for "+parent.mostCurrent._sm_count._bars[parent.mostCurrent._sm_count._current_bar];
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 9;
_message = _message+" ?";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("View File"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
// The box can be cancelled; the answer arrives through msgbox_result and resumes at state 13.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;

case 9:
this.state = 12;
// No or cancel ends the sequence without deleting anything.
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
// The list view still shows the old lines after deletion; only the file on storage is removed.
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._my_folder,parent.mostCurrent._filename);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("File Deleted"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+parent.mostCurrent._filename),BA.ObjectToCharSequence("View File"),processBA);
break;

case 12:
this.state = -1;
break;

case 13:
this.state = 9;
// result[0] is the dialog response code.
_res = (Integer) result[0];
break;

default: break;
    }
}
}
}
/**
 * Clearing both flags ends product mode and makes the next opening show the Files dialog again,
 * before the activity closes.
 */
public static String  _btnexit_click() throws Exception{
mostCurrent._sm_count._viewing_product = anywheresoftware.b4a.keywords.Common.False;
_file_displayed = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the price-change sequence and returns its wrapper, so a caller could wait for it to
 * complete.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _changeprice(anywheresoftware.b4a.objects.EditTextWrapper _e) throws Exception{
ResumableSub_changePrice rsub = new ResumableSub_changePrice(null,_e);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for a price change. It checks that the text is a number, then changes the cost
 * price when doing_food is set (states 6 to 20) or the selling price otherwise (states 22 to 36).
 * Negative values are refused with a message. After confirmation the product is updated and saved,
 * audit and changes lines are written, and the comment button appears. After a Yes or No answer
 * the box and keyboard are hidden.
 */
public static class ResumableSub_changePrice extends BA.ResumableSub {
public ResumableSub_changePrice(gtl.stockmatedemo.viewfile parent,anywheresoftware.b4a.objects.EditTextWrapper _e) {
this.parent = parent;
this._e = _e;
}
gtl.stockmatedemo.viewfile parent;
anywheresoftware.b4a.objects.EditTextWrapper _e;
float _fval = 0f;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_fval = 0f;
break;

case 1:
this.state = 40;
if (parent.mostCurrent._classes.Utils._isnumber2(_e.getText())) { 
this.state = 3;
}else {
this.state = 39;
}
break;

case 3:
this.state = 4;
// The text has already passed _isnumber2; it is parsed as a double and narrowed to float.
_fval = (float)(Double.parseDouble(_e.getText()));
break;

case 4:
this.state = 37;
if (parent.mostCurrent._main._doing_food) { 
this.state = 6;
}else {
this.state = 22;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 20;
// A negative cost price returns after the message, leaving the entry box open.
if (_fval<0) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 20;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price cannot be negative"),BA.ObjectToCharSequence("Change Cost Price"),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 11:
this.state = 12;
// The cost prompt formats with at most two decimals; for example, 2.5 shows as the currency
// followed by "2.5".
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to change the cost price of "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].description+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"to "+parent.mostCurrent._outlets._outlet_info.currency+anywheresoftware.b4a.keywords.Common.NumberFormat(_fval,(int) (1),(int) (2))),BA.ObjectToCharSequence("Change Cost Price"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 41;
return;

case 12:
this.state = 19;
// Only Yes changes the price; No goes straight to hiding the box.
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
// Changes only the in-memory product list; write_products_file below saves it for the current bar.
parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].cost_price = _fval;
break;

case 15:
this.state = 18;
// The progress dialog is shown only when there are more than 300 products.
if (parent.mostCurrent._sm_count._number_of_products>300) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Saving products"));
break;

case 18:
this.state = 19;
// The refreshed text contains the product info and this audit's counts, without the last audit
// section.
parent.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(parent.mostCurrent._classes.Utils._get_prod_info(parent.mostCurrent._sm_count._this_index)));
parent.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(parent.mostCurrent._prod_info.getText()+viewfile._get_audit_counts()));
parent.mostCurrent._classes.AuditTrailFile._write_audit_trail("Change CP - "+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].description+"("+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].size_desc+") "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fval,(int) (1),(int) (2)),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// Writes a changes line of quoted tag, quoted code and price; for example, code ABC at 2.5 gives
// "CHGCP", "ABC", 2.5 with double quotes from Chr(34).
parent.mostCurrent._classes.ChangesFile._write_changes_file(parent.mostCurrent._main._outlet_id,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+"CHGCP"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+", "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].code+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+", "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fval,(int) (1),(int) (2)));
parent.mostCurrent._classes.ProductsFile._write_products_file(parent.mostCurrent._sm_count._current_bar);
// Keeps the price for the comment button and shows it, marking a comment as pending.
parent._new_price = _fval;
parent.mostCurrent._btncomment.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._comment_visible = anywheresoftware.b4a.keywords.Common.True;
break;

case 19:
this.state = 20;
parent.mostCurrent._btnexit.RequestFocus();
parent.mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 20:
this.state = 37;
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 36;
// A negative selling price returns after the message, leaving the entry box open.
if (_fval<0) { 
this.state = 25;
}else {
this.state = 27;
}
break;

case 25:
this.state = 36;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Selling price cannot be negative"),BA.ObjectToCharSequence("Change Selling Price"),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 27:
this.state = 28;
// NumberFormat2 with two minimum and two maximum decimals and grouping forces two places; for
// example, 2.5 is shown as "2.50".
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to change the selling price of "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].description+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"to  "+parent.mostCurrent._outlets._outlet_info.currency+anywheresoftware.b4a.keywords.Common.NumberFormat2(_fval,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)),BA.ObjectToCharSequence("Change Selling Price"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 42;
return;

case 28:
this.state = 35;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 30;
}
break;

case 30:
this.state = 31;
parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].selling_price = _fval;
break;

case 31:
this.state = 34;
if (parent.mostCurrent._sm_count._number_of_products>300) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Saving products"));
break;

case 34:
this.state = 35;
parent.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(parent.mostCurrent._classes.Utils._get_prod_info(parent.mostCurrent._sm_count._this_index)));
parent.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(parent.mostCurrent._prod_info.getText()+viewfile._get_audit_counts()));
parent.mostCurrent._classes.AuditTrailFile._write_audit_trail("Change SP - "+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].description+"("+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].size_desc+") "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fval,(int) (1),(int) (2)),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// Unlike the cost price line, this line also carries the bar number; for example, bar 2 gives
// "CHGSP", "ABC", 2, 2.5.
parent.mostCurrent._classes.ChangesFile._write_changes_file(parent.mostCurrent._main._outlet_id,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+"CHGSP"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+", "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+parent.mostCurrent._sm_count._prod_list[parent.mostCurrent._sm_count._this_index].code+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+", "+BA.NumberToString(parent.mostCurrent._sm_count._current_bar)+", "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fval,(int) (1),(int) (2)));
parent.mostCurrent._classes.ProductsFile._write_products_file(parent.mostCurrent._sm_count._current_bar);
// price_changed is set only here; _ime1_handleaction clears it before each attempt.
parent.mostCurrent._sm_count._price_changed = anywheresoftware.b4a.keywords.Common.True;
parent._new_price = _fval;
parent.mostCurrent._btncomment.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._comment_visible = anywheresoftware.b4a.keywords.Common.True;
break;

case 35:
this.state = 36;
parent.mostCurrent._btnexit.RequestFocus();
parent.mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 36:
this.state = 37;
break;

case 37:
this.state = 40;
break;

case 39:
this.state = 40;
// Text that fails the number check is refused with this message, and the box stays open.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Price must be a number"),BA.ObjectToCharSequence("Change Price"),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 40:
this.state = -1;
break;

case 41:
this.state = 12;
_res = (Integer) result[0];
break;

case 42:
this.state = 28;
_res = (Integer) result[0];
break;

default: break;
            }
        }
    }
}
/**
 * Gives all five buttons one top-to-bottom gradient from light green to white with the main corner
 * radius, and zero padding. They are placed in a right-hand column at 77 percent across, 23
 * percent wide and 10 percent tall. Comment and barcodes share 56 percent down, change price and
 * delete share 68 percent, and exit sits at 80 percent. Buttons in the same place are told apart
 * by which one is visible.
 */
public static String  _define_buttons() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdr = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _d1 = null;
int[] _colors = null;
_colors = new int[(int) (2)];
{
int d0 = _colors.length;
for (int i0 = 0;i0 < d0;i0++) {
_colors[i0] = 0;
}
}
;
// Gradient start colour; the second entry is the end colour.
_colors[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152));
_colors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (172),(int) (172),(int) (255));
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Cyan,(int) (60));
_cdr.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (60));
_d1 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_d1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors);
_d1.setCornerRadius(mostCurrent._main._corner_radius);
// The same drawable object is set on all five buttons.
mostCurrent._btnchangeprice.setBackground(_d1.getObject());
mostCurrent._btncomment.setBackground(_d1.getObject());
mostCurrent._btnexit.setBackground(_d1.getObject());
mostCurrent._btndelete.setBackground(_d1.getObject());
mostCurrent._btnbarcodes.setBackground(_d1.getObject());
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnchangeprice.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btncomment.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnexit.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btndelete.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnbarcodes.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._btnchangeprice.BringToFront();
mostCurrent._btncomment.BringToFront();
mostCurrent._btnexit.BringToFront();
mostCurrent._btndelete.BringToFront();
mostCurrent._btnbarcodes.BringToFront();
mostCurrent._btncomment.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (56),mostCurrent.activityBA));
mostCurrent._btncomment.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btncomment.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._btncomment.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btnchangeprice.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (68),mostCurrent.activityBA));
mostCurrent._btnchangeprice.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnchangeprice.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._btnchangeprice.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btndelete.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (68),mostCurrent.activityBA));
mostCurrent._btndelete.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btndelete.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._btndelete.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btnbarcodes.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (56),mostCurrent.activityBA));
mostCurrent._btnbarcodes.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnbarcodes.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._btnbarcodes.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btnexit.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnexit.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
// Button text size comes from the settings module.
mostCurrent._btnchangeprice.setTextSize((float)(mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btncomment.setTextSize((float)(mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnexit.setTextSize((float)(mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btndelete.setTextSize((float)(mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnbarcodes.setTextSize((float)(mostCurrent._settingsfile._buttonfontsize));
return "";
}
/**
 * Places the list view at the top, full height and twice the screen width, and the product label
 * and its scroll view full width from the top left. It turns off the scroll view's vertical scroll
 * bar by reflection and sizes the price box at 40 percent wide, 30 percent down and 15 percent
 * tall. The box is then centred horizontally.
 */
public static String  _define_texts() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _rs = null;
_rs = new anywheresoftware.b4a.agraham.reflection.Reflection();
mostCurrent._fileview.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._fileview.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._fileview.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*2);
mostCurrent._prod_info.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._prod_info.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._prod_info.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._scrollviewprodinfo.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._scrollviewprodinfo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._scrollviewprodinfo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_rs.Target = (Object)(mostCurrent._scrollviewprodinfo.getObject());
// The boolean is passed as the string "False" with its type name, as the reflection call needs.
_rs.RunMethod2("setVerticalScrollBarEnabled","False","java.lang.boolean");
mostCurrent._typedtext.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA));
mostCurrent._typedtext.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA));
mostCurrent._typedtext.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
// The price box font is one and a half times the view font; for example, 16 becomes 24.
mostCurrent._typedtext.setTextSize((float)(mostCurrent._settingsfile._viewfilefontsize*1.5));
mostCurrent._b4a_scale._horizontalcenter(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._typedtext.getObject()))));
return "";
}
public static String  _fileview_itemlongclick(int _position,Object _value) throws Exception{
// Shows the zero-based position and the line text; for example, long-pressing the fourth line
// shows 3 followed by that line.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(BA.NumberToString(_position)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(_value)),BA.ObjectToCharSequence("View File"),processBA);
return "";
}
/**
 * Builds this audit's counts for the current product from the audit trail file. Lines starting
 * with two spaces are count lines; "Change Bar" sets the bar and resets the location to 0, and
 * "Change Loc" sets the location. Each count found while in the current bar goes into the first
 * free of 50 slots for its location. Locations with counts are then listed under a header.
 */
public static String  _get_audit_counts() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
String[][] _count_string = null;
String _code_list = "";
boolean _displayed = false;
int _i = 0;
int _bar_num = 0;
int _loc_num = 0;
String _line_string = "";
String _this_string = "";
String _this_count = "";
String _audit_string = "";
int _ii = 0;
_list1 = new anywheresoftware.b4a.objects.collections.List();
// 100 location rows of 50 count slots, all starting empty.
_count_string = new String[(int) (100)][];
{
int d0 = _count_string.length;
for (int i0 = 0;i0 < d0;i0++) {
_count_string[i0] = new String[(int) (50)];
Arrays.fill(_count_string[i0],"");
}
};
_code_list = mostCurrent._sm_count._prod_list[mostCurrent._sm_count._this_index].code;
_displayed = anywheresoftware.b4a.keywords.Common.False;
// A product with an empty code gets an empty section, and the file is not read.
if ((_code_list).equals("")) { 
return "";
 };
_list1.Initialize();
_list1 = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._main._outlet_folder,mostCurrent._classes.Utils._audittrailfilename);
// The scan assumes bar 1 and the first location until a change line says otherwise.
_bar_num = (int) (1);
_loc_num = (int) (0);
// collect this product's counts from the audit trail, per location of the current bar
{
final int step10 = 1;
final int limit10 = (int) (_list1.getSize()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_line_string = BA.ObjectToString(_list1.Get(_i));
if (_line_string.startsWith("  ")) { 
if (_bar_num==mostCurrent._sm_count._current_bar) { 
// _get_code_count returns this product's count from one line, or an empty string when the product
// is not on it.
_this_string = mostCurrent._classes.Utils._get_code_count(_line_string,_code_list);
if ((_this_string).equals("") == false) { 
{
final int step25 = 1;
final int limit25 = 49;
for (_ii = (int) (0) ; (step25 > 0 && _ii <= limit25) || (step25 < 0 && _ii >= limit25); _ii = ((int)(0 + _ii + step25)) ) {
if ((_count_string[_loc_num][_ii]).equals("")) { 
_count_string[_loc_num][_ii] = _this_string;
// Setting _ii to 49 ends the inner loop after one slot is filled, so each count takes exactly one
// slot.
_ii = (int) (49);
 };
 }
};
 };
 };
 }else if (_line_string.startsWith("Change Loc")) { 
_loc_num = mostCurrent._classes.Utils._get_loc_num(_line_string);
 }else if (_line_string.startsWith("Change Bar")) { 
_bar_num = mostCurrent._classes.Utils._get_bar_num(_line_string);
_loc_num = (int) (0);
 };
 }
};
// The last location index printed comes from the number of locations in the current bar, and is
// never below 0.
_loc_num = (int) (mostCurrent._sm_count._number_of_locations[mostCurrent._sm_count._current_bar]-1);
if (_loc_num<0) { 
_loc_num = (int) (0);};
_audit_string = "";
// With several bars the header is the bar name; with one bar it is two blank lines and "This
// Audit".
if (mostCurrent._sm_count._number_of_bars>1) { 
_audit_string = _audit_string+mostCurrent._sm_count._bars[mostCurrent._sm_count._current_bar]+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_audit_string = _audit_string+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"This Audit"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
{
final int step63 = 1;
final int limit63 = _loc_num;
for (_i = (int) (0) ; (step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63); _i = ((int)(0 + _i + step63)) ) {
if ((_count_string[_i][(int) (0)]).equals("") == false) { 
_this_count = "";
if ((mostCurrent._sm_count._locations[mostCurrent._sm_count._current_bar][_i]).equals("") == false) { 
// A named location prints as its name plus a space, then ": " and the counts. For example,
// "Cellar" with counts 2 and 3 gives "Cellar : 2, 3", and an unnamed second location with 5 gives
// "Loc 2 : 5".
_this_count = _this_count+mostCurrent._sm_count._locations[mostCurrent._sm_count._current_bar][_i]+" ";
 }else {
_this_count = _this_count+"Loc "+BA.NumberToString((_i+1))+" ";
 };
{
final int step73 = 1;
final int limit73 = 49;
for (_ii = (int) (0) ; (step73 > 0 && _ii <= limit73) || (step73 < 0 && _ii >= limit73); _ii = ((int)(0 + _ii + step73)) ) {
if ((_count_string[_i][_ii]).equals("") == false) { 
if (_ii > 0) { 
_this_count = _this_count+", ";
 }else {
_this_count = _this_count+": ";
 };
_displayed = anywheresoftware.b4a.keywords.Common.True;
_this_count = _this_count+_count_string[_i][_ii];
 };
 }
};
_audit_string = _audit_string+_this_count+anywheresoftware.b4a.keywords.Common.CRLF;
 };
 }
};
if (anywheresoftware.b4a.keywords.Common.Not(_displayed)) { 
// When no location had a count, "No counts" is appended instead.
_audit_string = _audit_string+"No counts";
 };
return _audit_string;
}
/**
 * Builds the last audit's counts for the current product from the in-memory count order entries,
 * rather than from a file. Matching entries are placed by location into the first free of 50 slots
 * as a stocks string built from items, units and size. The result is printed under "Last Audit" in
 * the same format as _get_audit_counts.
 */
public static String  _get_last_audit_counts() throws Exception{
String[][] _count_string = null;
int _org_location = 0;
boolean _displayed = false;
int _i = 0;
int _ii = 0;
int _max_loc_num = 0;
String _this_count = "";
String _audit_string = "";
_count_string = new String[(int) (100)][];
{
int d0 = _count_string.length;
for (int i0 = 0;i0 < d0;i0++) {
_count_string[i0] = new String[(int) (50)];
Arrays.fill(_count_string[i0],"");
}
};
// current_location is saved, set to 0 during the scan and restored afterwards, so callers see it
// unchanged.
_org_location = mostCurrent._sm_count._current_location;
_displayed = false;
if ((mostCurrent._sm_count._prod_list[mostCurrent._sm_count._this_index].code).equals("")) { 
return "";
 };
mostCurrent._sm_count._current_location = (int) (0);
{
final int step13 = 1;
// Only the first num_location_counts entries of the count order are examined.
final int limit13 = (int) (mostCurrent._sm_count._num_location_counts-1);
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
if ((mostCurrent._sm_count._count_order[_i].code).equals(mostCurrent._sm_count._prod_list[mostCurrent._sm_count._this_index].code)) { 
{
final int step15 = 1;
final int limit15 = (int) (49);
for (_ii = (int) (0) ; (step15 > 0 && _ii <= limit15) || (step15 < 0 && _ii >= limit15); _ii = ((int)(0 + _ii + step15)) ) {
// loc_num is one-based here; for example, loc_num 1 fills row 0, which prints as the first
// location.
if ((_count_string[(int) (mostCurrent._sm_count._count_order[_i].loc_num-1)][_ii]).equals("")) { 
_count_string[(int) (mostCurrent._sm_count._count_order[_i].loc_num-1)][_ii] = mostCurrent._classes.Utils._stocks_string(mostCurrent._sm_count._count_order[_i].last_count_items,mostCurrent._sm_count._count_order[_i].last_count_units,mostCurrent._sm_count._count_order[_i].size_count);
_ii = (int) (49);
 };
 }
};
 };
 }
};
mostCurrent._sm_count._current_location = _org_location;
// As in _get_audit_counts, the printed locations run from 0 to the current bar's location count
// minus one, with a floor of 0.
_max_loc_num = (int) (mostCurrent._sm_count._number_of_locations[mostCurrent._sm_count._current_bar]-1);
if (_max_loc_num<0) { 
_max_loc_num = (int) (0);};
_audit_string = anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Last Audit"+anywheresoftware.b4a.keywords.Common.CRLF;
{
final int step35 = 1;
final int limit35 = _max_loc_num;
for (_i = (int) (0) ; (step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35); _i = ((int)(0 + _i + step35)) ) {
if ((_count_string[_i][(int) (0)]).equals("") == false) { 
_this_count = "";
if ((mostCurrent._sm_count._locations[mostCurrent._sm_count._current_bar][_i]).equals("") == false) { 
_this_count = _this_count+mostCurrent._sm_count._locations[mostCurrent._sm_count._current_bar][_i]+" ";
 }else {
_this_count = _this_count+"Loc "+BA.NumberToString((_i+1))+" ";
 };
{
final int step44 = 1;
final int limit44 = 49;
for (_ii = (int) (0) ; (step44 > 0 && _ii <= limit44) || (step44 < 0 && _ii >= limit44); _ii = ((int)(0 + _ii + step44)) ) {
if ((_count_string[_i][_ii]).equals("") == false) { 
if (_ii > 0) { 
_this_count = _this_count+", ";
 }else {
_this_count = _this_count+": ";
 };
_displayed = anywheresoftware.b4a.keywords.Common.True;
_this_count = _this_count+_count_string[_i][_ii];
 };
 }
};
_audit_string = _audit_string+_this_count+anywheresoftware.b4a.keywords.Common.CRLF;
 };
 }
};
if (anywheresoftware.b4a.keywords.Common.Not(_displayed)) { 
_audit_string = _audit_string+"No counts";
 };
return _audit_string;
}
public static anywheresoftware.b4a.objects.B4XViewWrapper  _getmeaview() throws Exception{
// Logs the call and hands back the Exit button as a generic view.
anywheresoftware.b4a.keywords.Common.LogImpl("161800450","GetMeAView",0);
return (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()));
}
/**
 * Runs on every create, through initializeGlobals, before activity_create. It makes fresh view
 * wrappers and clears the file strings for the new instance. _new_price is reset only when no
 * comment is pending, so a re-created screen can still write the pending comment with the right
 * price.
 */
public static String  _globals() throws Exception{
mostCurrent._filelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._fileview = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._string_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._prod_info = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._scrollviewprodinfo = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnchangeprice = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncomment = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnbarcodes = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._filename = "";
mostCurrent._filedesc = "";
mostCurrent._my_folder = "";
mostCurrent._typedtext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
_loading_kb = false;
if (!_comment_visible) {
_new_price = 0f;
}
mostCurrent._classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Runs when the keyboard action key is pressed in the price box. It clears price_changed first.
 * Non-empty text starts _changeprice with the sending field and returns false. Empty text just
 * closes the box and the keyboard and returns true.
 */
public static boolean  _ime1_handleaction() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _eins = null;
_eins = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._sm_count._price_changed = anywheresoftware.b4a.keywords.Common.False;
_eins.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (_eins.getText().length()>0) { 
_changeprice(_eins);
return false;
 }
mostCurrent._btnexit.RequestFocus();
mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return true;
}
/**
 * The first height change after opening the keyboard only clears _loading_kb. Any later change
 * where the height grows hides the price box; for example, going from 800 to 1200 hides it, while
 * 1200 to 800 does not.
 */
public static String  _ime1_heightchanged(int _newheight,int _oldheight) throws Exception{
if (_loading_kb) { 
_loading_kb = anywheresoftware.b4a.keywords.Common.False;
 }else if(_newheight>_oldheight) { 
mostCurrent._typedtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Maps a Files position to a file name, description and folder, then fills the list view. The
 * three directory markers list a folder's files in sorted order. An existing file is shown line by
 * line. A missing file or folder shows a message and finishes the activity. The title is set to
 * the chosen name in every case.
 */
public static String  _load_list_from_file(int _f1) throws Exception{
int[] _sort_array = null;
int _index = 0;
String _line_string = "";
int _max_index = 0;
int _ii = 0;
int _i0 = 0;
int _temp_index = 0;
String _error_message = "";
boolean _dir_flag = false;
// Index array used for sorting, with 50 slots to start; it grows below when the listing is longer.
_sort_array = new int[(int) (50)];
;
_index = 0;
_line_string = "";
// Every position reads from the outlet folder unless its case switches to the home folder.
mostCurrent._my_folder = mostCurrent._main._outlet_folder;
mostCurrent._string_list.Clear();
// With a non-zero outlet, position 3 on bar 2 gives the count file stem, then "2", then the text
// extension.
switch (_f1) {
case 0: {
// With outlet id 0, positions 0 and 1 mean the outlet trail and FTP settings files, matching the
// two entries offered in that case.
if (mostCurrent._main._outlet_id!=0) { 
mostCurrent._filename = mostCurrent._classes.Utils._configfilename;
mostCurrent._filedesc = "Configuration file";
 }else {
mostCurrent._filename = "outlettrail"+mostCurrent._classes.Utils._text_ext;
mostCurrent._filedesc = "Outlet Trail file";
mostCurrent._my_folder = mostCurrent._main._home_folder;
 };
 break; }
case 1: {
if (mostCurrent._main._outlet_id!=0) { 
mostCurrent._filename = mostCurrent._classes.Utils._productsfilestem+BA.NumberToString(mostCurrent._sm_count._current_bar)+mostCurrent._classes.Utils._text_ext;
mostCurrent._filedesc = "Products file";
 }else {
mostCurrent._filename = mostCurrent._main._ftpsettingsfile;
mostCurrent._my_folder = mostCurrent._main._home_folder;
 };
 break; }
case 2: {
mostCurrent._filename = mostCurrent._classes.Utils._prodtempfilename;
mostCurrent._filedesc = "Products temporary file";
 break; }
case 3: {
mostCurrent._filename = mostCurrent._classes.Utils._countfilestem+BA.NumberToString(mostCurrent._sm_count._current_bar)+mostCurrent._classes.Utils._text_ext;
mostCurrent._filedesc = "Count file";
 break; }
case 4: {
mostCurrent._filename = mostCurrent._classes.Utils._changesfilename;
mostCurrent._filedesc = "Changes file";
 break; }
case 5: {
mostCurrent._filename = mostCurrent._classes.Utils._audittrailfilename;
mostCurrent._filedesc = "Audit Trail file";
 break; }
case 6: {
mostCurrent._filename = mostCurrent._classes.Utils._countorderfilestem+BA.NumberToString(mostCurrent._sm_count._current_bar)+mostCurrent._classes.Utils._text_ext;
mostCurrent._filedesc = "Count Order file";
 break; }
case 7: {
mostCurrent._filename = "Directory";
 break; }
case 8: {
mostCurrent._filename = "Backup Directory";
 break; }
case 9: {
mostCurrent._filename = "AutoBackup Directory";
 break; }
case 10: {
mostCurrent._filename = "outlettrail"+mostCurrent._classes.Utils._text_ext;
mostCurrent._filedesc = "Outlet Trail file";
mostCurrent._my_folder = mostCurrent._main._home_folder;
 break; }
case 11: {
mostCurrent._filename = mostCurrent._main._ftpsettingsfile;
mostCurrent._my_folder = mostCurrent._main._home_folder;
 break; }
}
;
if ((mostCurrent._filename).equals("Directory") || (mostCurrent._filename).equals("Backup Directory") || (mostCurrent._filename).equals("AutoBackup Directory")) { 
_dir_flag = anywheresoftware.b4a.keywords.Common.True;
if ((mostCurrent._filename).equals("Directory")) { 
mostCurrent._string_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._outlet_folder);
 }else if((mostCurrent._filename).equals("Backup Directory")) { 
// The backup listing comes from the outlet's own subfolder; for example, outlet 7 uses "out7"
// under the backup folder.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._backup_folder,"out"+BA.NumberToString(mostCurrent._main._outlet_id))) { 
mostCurrent._string_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._backup_folder+"/out"+BA.NumberToString(mostCurrent._main._outlet_id));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Backup folder not found"),BA.ObjectToCharSequence("Backup Directory"),processBA);
_dir_flag = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._autobackup_folder,"out"+BA.NumberToString(mostCurrent._main._outlet_id))) { 
mostCurrent._string_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._autobackup_folder+"/out"+BA.NumberToString(mostCurrent._main._outlet_id));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("AutoBackup folder not found"),BA.ObjectToCharSequence("AutoBackup Directory"),processBA);
_dir_flag = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (_dir_flag==anywheresoftware.b4a.keywords.Common.True) { 
_ii = 0;
_i0 = 0;
_max_index = 0;
_max_index = (int) (mostCurrent._string_list.getSize()-1);
// Resizing here keeps every index of a long listing within the array.
if (mostCurrent._string_list.getSize() > _sort_array.length) {
_sort_array = new int[mostCurrent._string_list.getSize()];
}
{
final int step96 = 1;
final int limit96 = _max_index;
for (_index = (int) (0) ; (step96 > 0 && _index <= limit96) || (step96 < 0 && _index >= limit96); _index = ((int)(0 + _index + step96)) ) {
_sort_array[_index] = _index;
 }
};
// bubble sort of the index array by file name
{
final int step99 = 1;
final int limit99 = (int) (mostCurrent._string_list.getSize()-1);
// Each pass swaps neighbouring indices whose names are out of order. After as many passes as there
// are names the indices are fully ordered, while the list itself is left untouched. String
// compareTo orders by character code, so "A.txt", "B.txt", "a.txt" is the sorted order.
for (_i0 = (int) (0) ; (step99 > 0 && _i0 <= limit99) || (step99 < 0 && _i0 >= limit99); _i0 = ((int)(0 + _i0 + step99)) ) {
{
final int step100 = 1;
final int limit100 = (int) (mostCurrent._string_list.getSize()-2);
for (_ii = (int) (0) ; (step100 > 0 && _ii <= limit100) || (step100 < 0 && _ii >= limit100); _ii = ((int)(0 + _ii + step100)) ) {
if ((BA.ObjectToString(mostCurrent._string_list.Get(_sort_array[_ii]))).compareTo(BA.ObjectToString(mostCurrent._string_list.Get(_sort_array[(int) (_ii+1)])))>0) {
_temp_index = _sort_array[(int) (_ii+1)];
_sort_array[(int) (_ii+1)] = _sort_array[_ii];
_sort_array[_ii] = _temp_index;
 }
}
};
 }
};
{
final int step114 = 1;
final int limit114 = (int) ((mostCurrent._string_list.getSize()-1));
for (_index = (int) (0) ; (step114 > 0 && _index <= limit114) || (step114 < 0 && _index >= limit114); _index = ((int)(0 + _index + step114)) ) {
// Names are added in sorted order through the index array.
_line_string = BA.ObjectToString(mostCurrent._string_list.Get(_sort_array[_index]));
mostCurrent._fileview.AddSingleLine(BA.ObjectToCharSequence(_line_string));
 }
};
// Marks a listing as shown, so re-creation reloads it instead of asking again.
_file_displayed = anywheresoftware.b4a.keywords.Common.True;
 }else {
// A missing backup folder has already shown its message; the activity then closes.
mostCurrent._activity.Finish();
 };
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._my_folder,mostCurrent._filename)) { 
// Reads the file as one list entry per line, and each line becomes a single list row.
mostCurrent._string_list = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._my_folder,mostCurrent._filename);
{
final int step47 = 1;
final int limit47 = (int) ((mostCurrent._string_list.getSize()-1));
for (_index = (int) (0) ; (step47 > 0 && _index <= limit47) || (step47 < 0 && _index >= limit47); _index = ((int)(0 + _index + step47)) ) {
_line_string = BA.ObjectToString(mostCurrent._string_list.Get(_index));
mostCurrent._fileview.AddSingleLine(BA.ObjectToCharSequence(_line_string));
 }
};
_file_displayed = anywheresoftware.b4a.keywords.Common.True;
 }else {
_error_message = "";
// For example, a missing count file gives "The Count file was not found".
_error_message = "The "+mostCurrent._filedesc+" was not found";
if (mostCurrent._sm_count._number_of_bars>1) { 
// The bar name is added to the message only for the per-bar files (positions 1, 3 and 6), and only when there is more
// than one bar.
if (_file_num==1 || _file_num==3 || _file_num==6) { 
_error_message = _error_message+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"for "+mostCurrent._sm_count._bars[mostCurrent._sm_count._current_bar];
 };
 };
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_error_message),BA.ObjectToCharSequence("View File"),processBA);
// The message box stays up while the activity finishes.
mostCurrent._activity.Finish();
 };
// The title is set even when the activity is finishing.
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"View File - "+mostCurrent._filename);
return "";
}
/**
 * Runs once per process, so these three fields keep their values across re-created instances until
 * then.
 */
public static String  _process_globals() throws Exception{
_file_num = (int) (0);
_file_displayed = anywheresoftware.b4a.keywords.Common.False;
_comment_visible = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _prod_infoevent() throws Exception{
// Shows a fixed message box.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("prod info event"),BA.ObjectToCharSequence("pie"),processBA);
return "";
}
/**
 * When the price box gains focus its text is selected and the keyboard opened, so typing replaces
 * the old value.
 */
public static String  _typedtext_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _e = null;
_e = new anywheresoftware.b4a.objects.EditTextWrapper();
if (_hasfocus) { 
_e.setObject((android.widget.EditText)(mostCurrent._typedtext.getObject()));
_e.SelectAll();
mostCurrent._ime1.ShowKeyboard((android.view.View)(_e.getObject()));
 };
return "";
}

public static void initializeProcessGlobals() {
		try {
		    // Calls the main module's process initializer by reflection; any failure is rethrown
		    // unchecked.
		    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Empty body; the picked position reaches the waiting create sequence through its WaitFor
 * registration, as state 26 shows.
 */
public static  void  _inputlist_result(int _result) throws Exception{
}
/**
 * Empty body; dialog answers reach the waiting delete and price-change sequences through their
 * WaitFor registrations.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
