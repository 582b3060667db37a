/*
 * Shows an editable settings form inside a full-screen scroll view, fills it from settingsfile and
 * Utils, and writes the values back each time the activity pauses. The lifecycle code works as in
 * selectoutlet: one process-wide BA raises the activity_* subs, and mostCurrent holds the instance
 * whose views the static subs read and write. activity_create loads the Settings layout, sizes the
 * scroll panel to end at the Exit button and calls show_settings. activity_pause calls
 * save_settings, which keeps the old value for any invalid number, recomputes font sizes and
 * writes the settings file.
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
 * Screen for the settings kept by settingsfile (started as "Settings" by main).
 */
public class settings extends Activity implements B4AActivity{
	/**
	 * The instance whose views every static sub here uses. It is set in onCreate and onResume, and
	 * cleared in onPause unless dontPause is set.
	 */
	public static settings mostCurrent;
	/**
	 * Static so WaitForLayout can check it without an instance. onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as firsttime to the first activity_create in the process, then cleared.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Created by the first onCreate and shared by every later instance of this screen.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set by onPause when the instance is not finishing, so the next onCreate can finish that
     * older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, activity_pause, and so save_settings, still runs, but the BA stays marked as
     * running and mostCurrent is kept.
     */
    public static boolean dontPause;
	public Common __c = null;
	/**
	 * These view fields get empty wrappers from _globals, and LoadLayout("Settings") in
	 * activity_create binds them to the views. Reading them before that gives no values.
	 */
	public anywheresoftware.b4a.objects.EditTextWrapper _hhnumedittext = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtmaxproducts = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _outletsrowsport = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _outletsfontport = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _productsrowsport = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _productsfontport = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _buttonsfontport = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _viewfilefontport = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcountclick = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcountvibrate = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkphonelayout = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcameraon = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkenableupdates = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
	public anywheresoftware.b4a.objects.ScrollViewWrapper _svsettings = null;
	/**
	 * Helper classes, recreated by _globals and initialized in activity_create before Utils is
	 * called.
	 */
	public gtl.stockmatedemo.main._smclasses _classes = null;
	/**
	 * Runs main's initializeProcessGlobals by reflection. Any failure is rethrown unchecked.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	/**
	 * Sets up an empty layout and defers activity_create until the layout has a width. The BA is
	 * marked paused until then.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first instance creates the shared BA, loads its subs and records the display
		// density.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.settings");
			 processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// Finishes a leftover instance that paused without finishing, unless it is this same
			// object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settings).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared until afterFirstLayout builds the activity BA for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout check is posted after 5 ms only when startFromActivity returns true.
        // Otherwise wl is just passed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Waits in 5 ms steps until the layout has a width, then fixes the layout params and runs
	 * afterFirstLayout once.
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
			// Copies the measured size into the params, which PerXToCurrent and PerYToCurrent in
			// activity_create are then measured against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: the activity BA and wrapper, then process globals, then _globals creating
	 * the view wrappers, then activity_create loading the layout, then resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.settings");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter to 0 before the layout adds views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.settings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // _globals must run before activity_create, because activity_create calls Initialize on
        // _svsettings and _classes, which _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (settings) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Skips resume when activity_create made another instance current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API level 11 and later, the options menu is invalidated by reflection so it is
        // rebuilt from the collected items.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Stores items added during create until onCreateOptionsMenu adds them to the real menu.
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
            // The action bar home button is enabled only if an activity_actionbarhomeclick sub
            // exists. Reflection errors are printed, not thrown.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true owns the menu. With no collected items, the method returns false
        // and no menu is shown.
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
			// Each menu click raises the lower-cased event name followed by _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id raises activity_actionbarhomeclick and is consumed. Any other item goes to the base
    // class.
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
       // The focus event is raised only when its sub exists.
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
		return settings.class;
	}
    /**
     * Filled on the first key event and reused, so subExists is called once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {		
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// From API level 18, Back is queued on the handler and consumed immediately. Other keys
		// call the sub directly and fall to the base class only when it returns false.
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
		 * A sub result of null or true consumes the key. With false, Back finishes the activity,
		 * which pauses it and saves, and any other key returns false.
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
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Only a false result from activity_keyup lets the base class see the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Makes getIntent return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Returns before _activity exists or for a non-current instance. Otherwise it raises
     * activity_pause with the finishing flag, which runs save_settings, so every pause that passes
     * these checks writes the file.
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
            BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (settings) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the BA stays running and mostCurrent is not cleared.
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
		// Cleared so the next onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // A null activityBA means create has not finished and will raise resume itself, so nothing
        // is posted.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume later on the handler, only if the instance it was built for is still
      * current.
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
            BA.LogInfo("** Activity (settings) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The BA gets the full result. The hook gets only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult for each permission, with its name and whether its result
     * is 0.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * The views exist only after LoadLayout, so the panel is first made full screen and then shrunk to
 * the bottom of the Exit button. For example, a button with top 1500 and height 100 gives a panel
 * 1600 high, which scrolls on a shorter screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._svsettings.Initialize(mostCurrent.activityBA,"svsettings");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._svsettings.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._svsettings.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._svsettings.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._svsettings.getPanel().LoadLayout("Settings",mostCurrent.activityBA);
mostCurrent._svsettings.getPanel().setHeight((int) (mostCurrent._btnexit.getTop()+mostCurrent._btnexit.getHeight()));
// Initialized after the layout and before show_settings reads the handheld number through Utils.
mostCurrent._classes.Initialize();
mostCurrent._classes.Utils._initialize(processBA,mostCurrent._classes);
titles._settitle(mostCurrent.activityBA,mostCurrent._activity,"Settings");
_show_settings();
return "";
}
/**
 * Leaving the screen (Exit, Back or another app) keeps what was typed.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_save_settings();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Finishing raises activity_pause, which saves the form.
 */
public static String  _btnexit_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The typed number, or old when the text is not a number above 0.
 */
public static int  _get_number(anywheresoftware.b4a.objects.EditTextWrapper _e,int _old) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_e.getText()) && Double.parseDouble(_e.getText())>0) { 
return (int) (Double.parseDouble(_e.getText()));
 };
return _old;
}
/**
 * Runs before activity_create on every create and gives each view field a new empty wrapper for
 * LoadLayout to fill.
 */
public static String  _globals() throws Exception{
mostCurrent._hhnumedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtmaxproducts = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._outletsrowsport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._outletsfontport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._productsrowsport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._productsfontport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._buttonsfontport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._viewfilefontport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkcountclick = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcountvibrate = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkphonelayout = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcameraon = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkenableupdates = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._svsettings = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Takes the views' values into settingsfile, writes settings.txt and a changed handheld number.
 */
public static String  _save_settings() throws Exception{
int _hh = 0;
// Each number keeps its stored value when its field is blank, not numeric, or 0 or below.
settingsfile._outlets_rows_port = _get_number(mostCurrent._outletsrowsport,settingsfile._outlets_rows_port);
settingsfile._outlets_font_port = _get_number(mostCurrent._outletsfontport,settingsfile._outlets_font_port);
settingsfile._products_rows_port = _get_number(mostCurrent._productsrowsport,settingsfile._products_rows_port);
settingsfile._products_font_port = _get_number(mostCurrent._productsfontport,settingsfile._products_font_port);
settingsfile._buttons_font_port = _get_number(mostCurrent._buttonsfontport,settingsfile._buttons_font_port);
settingsfile._viewfile_font_port = _get_number(mostCurrent._viewfilefontport,settingsfile._viewfile_font_port);
settingsfile._max_products_list = _get_number(mostCurrent._edtmaxproducts,settingsfile._max_products_list);
// Check boxes are copied as they are, with no validation.
settingsfile._count_click = mostCurrent._chkcountclick.getChecked();
settingsfile._count_keyboard_vibrate = mostCurrent._chkcountvibrate.getChecked();
settingsfile._phone_layout = mostCurrent._chkphonelayout.getChecked();
settingsfile._keep_camera_on = mostCurrent._chkcameraon.getChecked();
settingsfile._updates_enabled = mostCurrent._chkenableupdates.getChecked();
// Font sizes are recomputed from the new numbers, and then every setting is written to the file.
settingsfile._set_font_size(mostCurrent.activityBA);
settingsfile._write_settings_file(mostCurrent.activityBA);
// The handheld number is set through Utils only when the typed value is valid and differs from the
// stored one. For example, stored 3 with "5" typed sets 5, while "" or "3" writes nothing.
_hh = mostCurrent._classes.Utils._get_hh_num();
if (_get_number(mostCurrent._hhnumedittext,_hh)!=_hh) { 
mostCurrent._classes.Utils._set_hh_num(_get_number(mostCurrent._hhnumedittext,_hh));
 };
return "";
}
/**
 * Copies the stored values into the views as text. When nothing is edited, save_settings parses
 * the same numbers back and changes nothing.
 */
public static String  _show_settings() throws Exception{
mostCurrent._hhnumedittext.setText(BA.ObjectToCharSequence(mostCurrent._classes.Utils._get_hh_num()));
mostCurrent._edtmaxproducts.setText(BA.ObjectToCharSequence(settingsfile._max_products_list));
mostCurrent._outletsrowsport.setText(BA.ObjectToCharSequence(settingsfile._outlets_rows_port));
mostCurrent._outletsfontport.setText(BA.ObjectToCharSequence(settingsfile._outlets_font_port));
mostCurrent._productsrowsport.setText(BA.ObjectToCharSequence(settingsfile._products_rows_port));
mostCurrent._productsfontport.setText(BA.ObjectToCharSequence(settingsfile._products_font_port));
mostCurrent._buttonsfontport.setText(BA.ObjectToCharSequence(settingsfile._buttons_font_port));
mostCurrent._viewfilefontport.setText(BA.ObjectToCharSequence(settingsfile._viewfile_font_port));
mostCurrent._chkcountclick.setChecked(settingsfile._count_click);
mostCurrent._chkcountvibrate.setChecked(settingsfile._count_keyboard_vibrate);
mostCurrent._chkphonelayout.setChecked(settingsfile._phone_layout);
mostCurrent._chkcameraon.setChecked(settingsfile._keep_camera_on);
mostCurrent._chkenableupdates.setChecked(settingsfile._updates_enabled);
return "";
}
}
