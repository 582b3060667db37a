/*
 * Plays short audio cues. A failure tone runs as a resumable routine that beeps, sleeps and then
 * releases its Beeper. A success sound loads a wav file from the home folder into a media player
 * that stays alive until the next success call. Key clicks share one static Beeper that is created
 * with the process globals. The key-click setup, beep and release calls each act only while the
 * count-click setting is on, and setup must come before any key beep.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import b4a.example.dateutils;

public class beeps
{
	private static beeps mostCurrent = new beeps();
	/**
	 * Created in _process_globals and given its tone in _key_beep_setup, so it holds no tone until
	 * setup has run with clicks enabled.
	 */
	public static Beeper _keybeeper = null;
	/**
	 * Holds the player from the most recent success sound so that the next call can release it.
	 */
	private static MediaPlayerWrapper _lastmp = null;
	public Common __c = null;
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
 * Every call throws, because all members here are static and there is no instance to return.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
		}public static class ResumableSub_beep_fail extends BA.ResumableSub
	{

	Beeper _b = null;
    beeps parent;
    BA bA;
    public ResumableSub_beep_fail(beeps parent,anywheresoftware.b4a.BA bA) {
        this.parent = parent;
		this.bA=bA;
    }

			   @Override
			   public void resume (BA ba, Object[] result) throws Exception {
					while (true) {
						switch (state) {
							// State -1 means the routine has finished, so any further resume
							// returns at once.
							case -1:
return ;

// The 500 ms sleep matches the first Initialize argument, so the beeper is released only after the
// tone has had that long to play.
case 0:
this.state = -1;
_b = new Beeper();
_b.Initialize((int) (500),(int) (512));
_b.Beep();
Common.Sleep(this.bA,this,500);
this.state = 1;
// resumed here after the sleep
return ;

// Reached when Sleep resumes the routine, and releases the beeper created in state 0.
case 1:
this.state = -1;
_b.Release();
break;
							}
					}									}

	}
/**
 * There is no instance to pass, so parent is null; the process-level BA is used when one exists.
 */
public static void  _beep_fail(final BA ba) throws Exception{
ResumableSub_beep_fail rsub = new ResumableSub_beep_fail(null,ba);
rsub.resume(ba.processBA != null ? ba.processBA : ba, null);
}
public static String  _beep_success(final BA ba,boolean _freq_pref) throws Exception{
anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
// Releasing the earlier player first means at most one success player is held at a time.
if (_lastmp != null) {
_lastmp.Release();
_lastmp = null;
}
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
// The player's events are tied to the "finish_audio" prefix.
_mp.Initialize2(ba.processBA != null ? ba.processBA : ba,"finish_audio");
_mp.SetVolume((float) (1),(float) (1));
_mp.Load(main._home_folder,"me.wav");
_mp.Play();
// The player is kept until the next call, which releases it before loading the sound again.
_lastmp = _mp;
return "";
}
public static String  _key_beep(final BA ba) throws Exception{
if (settingsfile._count_click) { 
_keybeeper.Beep();
 };
return "";
}
public static String  _key_beep_release(final BA ba) throws Exception{
if (settingsfile._count_click) { 
_keybeeper.Release();
 };
return "";
}
public static String  _key_beep_setup(final BA ba) throws Exception{
if (settingsfile._count_click) { 
_keybeeper.Initialize((int) (75),(int) (768));
 };
return "";
}
public static String  _process_globals() throws Exception{
_keybeeper = new anywheresoftware.b4a.audio.Beeper();
return "";
}
/**
 * Each call builds a new Beeper with a 100 and 1768 tone, separate from the shared key beeper.
 */
public static String  _ss_beep_success(final BA ba) throws Exception{
anywheresoftware.b4a.audio.Beeper _mbeeper = null;
_mbeeper = new anywheresoftware.b4a.audio.Beeper();
_mbeeper.Initialize((int) (100),(int) (1768));
_mbeeper.Beep();
return "";
}
}
