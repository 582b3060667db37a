/*
 * Shows a count-check screen for a stock count and can print it. The screen lists counted or
 * uncounted products for a whole outlet or one location, or the raw audit trail of a location. It
 * is a B4A activity: the lifecycle half creates a shared processBA, waits for the first layout and
 * then raises the script events "globals", "activity_create" and "activity_resume". The static
 * "_"-prefixed subs handle those events. They read product and count state from sm_count and main,
 * and fill traillist from either the product list or the audit-trail file. The title, the
 * long-click lookup and the printed HTML all depend on sm_count._count_check_mode, which runs from
 * 1 to 5.
 */
package gtl.stockmatedemo;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class countcheck extends Activity implements B4AActivity{
    /**
     * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
     * unless dontPause is set. Every static event sub reaches the views through it, so they must
     * run only while it is non-null.
     */
    public static countcheck mostCurrent;
    /**
     * Becomes true once WaitForLayout has seen a measured layout. onCreate resets it, so each new
     * instance waits again before its script events run.
     */
    static boolean afterFirstLayout;
    /**
     * Stays true until activity_create has been raised once in this process, and is passed to that
     * event as its firsttime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Shared by every instance of this activity. onCreate creates it only when it is null, so it
     * survives when the activity is recreated.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly holds an instance that paused without finishing, so a later onCreate can finish it if
     * it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Set just before ViewFile is started from a long click. The next activity_resume then skips
     * reloading the list, so the list keeps its rows and positions, and the flag is cleared.
     */
    public static boolean _viewing_product = false;
    /**
     * Holds the screen title chosen in activity_create, and later the dialog text shown by
     * _set_titlebar when the list is empty.
     */
    public static String _message = "";
    /**
     * Number of rows added to traillist by the last load. _set_titlebar puts it in the title, and
     * _traillist_itemlongclick reuses it as a running counter.
     */
    public static int _list_count = 0;
    /**
     * The six audit arrays are parallel: index i in each describes one audit-trail entry. Only
     * indices 0 to _num_audit_codes-1 hold data from the last read.
     */
    public static String[] _audit_codes = null;
    public static String[] _audit_descriptions = null;
    public static String[] _audit_counts = null;
    public static String[] _audit_sizes = null;
    /**
     * Item and unit totals parsed from each entry's count text. Mode 3 adds duplicate entries
     * together in these two arrays.
     */
    public static long[] _audit_items = null;
    public static long[] _audit_units = null;
    /**
     * How many entries _read_audit_codes stored. It is set only at the end of a read.
     */
    public static int _num_audit_codes = 0;
/**
 * These views start as new empty wrappers in _globals, before activity_create loads the
 * "CountCheck" layout.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _traillist = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprint = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
/**
 * Rebuilt in _globals and initialised in activity_create before its Utils helpers are used.
 */
public main._smclasses _classes = null;
public b4a.example.dateutils _dateutils = null;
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
 * Record of one audit entry: code, description, count text and size. Initialize sets the flag and
 * clears all four strings to empty.
 */
public static class _auditentry{
public boolean IsInitialized;
public String description;
public String Count;
public String size;
public String code;
public void Initialize() {
IsInitialized = true;
description = "";
Count = "";
size = "";
code = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Calls main's initializeProcessGlobals by reflection, using the app's package name. Any failure
 * is rethrown unchecked, which stops activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
            
    /**
     * Creates or reuses the process-wide BA, swaps in an empty BALayout and starts polling for the
     * first layout. The script events do not run here; they run from afterFirstLayout.
     */
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// On the first creation in a process, the BA is built, the event subs of this class are
		// loaded into it, and the screen density is set for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.countcheck");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (countcheck).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises resume, so events arriving
        // in the meantime see it as paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The weak activityBA reference is cleared here and set again in afterFirstLayout, once
        // the new BA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout waiter is handed to the starter-service helper. When the helper returns true,
        // the waiter is also posted here to run after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then runs afterFirstLayout on the
	 * current instance once. It stops when afterFirstLayout is already true or no instance is
	 * current.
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
			// Copies the measured size into the layout params, fixing the root size before any
			// views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the script lifecycle in order: build activityBA, initialise process globals, then
	 * globals, then activity_create and activity_resume. globals must come before activity_create,
	 * because create uses the views and arrays that globals allocates.
	 */
	private void afterFirstLayout() {
        // A stale instance whose waiter fires after a newer onCreate has replaced mostCurrent does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.countcheck");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only: the shell is told about creation, and the activity wrapper is
        // reinitialised against the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.countcheck", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (countcheck) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity that became current; in that case
		// resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (countcheck) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt so that items added during activity_create through addMenuItem
        // appear. Reflection keeps the call away from API levels below 11.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }
	/**
	 * Collects menu items as the script adds them. The list is created on first use and turned
	 * into real menu entries in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Turns the collected items into menu entries. A hook that returns true takes over the menu
	 * completely; with no items, false is returned and no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when the script defines a handler for the action-bar
            // home click.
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
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar go into
				        // the action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased so they match the lower-case sub names that processBA
			// looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}   
 /**
  * The action-bar home item raises activity_actionbarhomeclick. Every other item goes to the
  * default handling; the custom items already have their own click listeners.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
/**
 * The focus change is raised only when the script defines activity_windowfocuschanged.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises "<event>_click" for one menu item, passing the item's title as the sender, and always
	 * reports the click as handled.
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
		return countcheck.class;
	}
	/**
	 * These cache subExists lookups. They stay null until the first key event, then hold the
	 * answer for the rest of this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * Key presses go first to the onkeydown hook, then to activity_keypress if the script defines
	 * it. Otherwise the default handling applies, for example back finishing the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, back is always consumed and handled in a later message. Back is
			// therefore never passed to the default handling on this path, whatever the script
			// returns.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back on older APIs, are handled at once, and consumed only when
				// runDirectly says so.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either posted to the handler or called directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the script consumed the key. A false result for back
			// finishes the activity; a false result for any other key is left unhandled.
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
     * Works like onKeyDown but without the back-key handling. A null or true result from
     * activity_keyup consumes the key.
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
	/**
	 * The new intent is stored so later getIntent calls return it rather than the launching
	 * intent.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with the UserClosed flag, which is true when the activity is
     * finishing. Nothing is raised before afterFirstLayout has built _activity, or for an instance
     * that is no longer current.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before pause handling continues.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (countcheck) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (countcheck) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and clears mostCurrent. That stops later
        // static-sub calls from reaching views that belong to a paused screen.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is being recreated rather than closed is remembered, so that the next
        // onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * previousOne is cleared so a destroyed instance is no longer kept for onCreate to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * The instance becomes current again. activity_resume is posted as a message instead of being
     * raised inline.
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
      * Raises activity_resume for one instance, if that instance is still current when the message
      * runs. This drops resumes for activities that were paused or replaced in between.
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
            BA.LogInfo("** Activity (countcheck) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA, which dispatches it to the waiting script caller, and then to
	 * the onactivityresult hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the script's "globals" event. Here it runs _globals, which creates the views and
	 * resets the lists and audit arrays for each new instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission. 0 is
     * PackageManager.PERMISSION_GRANTED, so the second value is true exactly when that permission
     * was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * Loads the layout, sets the title for the current check mode and sizes traillist to fill the
 * screen. The row height comes from measuring one line of text at the configured font size. The
 * list itself is filled later, in activity_resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _ll = null;
anywheresoftware.b4a.objects.StringUtils _mlt = null;
// An empty home folder means the app has no set-up outlet; Finish closes the screen, but the rest
// of this sub still runs.
if ((mostCurrent._main._home_folder).equals("")) { 
mostCurrent._activity.Finish();
 };
mostCurrent._activity.LoadLayout("CountCheck",mostCurrent.activityBA);
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
// Modes 1 to 5 each get their own title. Any other value leaves _message as set by _globals, which
// is empty.
if (mostCurrent._sm_count._count_check_mode ==1) { 
_message = "Counted Check";
 }else if(mostCurrent._sm_count._count_check_mode ==2) { 
_message = "UnCounted Check";
 }else if(mostCurrent._sm_count._count_check_mode ==3) { 
_message = "Counted Location Check";
 }else if(mostCurrent._sm_count._count_check_mode ==4) { 
_message = "Location UnCounted Check";
 }else if(mostCurrent._sm_count._count_check_mode ==5) { 
_message = "Location Audit Trail";
 };
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,_message);
_define_buttons();
// The list covers the whole screen; the buttons placed by _define_buttons sit on top of it on the
// right.
mostCurrent._traillist.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._traillist.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._traillist.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._traillist.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._traillist.getSingleLineLayout().Label.setTextSize((float) (mostCurrent._settingsfile._viewfilefontsize));
// hidden label used only to measure the height of one line of text
_ll = new anywheresoftware.b4a.objects.LabelWrapper();
_ll.Initialize(mostCurrent.activityBA,"");
_mlt = new anywheresoftware.b4a.objects.StringUtils();
_ll.setTextSize((float) (mostCurrent._settingsfile._viewfilefontsize));
// The label must be in the view tree at full width so its text height can be measured with the
// real font and width.
mostCurrent._activity.AddView((android.view.View)(_ll.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_ll.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._traillist.getSingleLineLayout().Label.setTextSize((float) (mostCurrent._settingsfile._viewfilefontsize));
// "Ag" has both a tall letter and a descender, so the measured height fits any single line of
// text.
mostCurrent._traillist.getSingleLineLayout().setItemHeight((int) (_mlt.MeasureMultilineTextHeight((android.widget.TextView)(_ll.getObject()),BA.ObjectToCharSequence("Ag"))));
// The hidden label was the last view added, so removing the last index removes exactly that label.
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-1));
// A zero divider height puts rows directly against each other.
mostCurrent._classes.Utils._setdivider(mostCurrent._traillist,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
return "";
}
/**
 * Rebuilds the list every time the screen comes back, so counts changed elsewhere show up. Modes
 * 3, 4 and 5 read the audit file; other modes scan the product list.
 */
public static String  _activity_resume() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_viewing_product)) { 
if (mostCurrent._sm_count._count_check_mode !=3 && mostCurrent._sm_count._count_check_mode !=4 && mostCurrent._sm_count._count_check_mode !=5) { 
_load_list();
 }else {
_load_location_list();
 };
 };
// The flag is cleared after every resume, so only the first resume after ViewFile keeps the old
// list.
_viewing_product = anywheresoftware.b4a.keywords.Common.False;
_define_buttons();
return "";
}
public static String  _btnexit_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the print flow. It runs until its first WaitFor and then returns to the caller, so the UI
 * thread is not blocked while the page loads.
 */
public static void  _btnprint_click() throws Exception{
// The parent is null: every parent.mostCurrent reference below reads the static field, so no
// instance is needed.
ResumableSub_btnPrint_Click rsub = new ResumableSub_btnPrint_Click(null);
rsub.resume(processBA, null);
}
/**
 * Print flow as a state machine: build an HTML table for the current mode, load it into webview1,
 * wait for wv_pagefinished, then print it and show DONE.
 */
public static class ResumableSub_btnPrint_Click extends BA.ResumableSub {
/**
 * The state machine owns all of its locals as fields, so their values survive the return at
 * WaitFor and the later call back into resume.
 */
public ResumableSub_btnPrint_Click(countcheck parent) {
this.parent = parent;
}
countcheck parent;
/**
 * _outstr collects the whole HTML document. _barstr is the heading text for the outlet, with the
 * bar added when there is more than one bar.
 */
String _outstr = "";
String _barstr = "";
long _index = 0L;
String _my_str = "";
anywheresoftware.b4a.objects.PdfDocumentWrapper.Printer _printer = null;
String _url = "";
/**
 * Start, step and end of the two row loops; 9 is for audit entries and 18 for list lines.
 */
long step9;
long limit9;
long step18;
long limit18;

/**
 * Every value from the stored data is escaped, so a <, > or & in a product name or count cannot
 * break the table markup.
 */
private static String htmlEncode(Object value) {
return android.text.TextUtils.htmlEncode(String.valueOf(value));
}

/**
 * Each case sets the next state and breaks back into the while loop. Returning from the method
 * suspends the flow: either at the end (state -1) or while waiting for the page to finish loading
 * (state 36).
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_outstr = "";
_barstr = "";
if (true) break;

// A single-bar outlet is named on its own; otherwise the heading shows "outlet, bar".
case 1:
this.state = 6;
if (parent.mostCurrent._sm_count._number_of_bars ==1) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_barstr = parent.mostCurrent._main._outlet_name;
 if (true) break;

case 5:
this.state = 6;
_barstr = parent.mostCurrent._main._outlet_name +", "+parent.mostCurrent._sm_count._bar_name;
 if (true) break;

case 6:
this.state = 17;
// switchObjectToInt maps modes 1 to 5 onto cases 0 to 4. Any other mode matches no case and goes
// to state 17 with no heading.
switch (BA.switchObjectToInt(parent.mostCurrent._sm_count._count_check_mode,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
this.state = 8;
break; }
case 1: {
this.state = 10;
break; }
case 2: {
this.state = 12;
break; }
case 3: {
this.state = 14;
break; }
case 4: {
this.state = 16;
break; }
}
if (true) break;

case 8:
this.state = 17;
_outstr = "<html><body><table style=\"width:100%\""+"<tr><th>"+"Counted items in "+htmlEncode(_barstr)+"</th></tr>"+"<tr><td>"+"&nbsp;"+"</td></tr>"+"\n";
 if (true) break;

case 10:
this.state = 17;
_outstr = "<html><body><table style=\"width:100%\""+"<tr><th>"+"Uncounted items in "+htmlEncode(_barstr)+"</th></tr>"+"<tr><td>"+"&nbsp;"+"</td></tr>"+"\n";
 if (true) break;

case 12:
this.state = 17;
_outstr = "<html><body><table style=\"width:100%\""+"<tr><th>"+"Counted items in "+htmlEncode(_barstr)+", "+htmlEncode(parent.mostCurrent._sm_count._location_name)+"</th></tr>"+"<tr><td>"+"&nbsp;"+"</td></tr>"+"\n";
 if (true) break;

case 14:
this.state = 17;
_outstr = "<html><body><table style=\"width:100%\""+"<tr><th>"+"Uncounted items in "+htmlEncode(_barstr)+", "+htmlEncode(parent.mostCurrent._sm_count._location_name)+"</th></tr>"+"<tr><td>"+"&nbsp;"+"</td></tr>"+"\n";
 if (true) break;

case 16:
this.state = 17;
// The audit heading spans three columns, matching the description, size and count cells of each
// audit row.
_outstr = "<html><body><table style=\"width:100%\""+"<tr><th colspan=\"3\">"+"Audit trail for "+htmlEncode(_barstr)+", "+htmlEncode(parent.mostCurrent._sm_count._location_name)+"</th></tr>"+"<tr><td>"+"&nbsp;"+"</td></tr>"+"\n";
 if (true) break;

case 17:
this.state = 18;
_index = (long) (0);
_my_str = "";
if (true) break;

// Mode 5 prints the audit arrays, which hold all three columns; every other mode prints the text
// already shown in traillist.
case 18:
this.state = 31;
if (parent.mostCurrent._sm_count._count_check_mode ==5) { 
this.state = 20;
}else {
this.state = 26;
}if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
// audit trail: one table row per audit entry
this.state = 24;
// The loop runs from index 0 to _num_audit_codes-1. For example, with 0 entries the limit is -1,
// so state 32 fails its test at once and no rows are added.
step9 = 1;
limit9 = (long) (countcheck._num_audit_codes -1);
_index = (long) (0) ;
this.state = 32;
if (true) break;

case 23:
this.state = 33;
_outstr = _outstr+"<tr><td>"+htmlEncode(countcheck._audit_descriptions[(int) (_index)])+"</td>"+"<td>"+htmlEncode(countcheck._audit_sizes[(int) (_index)])+"</td>"+"<td>"+htmlEncode(countcheck._audit_counts[(int) (_index)])+"</td></tr>";
 if (true) break;

case 24:
this.state = 31;
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
// other views: one table row per list line
this.state = 30;
step18 = 1;
// Rows are taken from the list as it is shown now, so the printout matches the screen.
limit18 = (long) (parent.mostCurrent._traillist.getSize()-1);
_index = (long) (0) ;
this.state = 34;
if (true) break;

case 29:
this.state = 35;
_outstr = _outstr+"<tr><td>"+htmlEncode(BA.ObjectToString(parent.mostCurrent._traillist.GetItem((int) (_index))))+"</td></tr>"+"\n";
 if (true) break;

case 30:
this.state = 31;
_outstr = _outstr+"</table></body></html>";
 if (true) break;

case 31:
this.state = -1;
// The page loads asynchronously. The flow waits for the wv_pagefinished event, and state 36 runs
// when resume is called again with that event's arguments.
parent.mostCurrent._webview1.LoadHtml(_outstr);
anywheresoftware.b4a.keywords.Common.WaitFor("wv_pagefinished", processBA, this, null);
this.state = 36;
return;
case 36:
this.state = -1;
// result[0] is the URL argument of wv_pagefinished. It is stored but not used for printing.
_url = (String) result[0];
_printer = new anywheresoftware.b4a.objects.PdfDocumentWrapper.Printer();
_printer.Initialize(parent.mostCurrent.activityBA,"WV");
// The loaded WebView is handed to the system print service under the job name "Audit Trail".
_printer.PrintWebView("Audit Trail",parent.mostCurrent._webview1.getObject());
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("DONE"),BA.ObjectToCharSequence("DONE"),processBA);
if (true) break;

// Loop test. The row state 23 runs while the index has not passed the limit; otherwise the flow
// continues at state 24. The step is always 1 here, so only the first half of the test can pass.
case 32:
this.state = 24;
if ((step9 > 0 && _index <= limit9) || (step9 < 0 && _index >= limit9)) this.state = 23;
if (true) break;

case 33:
this.state = 32;
_index = (long) (0 + _index + step9) ;
if (true) break;

case 34:
this.state = 30;
if ((step18 > 0 && _index <= limit18) || (step18 < 0 && _index >= limit18)) this.state = 29;
if (true) break;

case 35:
this.state = 34;
_index = (long) (0 + _index + step18) ;
if (true) break;
}
}
}
}
/**
 * Styles and places the two buttons. It runs on both create and resume, so their geometry is set
 * again whenever the screen returns.
 */
public static String  _define_buttons() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd1 = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gd1 = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gd2 = null;
int[] _co = null;
int[] _co2 = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_gd1 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_gd2 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_co = new int[(int) (2)];
_co2 = new int[(int) (2)];
// co is the two-stop top-to-bottom gradient used by gd1, which both buttons share.
_co[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152));
_co[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_co2[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_co2[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (172),(int) (172),(int) (255));
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Cyan,(int) (60));
_cd1.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (60));
_gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_co);
_gd1.setCornerRadius((float) (mostCurrent._main._corner_radius));
_gd2.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_co2);
_gd2.setCornerRadius((float) (mostCurrent._main._corner_radius));
// Padding is cleared before the background is set, so the caption is not pushed inward by padding.
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnexit.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._btnexit.setBackground((android.graphics.drawable.Drawable)(_gd1.getObject()));
mostCurrent._classes.Utils._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnprint.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._btnprint.setBackground((android.graphics.drawable.Drawable)(_gd1.getObject()));
// Exit sits at 80% to 90% of the screen height, in the right-hand 23% of the width.
mostCurrent._btnexit.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._btnexit.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._btnexit.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
mostCurrent._btnexit.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._btnprint.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (65),mostCurrent.activityBA));
mostCurrent._btnprint.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Print sits above Exit, from 65% to 75% of the height, with the same left edge and width.
mostCurrent._btnprint.setLeft(mostCurrent._btnexit.getLeft());
mostCurrent._btnprint.setWidth(mostCurrent._btnexit.getWidth());
mostCurrent._btnexit.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
mostCurrent._btnprint.setTextSize((float) (mostCurrent._settingsfile._buttonfontsize));
return "";
}
/**
 * Runs for each new instance before activity_create. It creates fresh views and clears the flags
 * and counters, so nothing is left over from a previous instance.
 */
public static String  _globals() throws Exception{
mostCurrent._traillist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnprint = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
// _message is static, so this writes the shared field through the instance reference.
mostCurrent._message = "";
_viewing_product = false;
_list_count = (int) (0);
// All audit arrays get z_max_products slots; reading the audit file stops filling them one slot
// before the bound.
_audit_codes = new String[(int) (mostCurrent._constants._z_max_products)];
java.util.Arrays.fill(_audit_codes,"");
_audit_descriptions = new String[(int) (mostCurrent._constants._z_max_products)];
java.util.Arrays.fill(_audit_descriptions,"");
_audit_counts = new String[(int) (mostCurrent._constants._z_max_products)];
java.util.Arrays.fill(_audit_counts,"");
_audit_sizes = new String[(int) (mostCurrent._constants._z_max_products)];
java.util.Arrays.fill(_audit_sizes,"");
_audit_items = new long[(int) (mostCurrent._constants._z_max_products)];
_audit_units = new long[(int) (mostCurrent._constants._z_max_products)];
_num_audit_codes = (int) (0);
mostCurrent._classes = new main._smclasses();
return "";
}
/**
 * Lists live products, section by section and then in product-list order. Mode 1 shows products
 * with a non-zero closing count; any other mode that reaches here shows products whose closing
 * count is zero. The same order is used by _traillist_itemlongclick.
 */
public static String  _load_list() throws Exception{
int _section = 0;
int _idx = 0;
_list_count = (int) (0);
mostCurrent._traillist.Clear();
{
final int step3 = 1;
// Sections are numbered from 1 up to _z_max_sections, inclusive, so products in section 0 or above
// that range are never listed.
final int limit3 = mostCurrent._constants._z_max_sections;
_section = (int) (1) ;
for (;_section <= limit3 ;_section = _section + step3 ) {
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._sm_count._number_of_products -1);
_idx = (int) (0) ;
for (;_idx <= limit4 ;_idx = _idx + step4 ) {
if (mostCurrent._sm_count._prod_list[_idx].section ==_section) { 
if (mostCurrent._sm_count._prod_list[_idx].live) { 
// mode 1: counted products with opening and closing counts
if (mostCurrent._sm_count._count_check_mode ==1) { 
if (mostCurrent._sm_count._prod_list[_idx].close_items !=0 || mostCurrent._sm_count._prod_list[_idx].close_units !=0) { 
 String _line = mostCurrent._sm_count._prod_list[_idx].description +"  ("+mostCurrent._sm_count._prod_list[_idx].size_desc +")  ";
// When size_count is 1, a count is shown as one decimal number with units as thousandths. For
// example, 2 items and 500 units give 2 + 0.5, shown as "2.5".
if (mostCurrent._sm_count._prod_list[_idx].size_count ==1) { 
if ((mostCurrent._sm_count._prod_list[_idx].open_items >=0)) { 
_line = _line+anywheresoftware.b4a.keywords.Common.NumberFormat2((float) ((double)(mostCurrent._sm_count._prod_list[_idx].open_items )+(double)(mostCurrent._sm_count._prod_list[_idx].open_units /1000.0D)),(int) (1),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 }else {
// A negative count keeps its sign on items, so the units are subtracted. For example, -2 items and
// 500 units give -2.5, not -1.5.
_line = _line+anywheresoftware.b4a.keywords.Common.NumberFormat2((float) ((double)(mostCurrent._sm_count._prod_list[_idx].open_items )-(double)(mostCurrent._sm_count._prod_list[_idx].open_units /1000.0D)),(int) (1),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
if ((mostCurrent._sm_count._prod_list[_idx].close_items >=0)) { 
_line = _line+"   "+anywheresoftware.b4a.keywords.Common.NumberFormat2((float) ((double)(mostCurrent._sm_count._prod_list[_idx].close_items )+(double)(mostCurrent._sm_count._prod_list[_idx].close_units /1000.0D)),(int) (1),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 }else {
_line = _line+"   "+anywheresoftware.b4a.keywords.Common.NumberFormat2((float) ((double)(mostCurrent._sm_count._prod_list[_idx].close_items )-(double)(mostCurrent._sm_count._prod_list[_idx].close_units /1000.0D)),(int) (1),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
// Other sizes show "items & units" for the opening count and then for the closing count. For
// example, "3 & 4   5 & 0"; Abs keeps a minus sign off the units part.
_line = _line+BA.NumberToString(mostCurrent._sm_count._prod_list[_idx].open_items )+" & ";
_line = _line+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._sm_count._prod_list[_idx].open_units ))+"   ";
_line = _line+BA.NumberToString(mostCurrent._sm_count._prod_list[_idx].close_items )+" & ";
_line = _line+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._sm_count._prod_list[_idx].close_units ));
 };
mostCurrent._traillist.AddSingleLine(BA.ObjectToCharSequence(_line));
_list_count = (int) (_list_count+1);
 };
 }else {
// Any mode other than 1 that reaches this sub is the uncounted check: only products with no
// closing count are listed, without numbers.
if (mostCurrent._sm_count._prod_list[_idx].close_items ==0 && mostCurrent._sm_count._prod_list[_idx].close_units ==0) { 
mostCurrent._traillist.AddSingleLine(BA.ObjectToCharSequence(mostCurrent._sm_count._prod_list[_idx].description +"  ("+mostCurrent._sm_count._prod_list[_idx].size_desc +")"));
_list_count = (int) (_list_count+1);
 };
 };
 };
 };
 }
};
 }
};
_set_titlebar();
return "";
}
/**
 * Builds the location-based views from the audit trail of the current bar and location. Mode 4
 * lists products that belong here but have no audit entry. Mode 3 lists products with an entry,
 * with duplicate entries merged. Mode 5 lists each entry as it was recorded.
 */
public static String  _load_location_list() throws Exception{
String _my_str = "";
int _index = 0;
int _index2 = 0;
int _prod_num = 0;
anywheresoftware.b4a.objects.collections.Map _codes = null;
_codes = new anywheresoftware.b4a.objects.collections.Map();
_codes.Initialize();
_list_count = (int) (0);
mostCurrent._traillist.Clear();
// The audit arrays are reread from the file on every load, so each entry starts with its own
// totals before any merging below.
_read_audit_codes();
// mode 4: products of the current location without an audit entry
if (mostCurrent._sm_count._count_check_mode ==4) { 
{
final int step20 = 1;
final int limit20 = (int) (mostCurrent._sm_count._num_location_counts -1);
_index = (int) (0) ;
for (;_index <= limit20 ;_index = _index + step20 ) {
// loc_num starts at 1 while _current_location starts at 0, hence the -1 when comparing them.
if (mostCurrent._sm_count._count_order[_index].loc_num -1==mostCurrent._sm_count._current_location ) { 
// A code that appears more than once at this location keeps a single map entry, so each product is
// listed at most once.
_codes.Put((Object)(mostCurrent._sm_count._count_order[_index].code ),(Object)(mostCurrent._sm_count._count_order[_index].P_index ));
 };
 }
};
{
final int step24 = 1;
// This loop reaches index _num_audit_codes, one past the last entry read. That is in range,
// because the read always leaves at least one slot free.
final int limit24 = _num_audit_codes;
_index = (int) (0) ;
for (;_index <= limit24 ;_index = _index + step24 ) {
_codes.Remove((Object)(_audit_codes[_index]));
 }
};
{
final int step30 = 1;
// The codes left in the map are the products without an audit entry; each is listed by its
// product-list index.
final int limit30 = (int) (_codes.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit30 ;_index = _index + step30 ) {
_prod_num = (int)(BA.ObjectToNumber(_codes.GetValueAt(_index)));
_my_str = mostCurrent._sm_count._prod_list[_prod_num].description +"  ("+mostCurrent._sm_count._prod_list[_prod_num].size_desc +")  ";
mostCurrent._traillist.AddSingleLine(BA.ObjectToCharSequence(_my_str));
_list_count = (int) (_list_count+1);
 }
};
 }else if(mostCurrent._sm_count._count_check_mode ==3) { 
// mode 3: counted products, duplicate audit entries merged into the first one
{
final int step40 = 1;
final int limit40 = (int) (_num_audit_codes-1);
_index = (int) (0) ;
for (;_index <= limit40 ;_index = _index + step40 ) {
{
final int step41 = 1;
final int limit41 = (int) (_num_audit_codes-1);
_index2 = (int) (0) ;
for (;_index2 <= limit41 ;_index2 = _index2 + step41 ) {
// Every later or earlier entry with the same code is added into entry _index and then blanked. For
// example, codes A, B, A with items 2, 1, 3 leave 5 for entry 0, and a code of "" with 0 items for
// entry 2.
if ((_audit_codes[_index]).equals(_audit_codes[_index2]) && _index2!=_index) { 
_audit_items[_index] = (long) (_audit_items[_index]+_audit_items[_index2]);
_audit_items[_index2] = (long) (0);
_audit_units[_index] = (long) (_audit_units[_index]+_audit_units[_index2]);
_audit_units[_index2] = (long) (0);
_audit_codes[_index2] = "";
 };
 }
};
_prod_num = mostCurrent._classes.CountOrderFile._find_product(_audit_codes[_index]);
// Entries whose product cannot be found (-1) or whose count text is empty are left out of the
// list.
if (_prod_num!=-1 && !(_audit_counts[_index]).equals("")) { 
_my_str = mostCurrent._sm_count._prod_list[_prod_num].description +"  ("+mostCurrent._sm_count._prod_list[_prod_num].size_desc +")  ";
if (mostCurrent._sm_count._prod_list[_prod_num].size_count ==1) { 
if (((float) _audit_items[_index]>=0)) { 
_my_str = _my_str+anywheresoftware.b4a.keywords.Common.NumberFormat2((float) ((double)((float) _audit_items[_index])+(double)(_audit_units[_index]/1000.0D)),(int) (1),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 }else {
_my_str = _my_str+anywheresoftware.b4a.keywords.Common.NumberFormat2((float) ((double)((float) _audit_items[_index])-(double)(_audit_units[_index]/1000.0D)),(int) (1),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_my_str = _my_str+BA.NumberToString(_audit_items[_index])+" & ";
_my_str = _my_str+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(_audit_units[_index]));
 };
mostCurrent._traillist.AddSingleLine(BA.ObjectToCharSequence(_my_str));
_list_count = (int) (_list_count+1);
 };
 }
};
 }else {
// audit trail of the current location
{
final int step50 = 1;
final int limit50 = (int) (_num_audit_codes-1);
_index = (int) (0) ;
for (;_index <= limit50 ;_index = _index + step50 ) {
// Mode 5 shows each entry's recorded description, size and count text exactly as read, with no
// merging.
_my_str = _audit_descriptions[_index]+" ("+_audit_sizes[_index]+")       "+_audit_counts[_index];
mostCurrent._traillist.AddSingleLine(BA.ObjectToCharSequence(_my_str));
_list_count = (int) (_list_count+1);
 }
};
 };
_set_titlebar();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Reads the audit-trail file line by line and tracks which bar and location the count was in at
 * each point. Entry lines recorded at the current bar and location are copied into the audit
 * arrays, and _num_audit_codes is set to how many were stored.
 */
public static String  _read_audit_codes() throws Exception{
anywheresoftware.b4a.objects.collections.List _rr = null;
int _x = 0;
String _my_str = "";
int _counting_bar = 0;
int _counting_location = 0;
String _my_code = "";
long[] _p_items = null;
long[] _p_units = null;
String[] _values = null;
int _maxsize = 0;
int _found = 0;
_rr = new anywheresoftware.b4a.objects.collections.List();
_values = new String[0];
java.util.Arrays.fill(_values,"");
_rr.Initialize();
// The whole file is read into memory as a list of lines. A missing or unreadable file throws here,
// before the counters change.
_rr = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._main._outlet_folder ,mostCurrent._classes.Utils._audittrailfilename );
// Counting starts at bar 1, location 0, so lines before the first "Change" line belong to that
// position.
_counting_bar = (int) (1);
_counting_location = (int) (0);
{
final int step14 = 1;
final int limit14 = (int) (_rr.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit14 ;_x = _x + step14 ) {
_my_str = BA.ObjectToString(_rr.Get(_x));
// entry lines are indented; only those of the current bar and location are kept
if (_my_str.startsWith("  ")) { 
// Only entries at the current bar and location are kept. A limit of _audit_codes.length-1 leaves
// one slot unused.
if (_counting_bar==mostCurrent._sm_count._current_bar  && _counting_location==mostCurrent._sm_count._current_location  && _found < _audit_codes.length-1) { 
_my_code = mostCurrent._classes.Utils._get_audit_trail_code(_my_str);
// The product's size_count tells the count-string parser how many units make up one item.
_maxsize = mostCurrent._sm_count._prod_list[(int) (mostCurrent._classes.Utils._find_code(_my_code))].size_count ;
// Entry fields are separated by underscores: part 0 is the description (trimmed), part 1 the count
// text and part 2 the size.
_values = anywheresoftware.b4a.keywords.Common.Regex.Split("\\_",_my_str);
// Entries fill the audit arrays from index 0; matching lines beyond the last slot but one are
// skipped, so the arrays do not overflow.
_audit_codes[_found] = _my_code;
_audit_descriptions[_found] = _values[(int) (0)].trim();
_audit_counts[_found] = _values[(int) (1)];
_audit_sizes[_found] = _values[(int) (2)];
// One-element arrays act as output parameters: the parser writes the items and units it parses
// into element 0.
_p_items = new long[1];
_p_units = new long[1];
mostCurrent._classes.Utils._parsecountstring(_values[(int) (1)],_p_items,_p_units,_maxsize);
// Each read sets the slot afresh, so a resume does not add the totals again.
_audit_items[_found] = (long)(_p_items[(int) (0)]);
_audit_units[_found] = (long)(_p_units[(int) (0)]);
_found = (int) (_found+1);
 };
 }else if(_my_str.startsWith("Change Loc")) { 
_counting_location = mostCurrent._classes.Utils._get_loc_num(_my_str);
 }else if(_my_str.startsWith("Change Bar")) { 
_counting_bar = mostCurrent._classes.Utils._get_bar_num(_my_str);
_counting_location = (int) (0);
 }else if(_my_str.startsWith("Count Restart")) { 
 }else if(_my_str.startsWith("Count Start")) { 
 };
 }
};
// The count is published only after the loop. A failure part-way through leaves the previous count
// in place.
_num_audit_codes = _found;
return "";
}
/**
 * Sets the title to the row count and scope for the current mode. When the list is empty, it also
 * shows a message box saying whether nothing or everything has been counted.
 */
public static String  _set_titlebar() throws Exception{
String _my_location = "";
String _my_outlet = "";
String _title = "";
// With one bar, only the location or outlet name is shown; otherwise the bar name is added to it.
if (mostCurrent._sm_count._number_of_bars ==1) { 
_my_location = mostCurrent._sm_count._location_name ;
_my_outlet = mostCurrent._main._outlet_name ;
 }else {
_my_location = mostCurrent._sm_count._bar_name +", "+mostCurrent._sm_count._location_name ;
_my_outlet = mostCurrent._main._outlet_name +", "+mostCurrent._sm_count._bar_name ;
 };
// Modes 1 to 5 map to cases 0 to 4. For example, mode 4 with 12 rows gives "12 products not
// counted in " followed by the location text.
switch (BA.switchObjectToInt(mostCurrent._sm_count._count_check_mode ,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_title = BA.NumberToString(_list_count)+" products counted in "+_my_outlet;
 break; }
case 1: {
_title = BA.NumberToString(_list_count)+" products not counted in "+_my_outlet;
 break; }
case 2: {
_title = BA.NumberToString(_list_count)+" products counted in "+_my_location;
 break; }
case 3: {
_title = BA.NumberToString(_list_count)+" products not counted in "+_my_location;
 break; }
case 4: {
_title = BA.NumberToString(_list_count)+" counts in "+_my_location;
 break; }
}
;
mostCurrent._titles._settitle(mostCurrent.activityBA,mostCurrent._activity,_title);
if (_list_count==0) { 
// Values are listed here in the order 1, 5, 2, 3, 4, so cases 0 and 1 share "No products have been
// counted". The outcomes are: modes 1 and 5 give that text, mode 2 "all counted", mode 3 "none
// counted in" the location, and mode 4 "all counted in" it.
switch (BA.switchObjectToInt(mostCurrent._sm_count._count_check_mode ,(int) (1),(int) (5),(int) (2),(int) (3),(int) (4))) {
case 0: 
case 1: {
_message = "No products have been counted";
 break; }
case 2: {
_message = "All products have been counted";
 break; }
case 3: {
_message = "No products have been counted in "+_my_location;
 break; }
case 4: {
_message = "All products have been counted in "+_my_location;
 break; }
}
;
// The dialog is asynchronous, so the sub returns without waiting for it to close.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("Count check"),processBA);
 };
return "";
}
/**
 * On a long click, works out which product a row stands for and opens it in ViewFile. _list_count
 * is left holding the total number of matching products.
 */
public static String  _traillist_itemlongclick(int _position,Object _value) throws Exception{
int _idx = 0;
int _section = 0;
// _list_count is reused as a running row number; it ends equal to the mode 1 row count.
_list_count = (int) (0);
// Only mode 1 opens a product. The position is matched by counting live products with a non-zero
// close count section by section, which gives the same order as the mode 1 list.
if (mostCurrent._sm_count._count_check_mode ==1) { 
{
final int step2 = 1;
final int limit2 = mostCurrent._constants._z_max_sections;
_section = (int) (1) ;
for (;_section <= limit2 ;_section = _section + step2 ) {
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._sm_count._number_of_products -1);
_idx = (int) (0) ;
for (;_idx <= limit3 ;_idx = _idx + step3 ) {
if (mostCurrent._sm_count._prod_list[_idx].section ==_section && mostCurrent._sm_count._prod_list[_idx].live ) { 
if (mostCurrent._sm_count._prod_list[_idx].close_items !=0 || mostCurrent._sm_count._prod_list[_idx].close_units !=0) { 
// For example, position 2 matches the third live product with a closing count. Counting goes on
// after the match, but only that product is chosen.
if (_list_count==_position) { 
mostCurrent._sm_count._this_index  = _idx;
mostCurrent._sm_count._viewing_product  = anywheresoftware.b4a.keywords.Common.True;
_viewing_product = anywheresoftware.b4a.keywords.Common.True;
// The product index and the viewing flags are set before ViewFile starts, so ViewFile sees the
// product and the next resume here keeps the list.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("ViewFile"));
 };
_list_count = (int) (_list_count+1);
 };
 };
 }
};
 }
};
 };
return "";
}
/**
 * The print flow waits on this event name. The sub itself does nothing.
 */
public static void  _wv_pagefinished(String _url) throws Exception{
}
}
