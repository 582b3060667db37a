/*
 * Activity with two modes: showing one product's details with its audit counts and letting the
 * user change its cost or selling price, or letting the user pick one of the app's data files or
 * folders and listing its lines. Android lifecycle callbacks are forwarded to the BA runtime held
 * in processBA, which raises the lower-case subs below (activity_create, activity_resume, button
 * clicks) by name. The static subs act on the instance in mostCurrent, while static flags such as
 * _file_displayed and _comment_visible outlive a recreated instance. Startup runs onCreate, then
 * WaitForLayout, then afterFirstLayout, which raises globals, activity_create and activity_resume
 * in that order. Each dialog-driven flow runs as a ResumableSub state machine that returns at
 * every WaitFor and continues when the dialog result arrives.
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
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SimpleListAdapter;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class viewfile2 extends Activity implements B4AActivity {
    /**
     * True from the moment a price change is saved until the comment button writes its audit line;
     * activity_resume uses it to show the comment button again after the activity is recreated.
     */
    public static boolean _comment_visible;
    /**
     * Set once a file or folder listing has been put into the list view and cleared by the exit
     * button. While it is true, activity_create skips the file picker and reloads the file in
     * _file_num without asking.
     */
    public static boolean _file_displayed;
    /**
     * Index chosen in the file picker, or the dialog's cancel value. It serves both as the
     * loader's file type and as the test for the per-bar files (1, 3, 6) in the messages.
     */
    public static int _file_num;
    public static String _filedesc = "";
    /**
     * Either a file name inside _my_folder or one of the three marker names "Directory", "Backup
     * Directory" and "AutoBackup Directory", which the loader turns into a folder listing instead
     * of a file read.
     */
    public static String _filename = "";
    /**
     * Set just before the keyboard is opened so that _ime1_heightchanged ignores the height change
     * the opening itself causes.
     */
    public static boolean _loading_kb;
    public static String _my_folder = "";
    /**
     * Last price that was confirmed and saved; the comment button writes it into the audit trail.
     */
    public static float _new_price;
    /**
     * Guards afterFirstLayout so it runs only once per onCreate; onCreate resets it and
     * WaitForLayout sets it.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * True until activity_create has been raised once in this process; it is passed as the
     * first-time argument.
     */
    static boolean isFirst = true;
    /**
     * Instance the static subs work on. onCreate and onResume set it, and onPause clears it unless
     * dontPause is set. Subs dereference it without a null check, so they must only run while an
     * instance is current.
     */
    public static viewfile2 mostCurrent;
    /**
     * Paused, not finishing instance kept weakly so that the next onCreate can finish it and only
     * one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher, created on the first onCreate and reused by every later
     * instance.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress sub exists; null means not yet looked up, so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public List _filelist = null;
    public ListViewWrapper _fileview = null;
    public List _string_list = null;
    public LabelWrapper _prod_info = null;
    public ScrollViewWrapper _scrollviewprodinfo = null;
    public ButtonWrapper _btnchangeprice = null;
    public ButtonWrapper _btnexit = null;
    public ButtonWrapper _btndelete = null;
    public ButtonWrapper _btncomment = null;
    public ButtonWrapper _btnbarcodes = null;
    public EditTextWrapper _typedtext = null;
    public IME _ime1 = null;
    /**
     * Helper objects reached through Utils, AuditTrailFile, ChangesFile and ProductsFile; replaced
     * in _globals and initialized in activity_create.
     */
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
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The first instance in the process builds the dispatcher, loads its sub table and records
        // the screen density. Later instances reuse it and instead finish any older instance still
        // alive.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.viewfile2"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previous = viewfile2.previousOne;
            if (previous != null) {
                Activity activity = previous.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (viewfile2).");
                    activity.finish();
                }
            }
        }
        // Stays paused until afterFirstLayout has raised activity_create and activity_resume, so
        // events do not reach subs before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the old instance's BA so nothing is dispatched to it until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The starter helper receives the same layout waiter; only when it returns true is the
        // wait started here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; then only that
        // newer one may run the create sequence.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, viewfile2.processBA, "gtl.stockmatedemo", "gtl.stockmatedemo.viewfile2");
        viewfile2.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart at zero for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity through SHELL and CREATE
        // events, and the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(viewfile2.processBA)) {
            if (isFirst) {
                viewfile2.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            viewfile2.processBA.raiseEvent2(null, true, "CREATE", true, "gtl.stockmatedemo.viewfile2",
                    viewfile2.processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the per-instance globals and activity_create, which
        // read values from main and sm_count.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (viewfile2) Create " + (isFirst ? "(first time)" : "") + " **");
        viewfile2.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may finish this activity or let another instance take over, in which
        // case resume is not raised here.
        if (this != mostCurrent) {
            return;
        }
        viewfile2.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (viewfile2) Resume **");
        viewfile2.processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection, so items added during
        // activity_create show up; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are collected lazily and only become real menu entries when onCreateOptionsMenu
        // runs.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; onOptionsItemSelected raises it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu ends the method before any stored item is added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> items = this.menuItems;
        // With no stored items it returns false, and no options menu is shown.
        if (items == null) {
            return false;
        }
        for (B4AMenuItem item : items) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Items flagged addToBar are asked by reflection to appear in the action bar;
                    // any error is printed and the item stays in the overflow menu.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with the runtime's culture, and a click raises
            // "<name>_click".
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home item is handled here; every other item goes to its own click
        // listener.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The focus change is raised only when a matching sub exists, which avoids a lookup miss
        // on every focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return viewfile2.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The sub lookup runs on the first key press and is cached for this instance.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later the back key is answered as consumed right away and the keypress
            // event runs from the handler queue.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                // the back key event is raised later so that the views it depends on are updated first
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are raised synchronously; runDirectly returns true when the sub consumed
            // the key or when it finished the activity for back.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // The sub's result decides the handling: null or true consumes the key, and only an
            // explicit false passes it to the platform.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so later getIntent calls see it.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null when the pause comes before afterFirstLayout ran; then there is
        // nothing to report.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Any open message box is dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (viewfile2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (viewfile2) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The argument tells the sub whether the user closed the activity (it is finishing) or
            // it is only being paused.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Clearing mostCurrent stops the static subs from touching this instance's views while it
        // is paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused instance that is not finishing is remembered so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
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
        // activityBA is null on the first resume, where afterFirstLayout raises activity_resume
        // itself. On later resumes the event is posted, so it runs after the platform has finished
        // resuming.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the runtime first, which passes it to whatever started the activity
        // through it; hooks only see the codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One permission event is raised per requested permission with a flag that is true when
        // the grant result equals 0, the platform's granted value. The loop assumes both arrays
        // have the same length.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the main class of the app's package and are reached by
            // reflection; any failure becomes a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void _activity_create(boolean _firsttime) throws Exception {
        // Activity_create waits for the file picker, so it runs as a resumable sub that returns at
        // the first WaitFor.
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    public static String _activity_resume() throws Exception {
        // Font size comes from the settings on every resume, so a change made in the settings
        // screen shows once this screen returns.
        mostCurrent._prod_info.setTextSize(settingsfile._viewfilefontsize);
        // Buttons are styled and placed before the text views, and both steps run on each resume
        // so sizes follow the current screen.
        _define_buttons();
        _define_texts();
        // A saved price change still waiting for a comment brings the comment button back after
        // recreation.
        if (_comment_visible) {
            mostCurrent._btncomment.setVisible(true);
        }
        SimpleListAdapter.SingleLineLayout singleLineLayout = mostCurrent._fileview.getSingleLineLayout();
        // A first row height of three times the font size (font 20 gives 60) is set here and
        // replaced below by the measured height.
        singleLineLayout.setItemHeight((int) (settingsfile._viewfilefontsize * 3.0F));
        // hidden label used to measure the height of one line of text
        LabelWrapper _flabeltext = new LabelWrapper();
        StringUtils _stringutils = new StringUtils();
        _flabeltext.Initialize(mostCurrent.activityBA, "");
        _flabeltext.setTextSize(settingsfile._viewfilefontsize);
        mostCurrent._activity.AddView(_flabeltext.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _flabeltext.setVisible(false);
        mostCurrent._fileview.getSingleLineLayout().Label.setTextSize(settingsfile._viewfilefontsize);
        mostCurrent._fileview.getSingleLineLayout()
                .setItemHeight(_stringutils.MeasureMultilineTextHeight(_flabeltext.getObject(), BA.ObjectToCharSequence("Ag")));
        // The label is the last view added, so removing the last index removes it and nothing
        // else.
        mostCurrent._activity.RemoveViewAt(mostCurrent._activity.getNumberOfViews() - 1);
        // The barcodes button needs a way to scan (a scanner device or the camera) and only shows
        // while a product is being viewed; every other case hides it.
        if (!main._running_on_scanner && !main._camerascanning) {
            mostCurrent._btnbarcodes.setVisible(false);
            return "";
        }
        if (sm_count._viewing_product) {
            mostCurrent._btnbarcodes.setVisible(true);
            return "";
        }
        mostCurrent._btnbarcodes.setVisible(false);
        return "";
    }

    public static String _btnbarcodes_click() throws Exception {
        // Opens the barcodes screen; this activity stays beneath it.
        Common.StartActivity(processBA, barcodesform.getObject());
        return "";
    }

    public static String _btnchangeprice_click() throws Exception {
        // The flag makes the keyboard-opening height change be ignored, so the text box is not
        // hidden as soon as it appears.
        _loading_kb = true;
        mostCurrent._typedtext.setText(BA.ObjectToCharSequence(""));
        mostCurrent._typedtext.setVisible(true);
        mostCurrent._typedtext.BringToFront();
        mostCurrent._typedtext.RequestFocus();
        // The entered price is handled in _ime1_handleaction when the keyboard's action key is
        // pressed.
        mostCurrent._ime1.ShowKeyboard(mostCurrent._typedtext.getObject());
        return "";
    }

    public static String _btncomment_click() throws Exception {
        // NumberFormat with 1 and 2 means at least one integer digit and at most two decimals, so
        // 12.5 is written as 12.5 and 3.456 as 3.46.
        mostCurrent._classes.AuditTrailFile._write_audit_trail("Comment   Price Change "
                + sm_count._prod_list[sm_count._this_index].description
                + " " + Common.NumberFormat(_new_price, 1, 2), false, true, false);
        // Hiding the button and clearing the flag means one comment line at most is written per
        // saved price change.
        mostCurrent._btncomment.setVisible(false);
        _comment_visible = false;
        return "";
    }

    public static void _btndelete_click() throws Exception {
        new ResumableSub_btnDelete_Click(null).resume(processBA, null);
    }

    public static String _btnexit_click() throws Exception {
        // Both flags are cleared so that the next opening of this screen asks for a file again
        // instead of reloading the last one.
        sm_count._viewing_product = false;
        _file_displayed = false;
        mostCurrent._activity.Finish();
        return "";
    }

    public static Common.ResumableSubWrapper _changeprice(EditTextWrapper _e) throws Exception {
        ResumableSub_changePrice rsub = new ResumableSub_changePrice(null, _e);
        rsub.resume(processBA, null);
        // The sub is started at once and the wrapper returned lets a caller wait for its
        // completion; _ime1_handleaction does not wait.
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _define_buttons() throws Exception {
        ColorDrawable _btnchangeprice_normal = new ColorDrawable();
        ColorDrawable _btnchangeprice_selected = new ColorDrawable();
        GradientDrawable _gd = new GradientDrawable();
        int[] _colors = new int[2];
        // The shared background is a top-to-bottom gradient from pale green to white with the
        // app's corner radius.
        _colors[0] = Colors.ARGB(255, 152, 251, 152);
        _colors[1] = Colors.White;
        Colors.ARGB(255, 172, 172, 255);
        _btnchangeprice_normal.Initialize(Colors.Cyan, 60);
        _btnchangeprice_selected.Initialize(Colors.Red, 60);
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), _colors);
        _gd.setCornerRadius(main._corner_radius);
        // All five buttons use the same gradient drawable object.
        mostCurrent._btnchangeprice.setBackground(_gd.getObject());
        mostCurrent._btncomment.setBackground(_gd.getObject());
        mostCurrent._btnexit.setBackground(_gd.getObject());
        mostCurrent._btndelete.setBackground(_gd.getObject());
        mostCurrent._btnbarcodes.setBackground(_gd.getObject());
        // Padding is zeroed so that the button text has the whole small button area.
        mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnchangeprice.getObject()), 0, 0, 0, 0);
        mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btncomment.getObject()), 0, 0, 0, 0);
        mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnexit.getObject()), 0, 0, 0, 0);
        mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btndelete.getObject()), 0, 0, 0, 0);
        mostCurrent._classes.Utils._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnbarcodes.getObject()), 0, 0, 0, 0);
        // Bring-to-front order sets which of two overlapping buttons is drawn on top: delete over
        // change price and barcodes over comment.
        mostCurrent._btnchangeprice.BringToFront();
        mostCurrent._btncomment.BringToFront();
        mostCurrent._btnexit.BringToFront();
        mostCurrent._btndelete.BringToFront();
        mostCurrent._btnbarcodes.BringToFront();
        // The buttons form a right-hand column at 77% of the width and 23% wide, each 10% of the
        // height tall. Comment and barcodes share the slot at 56%, change price and delete share
        // 68%, and exit sits at 80%.
        mostCurrent._btncomment.setTop(Common.PerYToCurrent(56.0F, mostCurrent.activityBA));
        mostCurrent._btncomment.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._btncomment.setLeft(Common.PerXToCurrent(77.0F, mostCurrent.activityBA));
        mostCurrent._btncomment.setWidth(Common.PerXToCurrent(23.0F, mostCurrent.activityBA));
        mostCurrent._btnchangeprice.setTop(Common.PerYToCurrent(68.0F, mostCurrent.activityBA));
        mostCurrent._btnchangeprice.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._btnchangeprice.setLeft(Common.PerXToCurrent(77.0F, mostCurrent.activityBA));
        mostCurrent._btnchangeprice.setWidth(Common.PerXToCurrent(23.0F, mostCurrent.activityBA));
        mostCurrent._btndelete.setTop(Common.PerYToCurrent(68.0F, mostCurrent.activityBA));
        mostCurrent._btndelete.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._btndelete.setLeft(Common.PerXToCurrent(77.0F, mostCurrent.activityBA));
        mostCurrent._btndelete.setWidth(Common.PerXToCurrent(23.0F, mostCurrent.activityBA));
        mostCurrent._btnbarcodes.setTop(Common.PerYToCurrent(56.0F, mostCurrent.activityBA));
        mostCurrent._btnbarcodes.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._btnbarcodes.setLeft(Common.PerXToCurrent(77.0F, mostCurrent.activityBA));
        mostCurrent._btnbarcodes.setWidth(Common.PerXToCurrent(23.0F, mostCurrent.activityBA));
        mostCurrent._btnexit.setTop(Common.PerYToCurrent(80.0F, mostCurrent.activityBA));
        mostCurrent._btnexit.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._btnexit.setLeft(Common.PerXToCurrent(77.0F, mostCurrent.activityBA));
        mostCurrent._btnexit.setWidth(Common.PerXToCurrent(23.0F, mostCurrent.activityBA));
        // Button text uses the separate button font size from the settings.
        mostCurrent._btnchangeprice.setTextSize(settingsfile._buttonfontsize);
        mostCurrent._btncomment.setTextSize(settingsfile._buttonfontsize);
        mostCurrent._btnexit.setTextSize(settingsfile._buttonfontsize);
        mostCurrent._btndelete.setTextSize(settingsfile._buttonfontsize);
        mostCurrent._btnbarcodes.setTextSize(settingsfile._buttonfontsize);
        return "";
    }

    public static String _define_texts() throws Exception {
        Reflection _r = new Reflection();
        mostCurrent._fileview.setTop(Common.PerYToCurrent(0.0F, mostCurrent.activityBA));
        mostCurrent._fileview.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // The list is twice the screen width, so long file lines are laid out wider than the
        // screen.
        mostCurrent._fileview.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 2);
        mostCurrent._prod_info.setTop(Common.PerYToCurrent(0.0F, mostCurrent.activityBA));
        mostCurrent._prod_info.setLeft(Common.PerXToCurrent(0.0F, mostCurrent.activityBA));
        mostCurrent._prod_info.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._scrollviewprodinfo.setTop(Common.PerYToCurrent(0.0F, mostCurrent.activityBA));
        mostCurrent._scrollviewprodinfo.setLeft(Common.PerXToCurrent(0.0F, mostCurrent.activityBA));
        mostCurrent._scrollviewprodinfo.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        // The scroll view's vertical scroll bar is turned off by reflection, since the wrapper
        // offers no such property.
        _r.Target = mostCurrent._scrollviewprodinfo.getObject();
        _r.RunMethod2("setVerticalScrollBarEnabled", "False", "java.lang.boolean");
        // The price box is 40% wide, sits 30% down, is 15% tall and uses 1.5 times the view font
        // (20 gives 30); it is then centred horizontally.
        mostCurrent._typedtext.setWidth(Common.PerXToCurrent(40.0F, mostCurrent.activityBA));
        mostCurrent._typedtext.setTop(Common.PerYToCurrent(30.0F, mostCurrent.activityBA));
        mostCurrent._typedtext.setHeight(Common.PerYToCurrent(15.0F, mostCurrent.activityBA));
        mostCurrent._typedtext.setTextSize((float) (settingsfile._viewfilefontsize * 1.5));
        b4a_scale._horizontalcenter(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._typedtext.getObject()));
        return "";
    }

    public static String _fileview_itemlongclick(int _position, Object _value) throws Exception {
        // Long-pressing a row shows its zero-based position and its full text, which the
        // single-line rows may cut off.
        Common.MsgboxAsync(BA.ObjectToCharSequence(BA.NumberToString(_position) + "\n\n" + BA.ObjectToString(_value)),
                BA.ObjectToCharSequence("View File"), processBA);
        return "";
    }

    /**
     * Builds the "this audit" text for the selected product from the audit trail file in the
     * outlet folder. It keeps only count lines recorded while the current bar was active, grouped
     * by location.
     */
    public static String _get_audit_counts() throws Exception {
        List _audit_list = new List();
        // Grid of 100 locations by 50 counts each, all starting empty; an empty first slot means
        // the location has no count.
        String[][] _loc_counts = new String[100][];
        for (int i = 0; i < 100; i++) {
            _loc_counts[i] = new String[50];
            Arrays.fill(_loc_counts[i], "");
        }
        String _code = sm_count._prod_list[sm_count._this_index].code;
        // A product without a code gives an empty string and the file is not read.
        if (!_code.equals("")) {
            _audit_list.Initialize();
            List _lines = File.ReadList(main._outlet_folder, mostCurrent._classes.Utils._audittrailfilename);
            int _last = _lines.getSize() - 1;
            // The bar number starts at 1 and the location at 0 until the file states otherwise.
            int _bar_num = 1;
            int _loc_num = 0;
            for (int _i = 0; _i <= _last; _i++) {
                String _my_line = BA.ObjectToString(_lines.Get(_i));
                // Lines starting with two spaces are count lines. _get_code_count returns the
                // count text for this product code or an empty string when the line is for another
                // product.
                if (_my_line.startsWith("  ")) {
                    if (_bar_num == sm_count._current_bar) {
                        String _count_line = mostCurrent._classes.Utils._get_code_count(_my_line, _code);
                        if (!_count_line.equals("")) {
                            // put the count in the first free slot of this location
                            for (int _index = 0; _index <= 49; _index++) {
                                if (_loc_counts[_loc_num][_index].equals("")) {
                                    _loc_counts[_loc_num][_index] = _count_line;
                                    _index = 49;
                                }
                            }
                        }
                    }
                } else if (_my_line.startsWith("Change Loc")) {
                    // The location number is used directly as a row of the grid, so it must be
                    // between 0 and 99.
                    _loc_num = mostCurrent._classes.Utils._get_loc_num(_my_line);
                } else if (_my_line.startsWith("Change Bar")) {
                    // A bar change starts again at location 0 of the new bar.
                    _bar_num = mostCurrent._classes.Utils._get_bar_num(_my_line);
                    _loc_num = 0;
                } else if (!_my_line.startsWith("Count Restart")) {
                    _my_line.startsWith("Count Start");
                }
            }
            // Only locations up to the current bar's location count are listed; with no locations
            // the range is clamped to location 0 alone.
            int _this_loc = sm_count._number_of_locations[sm_count._current_bar] - 1;
            if (_this_loc < 0) {
                _this_loc = 0;
            }
            String _bars;
            // With several bars the header is the current bar's name; with a single bar it is
            // "This Audit" after two blank lines.
            if (sm_count._number_of_bars > 1) {
                _bars = sm_count._bars[sm_count._current_bar] + "\n";
            } else {
                _bars = "\n\nThis Audit\n";
            }
            boolean _non_zero = false;
            for (int _loc_i = 0; _loc_i <= _this_loc; _loc_i++) {
                if (!_loc_counts[_loc_i][0].equals("")) {
                    String _loc_line;
                    // A named location is shown by name, an unnamed one as "Loc" plus its
                    // one-based number. Index 2 with counts 3 and 5 gives "Loc 3 : 3, 5".
                    if (!sm_count._locations[sm_count._current_bar][_loc_i].equals("")) {
                        _loc_line = sm_count._locations[sm_count._current_bar][_loc_i] + " ";
                    } else {
                        _loc_line = "Loc " + BA.NumberToString(_loc_i + 1) + " ";
                    }
                    for (int _i = 0; _i <= 49; _i++) {
                        if (!_loc_counts[_loc_i][_i].equals("")) {
                            _loc_line = (_i > 0 ? _loc_line + ", " : _loc_line + ": ") + _loc_counts[_loc_i][_i];
                            _non_zero = true;
                        }
                    }
                    _bars = _bars + _loc_line + "\n";
                }
            }
            // "No counts" is appended when no location held any count, so the header is never left
            // alone.
            return Common.Not(_non_zero) ? _bars + "No counts" : _bars;
        }
        return "";
    }

    /**
     * Builds the "last audit" text from the in-memory count order instead of the file. Each entry
     * for this product's code adds its stock string to its location's first free slot.
     */
    public static String _get_last_audit_counts() throws Exception {
        String[][] _loc_counts = new String[100][];
        for (int i = 0; i < 100; i++) {
            _loc_counts[i] = new String[50];
            Arrays.fill(_loc_counts[i], "");
        }
        // _current_location is saved, set to 0 while the stock strings are built, and restored
        // afterwards.
        int _this_line = sm_count._current_location;
        if (!sm_count._prod_list[sm_count._this_index].code.equals("")) {
            sm_count._current_location = 0;
            int _last = sm_count._num_location_counts - 1;
            for (int _i = 0; _i <= _last; _i++) {
                if (sm_count._count_order[_i].code.equals(sm_count._prod_list[sm_count._this_index].code)) {
                    // put the stock in the first free slot of its location
                    for (int _index = 0; _index <= 49; _index++) {
                        // loc_num in the count order is one-based, so location 1 fills row 0 of
                        // the grid.
                        if (_loc_counts[sm_count._count_order[_i].loc_num - 1][_index].equals("")) {
                            _loc_counts[sm_count._count_order[_i].loc_num - 1][_index] =
                                    mostCurrent._classes.Utils._stocks_string(sm_count._count_order[_i].last_count_items,
                                    sm_count._count_order[_i].last_count_units, sm_count._count_order[_i].size_count);
                            _index = 49;
                        }
                    }
                }
            }
            sm_count._current_location = _this_line;
            int _this_loc = sm_count._number_of_locations[sm_count._current_bar] - 1;
            if (_this_loc < 0) {
                _this_loc = 0;
            }
            // Unlike the current audit, this header never names a bar.
            String _bars = "\n\nLast Audit\n";
            boolean _non_zero = false;
            for (int _loc_i = 0; _loc_i <= _this_loc; _loc_i++) {
                if (!_loc_counts[_loc_i][0].equals("")) {
                    String _loc_line;
                    if (!sm_count._locations[sm_count._current_bar][_loc_i].equals("")) {
                        _loc_line = sm_count._locations[sm_count._current_bar][_loc_i] + " ";
                    } else {
                        _loc_line = "Loc " + BA.NumberToString(_loc_i + 1) + " ";
                    }
                    for (int _i = 0; _i <= 49; _i++) {
                        if (!_loc_counts[_loc_i][_i].equals("")) {
                            _loc_line = (_i > 0 ? _loc_line + ", " : _loc_line + ": ") + _loc_counts[_loc_i][_i];
                            _non_zero = true;
                        }
                    }
                    _bars = _bars + _loc_line + "\n";
                }
            }
            return Common.Not(_non_zero) ? _bars + "No counts" : _bars;
        }
        return "";
    }

    public static B4XViewWrapper _getmeaview() throws Exception {
        // Logs the call and returns the exit button wrapped as a B4XView.
        Common.LogImpl("163176706", "GetMeAView", 0);
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                mostCurrent._btnexit.getObject());
    }

    public static String _globals() throws Exception {
        // Each instance starts from new, empty wrappers; the layout loaded in activity_create and
        // the startup code then give them their views.
        mostCurrent._filelist = new List();
        mostCurrent._fileview = new ListViewWrapper();
        mostCurrent._string_list = new List();
        mostCurrent._prod_info = new LabelWrapper();
        mostCurrent._scrollviewprodinfo = new ScrollViewWrapper();
        mostCurrent._btnchangeprice = new ButtonWrapper();
        mostCurrent._btnexit = new ButtonWrapper();
        mostCurrent._btndelete = new ButtonWrapper();
        mostCurrent._btncomment = new ButtonWrapper();
        mostCurrent._btnbarcodes = new ButtonWrapper();
        _filename = "";
        _filedesc = "";
        _my_folder = "";
        mostCurrent._typedtext = new EditTextWrapper();
        mostCurrent._ime1 = new IME();
        _loading_kb = false;
        _new_price = 0.0F;
        mostCurrent._classes = new main._smclasses();
        return "";
    }

    public static boolean _ime1_handleaction() throws Exception {
        new EditTextWrapper();
        // The selling-price flag is cleared before any change is tried, so it is only true after a
        // confirmed selling-price save.
        sm_count._price_changed = false;
        // The sender is the edit text whose action key was pressed.
        EditTextWrapper _e = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) Common.Sender(mostCurrent.activityBA));
        // Non-empty text starts the price change, which hides the box and keyboard itself when it
        // finishes. Empty text just closes the entry.
        if (_e.getText().length() > 0) {
            _changeprice(_e);
            return false;
        }
        mostCurrent._btnexit.RequestFocus();
        mostCurrent._typedtext.setVisible(false);
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        return true;
    }

    public static String _ime1_heightchanged(int _newheight, int _oldheight) throws Exception {
        // The first height change after opening the keyboard is skipped. After that, a growing
        // height means the keyboard closed (700 to 1200 hides the box, 1200 to 700 does not).
        if (_loading_kb) {
            _loading_kb = false;
        } else if (_newheight > _oldheight) {
            mostCurrent._typedtext.setVisible(false);
        }
        return "";
    }

    public static void _load_list_from_file(int _file_type) throws Exception {
        // Runs as a resumable sub because a missing file shows a message and waits for it before
        // finishing.
        new ResumableSub_Load_List_from_File(null, _file_type).resume(processBA, null);
    }

    public static String _process_globals() throws Exception {
        // Runs once per process, so these flags survive the activity being recreated.
        _file_num = 0;
        _file_displayed = false;
        _comment_visible = false;
        return "";
    }

    public static String _prod_infoevent() throws Exception {
        Common.MsgboxAsync(BA.ObjectToCharSequence("prod info event"), BA.ObjectToCharSequence("pie"), processBA);
        return "";
    }

    public static String _typedtext_focuschanged(boolean _hasfocus) throws Exception {
        new EditTextWrapper();
        if (_hasfocus) {
            EditTextWrapper _e = mostCurrent._typedtext;
            // Selecting all text on focus makes the first key press replace the old value.
            _e.SelectAll();
            mostCurrent._ime1.ShowKeyboard(_e.getObject());
        }
        return "";
    }

    /**
     * Empty targets for the dialog results; the waiting resumable subs receive the results
     * themselves.
     */
    public static void _inputlist_result(int _index) throws Exception {}

    public static void _msgbox_result(int _res) throws Exception {}

    public static class ResumableSub_Load_List_from_File extends BA.ResumableSub {
        /**
         * The limit and step fields hold the bounds of the loops that the state machine spreads
         * over states 109 to 118.
         */
        int limit109;
        int limit84;
        int limit87;
        int limit88;
        int limit98;
        int step109;
        int step84;
        int step87;
        int step88;
        int step98;
        /**
         * Shared loop counter for the index fill, the outer sort pass, the sorted output and the
         * file read, which run one after another.
         */
        int _i = 0;
        String _mystr = "";
        String _message = "";
        boolean _carry_on = false;
        /**
         * Indexes into _string_list that are sorted instead of the names, so the list itself keeps
         * its order.
         */
        int[] _f_index = null;
        int _temp_i = 0;
        String _str1 = "";
        String _str2 = "";
        int _j = 0;
        int _res = 0;
        viewfile2 parent;
        int _file_type;

        public ResumableSub_Load_List_from_File(viewfile2 parent, int _file_type) {
            this.parent = parent;
            this._file_type = _file_type;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _i = 0;
                        _mystr = "";
                        _message = "";
                        _carry_on = false;
                        // Fifty slots are allocated first and grown in state 67 when a folder has
                        // more entries.
                        _f_index = new int[50];
                        _temp_i = 0;
                        _str1 = "";
                        _str2 = "";
                        // Files default to the outlet folder; the outlet-trail and FTP entries
                        // switch to the home folder.
                        viewfile2._my_folder = main._outlet_folder;
                        viewfile2.mostCurrent._string_list.Clear();
                        continue;
                    case 1:
                        state = 42;
                        // Types 0 to 13 follow the picker's entry order; any other value skips
                        // straight to state 42 with _filename unchanged.
                        switch (_file_type) {
                            case 0:
                                state = 3;
                                continue;
                            case 1:
                                state = 11;
                                continue;
                            case 2:
                                state = 19;
                                continue;
                            case 3:
                                state = 21;
                                continue;
                            case 4:
                                state = 23;
                                continue;
                            case 5:
                                state = 25;
                                continue;
                            case 6:
                                state = 27;
                                continue;
                            case 7:
                                state = 29;
                                continue;
                            case 8:
                                state = 31;
                                continue;
                            case 9:
                                state = 33;
                                continue;
                            case 10:
                                state = 35;
                                continue;
                            case 11:
                                state = 37;
                                continue;
                            case 12:
                                state = 39;
                                continue;
                            case 13:
                                state = 41;
                                continue;
                            default:
                                continue;
                        }
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // Types 0 and 1 depend on a chosen outlet: with an outlet id, or a demo
                        // folder, they are the configuration and products files; without one they
                        // are the only two picker entries, outlet trail and FTP settings.
                        if (main._outlet_id != 0L || main._demo && !main._outlet_folder.equals("")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._configfilename;
                        viewfile2._filedesc = "Configuration file";
                        continue;
                    case 8:
                        state = 9;
                        viewfile2._filename = "outlettrail" + viewfile2.mostCurrent._classes.Utils._text_ext;
                        viewfile2._filedesc = "Outlet Trail file";
                        viewfile2._my_folder = main._home_folder;
                        continue;
                    case 9:
                        state = 42;
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 17;
                        if (main._outlet_id != 0L || main._demo && !main._outlet_folder.equals("")) {
                            state = 14;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 14:
                        state = 17;
                        // The per-bar files append the current bar number to a stem, for example
                        // products stem plus "2" plus the text extension for bar 2.
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._productsfilestem
                                + BA.NumberToString(sm_count._current_bar)
                                + viewfile2.mostCurrent._classes.Utils._text_ext;
                        viewfile2._filedesc = "Products file";
                        continue;
                    case 16:
                        state = 17;
                        viewfile2._filename = main._ftpsettingsfile;
                        viewfile2._my_folder = main._home_folder;
                        continue;
                    case 17:
                        state = 42;
                        continue;
                    case 19:
                        state = 42;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._prodtempfilename;
                        viewfile2._filedesc = "Products temporary file";
                        continue;
                    case 21:
                        state = 42;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._countfilestem
                                + BA.NumberToString(sm_count._current_bar)
                                + viewfile2.mostCurrent._classes.Utils._text_ext;
                        viewfile2._filedesc = "Count file";
                        continue;
                    case 23:
                        state = 42;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._changesfilename;
                        viewfile2._filedesc = "Changes file";
                        continue;
                    case 25:
                        state = 42;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._audittrailfilename;
                        viewfile2._filedesc = "Audit Trail file";
                        continue;
                    case 27:
                        state = 42;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._countorderfilestem
                                + BA.NumberToString(sm_count._current_bar)
                                + viewfile2.mostCurrent._classes.Utils._text_ext;
                        viewfile2._filedesc = "Count Order file";
                        continue;
                    case 29:
                        state = 42;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._masterfilename;
                        viewfile2._filedesc = "Master codes file";
                        continue;
                    case 31:
                        state = 42;
                        viewfile2._filename = viewfile2.mostCurrent._classes.Utils._barcodesfilename;
                        viewfile2._filedesc = "Barcodes file";
                        continue;
                    case 33:
                        state = 42;
                        viewfile2._filename = "Directory";
                        continue;
                    case 35:
                        state = 42;
                        viewfile2._filename = "Backup Directory";
                        continue;
                    case 37:
                        state = 42;
                        viewfile2._filename = "AutoBackup Directory";
                        continue;
                    case 39:
                        state = 42;
                        viewfile2._filename = "outlettrail" + viewfile2.mostCurrent._classes.Utils._text_ext;
                        viewfile2._filedesc = "Outlet Trail file";
                        viewfile2._my_folder = main._home_folder;
                        continue;
                    case 41:
                        state = 42;
                        viewfile2._filename = main._ftpsettingsfile;
                        viewfile2._my_folder = main._home_folder;
                        continue;
                    case 42:
                        state = 108;
                        // Any name other than the three folder markers is read as a file from
                        // state 89; the markers list a folder from state 44.
                        if (!viewfile2._filename.equals("Directory")
                                && !viewfile2._filename.equals("Backup Directory")
                                && !viewfile2._filename.equals("AutoBackup Directory")) {
                            state = 89;
                            continue;
                        }
                        state = 44;
                        continue;
                    case 44:
                        state = 45;
                        _carry_on = true;
                        continue;
                    case 45:
                        state = 64;
                        if (viewfile2._filename.equals("Directory")) {
                            state = 47;
                            continue;
                        }
                        if (viewfile2._filename.equals("Backup Directory")) {
                            state = 49;
                            continue;
                        }
                        state = 57;
                        continue;
                    case 47:
                        state = 64;
                        // The plain directory is the outlet folder itself.
                        viewfile2.mostCurrent._string_list = File.ListFiles(main._outlet_folder);
                        continue;
                    case 49:
                        state = 50;
                        continue;
                    case 50:
                        state = 55;
                        // Backup and autobackup listings use a sub-folder named "out" plus the
                        // outlet id, for example "out17" for outlet 17.
                        if (File.Exists(main._backup_folder, "out" + BA.NumberToString(main._outlet_id))) {
                            state = 52;
                            continue;
                        }
                        state = 54;
                        continue;
                    case 52:
                        state = 55;
                        viewfile2.mostCurrent._string_list = File.ListFiles(main._backup_folder + "/out"
                                + BA.NumberToString(main._outlet_id));
                        continue;
                    case 54:
                        state = 55;
                        // The message is not waited for; clearing _carry_on leads to state 86,
                        // which finishes the activity right away.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Backup folder not found"),
                                BA.ObjectToCharSequence("Backup Directory"), viewfile2.processBA);
                        _carry_on = false;
                        continue;
                    case 55:
                        state = 64;
                        continue;
                    case 57:
                        state = 58;
                        continue;
                    case 58:
                        state = 63;
                        if (File.Exists(main._autobackup_folder, "out" + BA.NumberToString(main._outlet_id))) {
                            state = 60;
                            continue;
                        }
                        state = 62;
                        continue;
                    case 60:
                        state = 63;
                        viewfile2.mostCurrent._string_list = File.ListFiles(main._autobackup_folder + "/out"
                                + BA.NumberToString(main._outlet_id));
                        continue;
                    case 62:
                        state = 63;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("AutoBackup folder not found"),
                                BA.ObjectToCharSequence("AutoBackup Directory"), viewfile2.processBA);
                        _carry_on = false;
                        continue;
                    case 63:
                        state = 64;
                        continue;
                    case 64:
                        state = 87;
                        if (_carry_on) {
                            state = 66;
                            continue;
                        }
                        state = 86;
                        continue;
                    case 66:
                        state = 67;
                        continue;
                    case 67:
                        state = 70;
                        // one sort slot per directory entry
                        if (viewfile2.mostCurrent._string_list.getSize() > _f_index.length) {
                            _f_index = new int[viewfile2.mostCurrent._string_list.getSize()];
                        }
                        step84 = 1;
                        limit84 = viewfile2.mostCurrent._string_list.getSize() - 1;
                        _i = 0;
                        state = 109;
                        continue;
                    case 69:
                        state = 110;
                        // The indexes start as identity (0, 1, 2, ...) before sorting.
                        _f_index[_i] = _i;
                        continue;
                    case 70:
                        // bubble sort of the entry indexes by name
                        state = 81;
                        step87 = 1;
                        limit87 = viewfile2.mostCurrent._string_list.getSize() - 1;
                        _i = 0;
                        state = 111;
                        continue;
                    case 72:
                        state = 73;
                        continue;
                    case 73:
                        state = 80;
                        step88 = 1;
                        // The inner pass compares neighbours 0 to size-2, so a folder of one entry
                        // has no comparison.
                        limit88 = viewfile2.mostCurrent._string_list.getSize() - 2;
                        _j = 0;
                        state = 113;
                        continue;
                    case 75:
                        state = 76;
                        _str1 = BA.ObjectToString(viewfile2.mostCurrent._string_list.Get(_f_index[_j]));
                        _str2 = BA.ObjectToString(viewfile2.mostCurrent._string_list.Get(_f_index[_j + 1]));
                        continue;
                    case 76:
                        state = 79;
                        // String.compareTo is case-sensitive by character code, so "A", "b" and
                        // "a" end up in the order "A", "a", "b".
                        if (_str1.compareTo(_str2) > 0) {
                            state = 78;
                        }
                        continue;
                    case 78:
                        state = 79;
                        _temp_i = _f_index[_j + 1];
                        _f_index[_j + 1] = _f_index[_j];
                        _f_index[_j] = _temp_i;
                        continue;
                    case 79:
                        state = 114;
                        continue;
                    case 80:
                        state = 112;
                        continue;
                    case 81:
                        state = 84;
                        step98 = 1;
                        limit98 = viewfile2.mostCurrent._string_list.getSize() - 1;
                        _i = 0;
                        state = 115;
                        continue;
                    case 83:
                        state = 116;
                        // Entries are added in sorted order by going through _f_index.
                        _mystr = BA.ObjectToString(viewfile2.mostCurrent._string_list.Get(_f_index[_i]));
                        viewfile2.mostCurrent._fileview.AddSingleLine(BA.ObjectToCharSequence(_mystr));
                        continue;
                    case 84:
                        state = 87;
                        // Only a completed listing marks the screen as showing a file.
                        viewfile2._file_displayed = true;
                        continue;
                    case 86:
                        state = 87;
                        viewfile2.mostCurrent._activity.Finish();
                        continue;
                    case 87:
                        state = 108;
                        continue;
                    case 89:
                        state = 90;
                        continue;
                    case 90:
                        state = 107;
                        if (File.Exists(viewfile2._my_folder, viewfile2._filename)) {
                            state = 92;
                            continue;
                        }
                        state = 98;
                        continue;
                    case 92:
                        state = 93;
                        // The whole file is read into the list, one element per line, and each
                        // line becomes one list row.
                        viewfile2.mostCurrent._string_list = File.ReadList(viewfile2._my_folder, viewfile2._filename);
                        continue;
                    case 93:
                        state = 96;
                        step109 = 1;
                        limit109 = viewfile2.mostCurrent._string_list.getSize() - 1;
                        _i = 0;
                        state = 117;
                        continue;
                    case 95:
                        state = 118;
                        _mystr = BA.ObjectToString(viewfile2.mostCurrent._string_list.Get(_i));
                        viewfile2.mostCurrent._fileview.AddSingleLine(BA.ObjectToCharSequence(_mystr));
                        continue;
                    case 96:
                        state = 107;
                        viewfile2._file_displayed = true;
                        continue;
                    case 98:
                        state = 99;
                        // Missing files show this message and, after it is dismissed, the activity
                        // finishes.
                        _message = "The file was not found";
                        continue;
                    case 99:
                        state = 106;
                        if (sm_count._number_of_bars > 1) {
                            state = 101;
                        }
                        continue;
                    case 101:
                        state = 102;
                        continue;
                    case 102:
                        state = 105;
                        // For the per-bar files (1, 3, 6), and only when there is more than one bar,
                        // the current bar's name is added to the message.
                        if (viewfile2._file_num != 1 && viewfile2._file_num != 3 && viewfile2._file_num != 6) {
                            continue;
                        }
                        state = 104;
                        continue;
                    case 104:
                        state = 105;
                        _message = _message + "\n\nfor " + sm_count._bars[sm_count._current_bar];
                        continue;
                    case 105:
                        state = 106;
                        continue;
                    case 106:
                        state = 107;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(_message), BA.ObjectToCharSequence("View File"),
                                viewfile2.processBA);
                        // The sub returns here and resumes in state 119 once the message box is
                        // closed.
                        Common.WaitFor("msgbox_result", viewfile2.processBA, this, null);
                        state = 119;
                        return;
                    case 107:
                        state = 108;
                        continue;
                    case 108:
                        state = -1;
                        // The title shows the file name, or the marker name for a folder listing.
                        titles._settitle(viewfile2.mostCurrent.activityBA, viewfile2.mostCurrent._activity,
                                "View File - " + viewfile2._filename);
                        continue;
                    case 109:
                        state = 70;
                        // Every step is 1, so only the ascending test applies; an empty list gives
                        // a limit of -1 and the loop body never runs.
                        if (step84 > 0 && _i <= limit84 || step84 < 0 && _i >= limit84) {
                            state = 69;
                        }
                        continue;
                    case 110:
                        state = 109;
                        _i = _i + step84;
                        continue;
                    case 111:
                        state = 81;
                        if (step87 > 0 && _i <= limit87 || step87 < 0 && _i >= limit87) {
                            state = 72;
                        }
                        continue;
                    case 112:
                        state = 111;
                        _i = _i + step87;
                        continue;
                    case 113:
                        state = 80;
                        if (step88 > 0 && _j <= limit88 || step88 < 0 && _j >= limit88) {
                            state = 75;
                        }
                        continue;
                    case 114:
                        state = 113;
                        _j = _j + step88;
                        continue;
                    case 115:
                        state = 84;
                        if (step98 > 0 && _i <= limit98 || step98 < 0 && _i >= limit98) {
                            state = 83;
                        }
                        continue;
                    case 116:
                        state = 115;
                        _i = _i + step98;
                        continue;
                    case 117:
                        state = 96;
                        if (step109 > 0 && _i <= limit109 || step109 < 0 && _i >= limit109) {
                            state = 95;
                        }
                        continue;
                    case 118:
                        state = 117;
                        _i = _i + step109;
                        continue;
                    case 119:
                        state = 107;
                        // The button result is stored, and the activity finishes whatever it was.
                        _res = (Integer) result[0];
                        viewfile2.mostCurrent._activity.Finish();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_changePrice extends BA.ResumableSub {
        float _fval = 0.0F;
        int _res = 0;
        viewfile2 parent;
        EditTextWrapper _e;

        public ResumableSub_changePrice(viewfile2 parent, EditTextWrapper _e) {
            this.parent = parent;
            this._e = _e;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _fval = 0.0F;
                        continue;
                    case 1:
                        state = 40;
                        // Text that _isnumber2 rejects shows "Price must be a number" and ends the
                        // sub with the price box still open.
                        if (viewfile2.mostCurrent._classes.Utils._isnumber2(_e.getText())) {
                            state = 3;
                            continue;
                        }
                        state = 39;
                        continue;
                    case 3:
                        state = 4;
                        _fval = (float) Double.parseDouble(_e.getText());
                        continue;
                    case 4:
                        state = 37;
                        // In food mode the value is a cost price; otherwise it is a selling price.
                        // Both branches follow the same steps with different fields, records and
                        // texts.
                        if (main._doing_food) {
                            state = 6;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 20;
                        // A negative value shows a message and ends the sub without confirming;
                        // the price box stays visible.
                        if (_fval < 0.0F) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 20;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price cannot be negative"),
                                BA.ObjectToCharSequence("Change Cost Price"), viewfile2.processBA);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 11:
                        state = 12;
                        // The confirmation shows the outlet currency and the value with at most
                        // two decimals; the sub resumes in state 41 with the chosen button.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to change the cost price of \n\n"
                                + sm_count._prod_list[sm_count._this_index].description + "\n\nto "
                                + outlets._outlet_info.currency + Common.NumberFormat(_fval, 1, 2)),
                                BA.ObjectToCharSequence("Change Cost Price"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), viewfile2.processBA, true);
                        Common.WaitFor("msgbox_result", viewfile2.processBA, this, null);
                        state = 41;
                        return;
                    case 12:
                        state = 19;
                        if (_res == DialogResponse.POSITIVE) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        // The change is only made after the Yes button; any other answer goes to
                        // state 19, which just closes the entry.
                        sm_count._prod_list[sm_count._this_index].cost_price = _fval;
                        continue;
                    case 15:
                        state = 18;
                        // The progress dialog is shown only for lists over 300 products, where
                        // writing the products file takes long enough to need one.
                        if (sm_count._number_of_products > 300) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        Common.ProgressDialogShow(viewfile2.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Saving products"));
                        continue;
                    case 18:
                        state = 19;
                        // The product text is rebuilt from the changed product and this audit's
                        // counts.
                        viewfile2.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(
                                viewfile2.mostCurrent._classes.Utils._get_prod_info(sm_count._this_index)));
                        viewfile2.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(viewfile2.mostCurrent._prod_info.getText()
                                + viewfile2._get_audit_counts()));
                        viewfile2.mostCurrent._classes.AuditTrailFile._write_audit_trail("Change CP - "
                                + sm_count._prod_list[sm_count._this_index].description + "("
                                + sm_count._prod_list[sm_count._this_index].size_desc + ") "
                                + Common.NumberFormat(_fval, 1, 2), false, true, false);
                        // The changes record is three comma-separated fields with quoted tag and
                        // code, for example code 1234 and price 2.5 give "CHGCP", "1234", 2.5.
                        viewfile2.mostCurrent._classes.ChangesFile._write_changes_file(main._outlet_id,
                                BA.ObjectToString(Common.Chr(34)) + "CHGCP" + BA.ObjectToString(Common.Chr(34)) + ", "
                                + BA.ObjectToString(Common.Chr(34)) + sm_count._prod_list[sm_count._this_index].code
                                + BA.ObjectToString(Common.Chr(34)) + ", " + Common.NumberFormat(_fval, 1, 2));
                        // The products file for the current bar is written again so the new price
                        // is stored.
                        viewfile2.mostCurrent._classes.ProductsFile._write_products_file(sm_count._current_bar);
                        // The saved price and the comment button let the user add an audit-trail
                        // comment for this change.
                        viewfile2._new_price = _fval;
                        viewfile2.mostCurrent._btncomment.setVisible(true);
                        viewfile2._comment_visible = true;
                        continue;
                    case 19:
                        state = 20;
                        // Focus moves to the exit button before the box is hidden, so the box does
                        // not keep keyboard focus.
                        viewfile2.mostCurrent._btnexit.RequestFocus();
                        viewfile2.mostCurrent._typedtext.setVisible(false);
                        viewfile2.mostCurrent._ime1.HideKeyboard(viewfile2.mostCurrent.activityBA);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 20:
                        state = 37;
                        continue;
                    case 22:
                        state = 23;
                        continue;
                    case 23:
                        state = 36;
                        if (_fval < 0.0F) {
                            state = 25;
                            continue;
                        }
                        state = 27;
                        continue;
                    case 25:
                        state = 36;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Selling price cannot be negative"),
                                BA.ObjectToCharSequence("Change Selling Price"), viewfile2.processBA);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 27:
                        state = 28;
                        // NumberFormat2 with 1, 2, 2 and grouping shows exactly two decimals with
                        // thousands separators, so 1234.5 is shown as 1,234.50.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to change the selling price of \n\n"
                                + sm_count._prod_list[sm_count._this_index].description + "\n\nto  "
                                + outlets._outlet_info.currency + Common.NumberFormat2(_fval, 1, 2, 2, true)),
                                BA.ObjectToCharSequence("Change Selling Price"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), viewfile2.processBA, true);
                        Common.WaitFor("msgbox_result", viewfile2.processBA, this, null);
                        state = 42;
                        return;
                    case 28:
                        state = 35;
                        if (_res == DialogResponse.POSITIVE) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        // Only the selling-price branch sets _price_changed, and only after the
                        // change is confirmed.
                        sm_count._prod_list[sm_count._this_index].selling_price = _fval;
                        continue;
                    case 31:
                        state = 34;
                        if (sm_count._number_of_products > 300) {
                            state = 33;
                        }
                        continue;
                    case 33:
                        state = 34;
                        Common.ProgressDialogShow(viewfile2.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Saving products"));
                        continue;
                    case 34:
                        state = 35;
                        viewfile2.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(
                                viewfile2.mostCurrent._classes.Utils._get_prod_info(sm_count._this_index)));
                        viewfile2.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(viewfile2.mostCurrent._prod_info.getText()
                                + viewfile2._get_audit_counts()));
                        viewfile2.mostCurrent._classes.AuditTrailFile._write_audit_trail("Change SP - "
                                + sm_count._prod_list[sm_count._this_index].description + "("
                                + sm_count._prod_list[sm_count._this_index].size_desc + ") "
                                + Common.NumberFormat(_fval, 1, 2), false, true, false);
                        // The selling-price record adds the current bar number before the price,
                        // for example "CHGSP", "1234", 2, 2.5 for bar 2.
                        viewfile2.mostCurrent._classes.ChangesFile._write_changes_file(main._outlet_id,
                                BA.ObjectToString(Common.Chr(34)) + "CHGSP" + BA.ObjectToString(Common.Chr(34)) + ", "
                                + BA.ObjectToString(Common.Chr(34)) + sm_count._prod_list[sm_count._this_index].code
                                + BA.ObjectToString(Common.Chr(34)) + ", "
                                + BA.NumberToString(sm_count._current_bar) + ", " + Common.NumberFormat(_fval, 1, 2));
                        viewfile2.mostCurrent._classes.ProductsFile._write_products_file(sm_count._current_bar);
                        sm_count._price_changed = true;
                        viewfile2._new_price = _fval;
                        viewfile2.mostCurrent._btncomment.setVisible(true);
                        viewfile2._comment_visible = true;
                        continue;
                    case 35:
                        state = 36;
                        viewfile2.mostCurrent._btnexit.RequestFocus();
                        viewfile2.mostCurrent._typedtext.setVisible(false);
                        viewfile2.mostCurrent._ime1.HideKeyboard(viewfile2.mostCurrent.activityBA);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 36:
                        state = 37;
                        continue;
                    case 37:
                        state = 40;
                        continue;
                    case 39:
                        state = 40;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Price must be a number"),
                                BA.ObjectToCharSequence("Change Price"), viewfile2.processBA);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 40:
                        state = -1;
                        continue;
                    case 41:
                        state = 12;
                        // States 41 and 42 store the dialog result and return to the branch that
                        // asked.
                        _res = (Integer) result[0];
                        continue;
                    case 42:
                        state = 28;
                        _res = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
        String _message = "";
        int _res = 0;
        viewfile2 parent;

        public ResumableSub_btnDelete_Click(viewfile2 parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _message = "";
                        // The question names the file by its description; the folder markers and
                        // the FTP entry never set one, so it comes from an earlier load or stays
                        // empty.
                        _message = "Are you sure you want to delete the " + viewfile2._filedesc;
                        continue;
                    case 1:
                        state = 8;
                        if (sm_count._number_of_bars > 1) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (viewfile2._file_num != 1 && viewfile2._file_num != 3 && viewfile2._file_num != 6) {
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        // For the per-bar files (1, 3, 6), and only when there is more than one bar,
                        // the confirmation names the current bar.
                        _message = _message + "\n\nfor " + sm_count._bars[sm_count._current_bar];
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        // The question mark comes last, after the optional bar name.
                        _message = _message + " ?";
                        Common.Msgbox2Async(BA.ObjectToCharSequence(_message),
                                BA.ObjectToCharSequence("View File"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), viewfile2.processBA, true);
                        Common.WaitFor("msgbox_result", viewfile2.processBA, this, null);
                        state = 13;
                        return;
                    case 9:
                        state = 12;
                        if (_res == DialogResponse.POSITIVE) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        // Deletes _filename from _my_folder as set by the last load; the list on
                        // screen is not cleared.
                        File.Delete(viewfile2._my_folder, viewfile2._filename);
                        Common.MsgboxAsync(BA.ObjectToCharSequence("File Deleted\n\n" + viewfile2._filename),
                                BA.ObjectToCharSequence("View File"), viewfile2.processBA);
                        continue;
                    case 12:
                        state = -1;
                        continue;
                    case 13:
                        state = 9;
                        _res = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        int _index = 0;
        viewfile2 parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(viewfile2 parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // An empty home folder finishes the activity.
                        if (main._home_folder.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        viewfile2.mostCurrent._activity.Finish();
                        continue;
                    case 4:
                        state = 5;
                        // Views from the ViewFile layout are loaded before the helpers and event
                        // handlers are set up on them.
                        viewfile2.mostCurrent._activity.LoadLayout("ViewFile", viewfile2.mostCurrent.activityBA);
                        viewfile2.mostCurrent._classes.Initialize();
                        viewfile2.mostCurrent._classes.Utils._initialize(viewfile2.processBA,
                                viewfile2.mostCurrent._classes);
                        titles._settitle(viewfile2.mostCurrent.activityBA, viewfile2.mostCurrent._activity,
                                "View File");
                        b4a_scale._initialize(viewfile2.mostCurrent.activityBA);
                        viewfile2.mostCurrent._prod_info.Initialize(viewfile2.mostCurrent.activityBA, "");
                        // The product label sits in the scroll view's panel at a fixed height of
                        // 100000, which leaves room for long product text.
                        viewfile2.mostCurrent._scrollviewprodinfo.getPanel()
                                .AddView(viewfile2.mostCurrent._prod_info.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, viewfile2.mostCurrent.activityBA), 100000);
                        viewfile2.mostCurrent._ime1.Initialize("IME1");
                        // The edit text's action key and keyboard height changes are routed to the
                        // IME1 subs.
                        viewfile2.mostCurrent._ime1.AddHandleActionEvent(viewfile2.mostCurrent._typedtext.getObject(),
                                viewfile2.mostCurrent.activityBA);
                        viewfile2.mostCurrent._ime1.AddHeightChangedEvent(viewfile2.mostCurrent.activityBA);
                        // decimal number input
                        viewfile2.mostCurrent._typedtext.setInputType(12290);
                        viewfile2.mostCurrent._typedtext.setText(BA.ObjectToCharSequence(""));
                        continue;
                    case 5:
                        state = 25;
                        // Product mode applies when another screen has set _viewing_product;
                        // otherwise the screen works as a file viewer.
                        if (sm_count._viewing_product) {
                            state = 7;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 7:
                        state = 8;
                        viewfile2.mostCurrent._fileview.setVisible(false);
                        viewfile2.mostCurrent._prod_info.setVisible(true);
                        viewfile2.mostCurrent._scrollviewprodinfo.setVisible(true);
                        // The product text joins the product info, this audit's counts and the
                        // last audit's counts in that order.
                        viewfile2.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(
                                viewfile2.mostCurrent._classes.Utils._get_prod_info(sm_count._this_index)));
                        viewfile2.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(viewfile2.mostCurrent._prod_info.getText()
                                + viewfile2._get_audit_counts()));
                        viewfile2.mostCurrent._prod_info.setText(BA.ObjectToCharSequence(viewfile2.mostCurrent._prod_info.getText()
                                + viewfile2._get_last_audit_counts()));
                        viewfile2.mostCurrent._prod_info.setTextSize(settingsfile._viewfilefontsize);
                        viewfile2.mostCurrent._prod_info.setHeight(Common.DipToCurrent(100000));
                        viewfile2.mostCurrent._prod_info.setWidth(Common.PerXToCurrent(100.0F,
                                viewfile2.mostCurrent.activityBA));
                        viewfile2.mostCurrent._scrollviewprodinfo.setHeight(Common.PerYToCurrent(100.0F,
                                viewfile2.mostCurrent.activityBA));
                        continue;
                    case 8:
                        state = 11;
                        // Prices can only be changed while the current bar is not 0.
                        if (sm_count._current_bar != 0) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        viewfile2.mostCurrent._btnchangeprice.setVisible(true);
                        continue;
                    case 11:
                        state = 25;
                        viewfile2.mostCurrent._btnbarcodes.setVisible(true);
                        titles._settitle(viewfile2.mostCurrent.activityBA, viewfile2.mostCurrent._activity,
                                "View Product - " + sm_count._prod_list[sm_count._this_index].description);
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 21;
                        // When a file is already displayed the picker is skipped and _file_num
                        // from the earlier choice is loaded again.
                        if (Common.Not(viewfile2._file_displayed)) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        viewfile2.mostCurrent._filelist.Initialize();
                        continue;
                    case 17:
                        state = 20;
                        // Without a chosen outlet (an id, or in the demo a folder), only the two home-folder entries are offered.
                        // Their indexes 0 and 1 are handled by the outlet-id check in the loader.
                        if (main._outlet_id != 0L || main._demo && !main._outlet_folder.equals("")) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        // With an outlet the list has 14 entries, so the index equals the loader's
                        // type, for example "Audit Trail" at 5 loads the audit trail.
                        viewfile2.mostCurrent._filelist.Add("Configuration");
                        viewfile2.mostCurrent._filelist.Add("Products");
                        viewfile2.mostCurrent._filelist.Add("Products Temp");
                        viewfile2.mostCurrent._filelist.Add("Count");
                        viewfile2.mostCurrent._filelist.Add("Changes");
                        viewfile2.mostCurrent._filelist.Add("Audit Trail");
                        viewfile2.mostCurrent._filelist.Add("Count Order");
                        viewfile2.mostCurrent._filelist.Add("Master codes");
                        viewfile2.mostCurrent._filelist.Add("Barcodes");
                        viewfile2.mostCurrent._filelist.Add("Directory");
                        viewfile2.mostCurrent._filelist.Add("Backup Directory");
                        viewfile2.mostCurrent._filelist.Add("AutoBackup Directory");
                        continue;
                    case 20:
                        state = 21;
                        viewfile2.mostCurrent._filelist.Add("Outlet Trail");
                        viewfile2.mostCurrent._filelist.Add("FTP settings");
                        // The picker cannot be cancelled by touching outside; the sub resumes in
                        // state 26 with the chosen index.
                        Common.InputListAsync(viewfile2.mostCurrent._filelist, BA.ObjectToCharSequence("Files"), 0,
                                viewfile2.processBA, false);
                        Common.WaitFor("inputlist_result", viewfile2.processBA, this, null);
                        state = 26;
                        return;
                    case 21:
                        state = 24;
                        // A cancelled picker loads nothing, but the empty list view and delete
                        // button are still shown.
                        if (viewfile2._file_num != DialogResponse.CANCEL) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        // The list is emptied before the loader fills it, and the loader runs on
                        // its own without being waited for here.
                        viewfile2.mostCurrent._string_list.Initialize();
                        viewfile2._load_list_from_file(viewfile2._file_num);
                        continue;
                    case 24:
                        state = 25;
                        viewfile2.mostCurrent._fileview.setVisible(true);
                        viewfile2.mostCurrent._prod_info.setVisible(false);
                        viewfile2.mostCurrent._scrollviewprodinfo.setVisible(false);
                        viewfile2.mostCurrent._btndelete.setVisible(true);
                        continue;
                    case 25:
                        state = -1;
                        continue;
                    case 26:
                        state = 21;
                        // The chosen index is stored in the static field, so a recreated activity
                        // can reload the same file.
                        _index = (Integer) result[0];
                        viewfile2._file_num = _index;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Posted by onResume once the first create has run, so that activity_resume follows a resume
     * of an existing instance.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            viewfile2 current = viewfile2.mostCurrent;
            // The resume is raised only if the instance that posted it is still the current one; a
            // newer or paused instance is skipped.
            if (current != null && current == activity.get()) {
                viewfile2.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (viewfile2) Resume **");
                // Checked again after the log, since mostCurrent may have changed in the meantime.
                if (current != viewfile2.mostCurrent) {
                    return;
                }
                viewfile2.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // Raises activity_keypress; only an explicit false is treated as not consumed.
            Boolean res = (Boolean) viewfile2.processBA.raiseEvent2(viewfile2.this._activity, false, "activity_keypress",
                    false, keyCode);
            if (res != null && !res) {
                // A back key the sub did not consume finishes the activity, and the key counts as
                // handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    viewfile2.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the sender and the event raised is "<name>_click".
            viewfile2.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Runs at most once per onCreate, and not at all while no instance is current.
            if (viewfile2.afterFirstLayout) {
                return;
            }
            if (viewfile2.mostCurrent == null) {
                return;
            }
            // With a layout width of 0 the first layout has not happened yet; it checks again
            // every 5 ms.
            if (viewfile2.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is fixed into the layout parameters before the create sequence
            // runs, so percentage-based positions use the final size.
            viewfile2.mostCurrent.layout.getLayoutParams().height = viewfile2.mostCurrent.layout.getHeight();
            viewfile2.mostCurrent.layout.getLayoutParams().width = viewfile2.mostCurrent.layout.getWidth();
            viewfile2.afterFirstLayout = true;
            viewfile2.mostCurrent.afterFirstLayout();
        }
    }
}
