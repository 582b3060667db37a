/*
 * Runs the device licence check for the app and keeps its state on internal storage. An 8-digit
 * device id is taken from g.dat, or from a broadcast reply read through intentlistener when
 * main._doing_food is set, or else made from random UUIDs. Client and user ids are read from h.dat
 * or typed in, and the stored last-run ("lr") and next check-in ("lc") dates decide whether an
 * online check-in is needed. Check_Security is the entry point and waits in turn on GetDeviceId,
 * get_ids and checkin; checkin waits on server_ping, http_checkin and processCheckin, which
 * rewrites h.dat and "lc". _initialize must run first, because it sets _classes and loads
 * _nextcheckindate.
 */
package gtl.stockmatedemo;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class newsecurity extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only once per instance and loads the static htSubs table only once per class,
     * then runs class_globals by reflection in shell mode or through raiseEvent2 otherwise. Each
     * call reruns class_globals, so any repeat call resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.newsecurity");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", newsecurity.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Four-character user id: typed in by get_ids, decoded from h.dat by _read_auth_file, and sent as
 * parameter "b" of the check-in request.
 */
public String _userid = "";
/**
 * Four-character client id, kept the same way as _userid and sent as parameter "a"; "0000" stands
 * for not set.
 */
public String _clientid = "";
/**
 * Decimal digits of the device id, normally 8 of them, or "0" when none could be found. Its first
 * digits index the tables in _p and give the feature offset in _encodefeatures and
 * _decodefeatures.
 */
public String _deviceid = "";
/**
 * Expiry in ticks, set by processCheckin from the server's date field.
 */
public long _expirydate = 0L;
/**
 * Milliseconds by which the device must have checked in online. It is loaded from "lc" in
 * _initialize and updated, together with the file, by _setnextcheckindate.
 */
public long _nextcheckindate = 0L;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public gtl.stockmatedemo.b4xdialog _dialog = null;
public String _customername = "";
/**
 * Feature letters from the server with any "X" removed, stored in h.dat through _encodefeatures.
 */
public String _features = "";
public boolean _authorised = false;
/**
 * Set to true once the server returns a non-empty reply without an SSL failure, and set to false
 * by result code "9". After a failed check-in, checkin reads it to decide whether to move the next
 * check-in back.
 */
public boolean _online = false;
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
public gtl.stockmatedemo.viewfile _viewfile = null;
public gtl.stockmatedemo.viewfile2 _viewfile2 = null;
public gtl.stockmatedemo.httputils2service _httputils2service = null;
public gtl.stockmatedemo.xuiviewsutils _xuiviewsutils = null;
/**
 * State machine behind _check_security. Each WaitFor returns from resume, and the next call
 * continues at the state that copies result[0] into a local, for example 52 for the device id.
 */
public static class ResumableSub_Check_Security extends BA.ResumableSub {
public ResumableSub_Check_Security(gtl.stockmatedemo.newsecurity parent) {
this.parent = parent;
}
gtl.stockmatedemo.newsecurity parent;
String _dev_id = "";
long _dev_id_dec = 0L;
boolean _force = false;
boolean _silent = false;
int _res = 0;
boolean _result2 = false;
boolean _result3 = false;
String _result = "";
int _x = 0;
long _lastrun = 0L;
long _diff = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_dev_id = "";
_dev_id_dec = 0L;
_force = false;
_silent = false;
_res = 0;
_result2 = false;
_result3 = false;
// Cleared before any lookup, so the shared flag stays false on every early return.
main._authorised = false;
// Waits for _getdeviceid; its string comes back in state 52 as _result.
Common.WaitFor("complete", ba, this, parent._getdeviceid());
this.state = 52;
return;

case 1:
this.state = 14;
// In food mode, a missing broadcast reply leaves the id as "0". That has length 1, fewer than 8,
// so the error path runs instead of the numeric parse.
if (_result.length()<8 && main._doing_food) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
// After this dialog closes, a POSITIVE answer returns false. Any other answer goes on to the
// run-date checks (state 14) without device or client ids.
Common.Msgbox2Async(BA.ObjectToCharSequence("Couldn't communicate with StockMate Liquor"+"\n"+"Ensure it is running then open StockMate Food again"),BA.ObjectToCharSequence("Error"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) null),ba,true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 53;
return;

case 4:
this.state = 7;
if (_res==DialogResponse.POSITIVE) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this,false);
return;

case 7:
this.state = 14;
break;

case 9:
this.state = 10;
_dev_id = _result;
// The id holds only digits, so the parse works; for example "40312345" becomes 40312345. The same
// number, turned back into text, goes to starter._deviceid.
_dev_id_dec = (long)(Double.parseDouble(_dev_id));
main._my_deviceid = _dev_id_dec;
starter._deviceid = BA.NumberToString(_dev_id_dec);
// get_ids returns false when ids are missing or refused, and state 55 then ends the whole check
// with false after the message.
Common.WaitFor("complete", ba, this, parent._get_ids());
this.state = 54;
return;

case 10:
this.state = 13;
if (Common.Not(_result2)) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence("Please contact Acme Systems to complete authorisation of this device"),BA.ObjectToCharSequence("Error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 55;
return;

case 13:
this.state = 14;
break;

case 14:
this.state = 41;
// First run means no "lr" file exists. The file is written and every date test is skipped, so the
// flow goes straight to the connectivity check in state 41.
if (parent._isfirstrun()) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 41;
parent._setlastrundate();
break;

case 18:
this.state = 19;
_lastrun = parent._getlastrundate();
break;

case 19:
this.state = 40;
// A last-run time later than the clock means the date was moved back. State 56 then sets the next
// check-in to 0 and makes the check-in forced and not silent.
if (_lastrun>DateTime.getNow()) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 40;
Common.Msgbox2Async(BA.ObjectToCharSequence("The date on the device has been altered since StockMate was last authorised."+"\n"+"\n"+"Your authorisation will need to be verified online."),BA.ObjectToCharSequence("Info"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) null),ba,true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 56;
return;

case 23:
this.state = 24;
parent._setlastrundate();
_diff = 0L;
// _diff counts days left before the check-in is due. More than 7 runs a silent check, 1 to 7 warns
// when offline, and 0 or less asks for verification now and forces the check-in (state 58).
_diff = parent._classes.Utils._daysdiff(parent._nextcheckindate,parent._classes.Utils._datenow());
break;

case 24:
this.state = 39;
if (_diff>7L) { 
this.state = 26;
}else {
this.state = 28;
}
break;

case 26:
this.state = 39;
// With more than a week left, any check-in made now shows no progress dialog.
_silent = true;
break;

case 28:
this.state = 29;
break;

case 29:
this.state = 38;
if (_diff>0L) { 
this.state = 31;
}else {
this.state = 37;
}
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 35;
// The warning with the day count appears only when offline; if connected, the check-in just runs,
// not silently.
if (Common.Not(parent._isconnected())) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
Common.MsgboxAsync(BA.ObjectToCharSequence("Your authorisation needs to be verified online in the next "+BA.NumberToString(_diff)+" days.\nThis will happen automatically if your device has internet access when you run StockMate."),BA.ObjectToCharSequence("Authorisation"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 57;
return;

case 35:
this.state = 38;
_silent = false;
break;

case 37:
this.state = 38;
Common.MsgboxAsync(BA.ObjectToCharSequence("Your authorisation needs to be verified online now."+"\n"+"This will happen automatically if your device has internet access when you run StockMate."),BA.ObjectToCharSequence("Authorisation"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 58;
return;

case 38:
this.state = 39;
break;

case 39:
this.state = 40;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 44;
// A forced check-in runs even when offline. checkin then sees no ping, and because it is required
// it returns false.
if (parent._isconnected() || _force) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
Common.WaitFor("complete", ba, this, parent._checkin(_force,_silent));
this.state = 59;
return;

case 44:
this.state = 51;
// _result3 is false either because no check-in ran (offline and not forced) or because checkin
// returned false; the grace test below can still accept the device.
if (Common.Not(_result3)) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 50;
// a next check-in date no more than one day in the past is still accepted
if (parent._nextcheckindate>=DateTime.getNow()-86400000L) { 
this.state = 49;
}
break;

case 49:
this.state = 50;
_result3 = true;
break;

case 50:
this.state = 51;
break;

case 51:
this.state = -1;
// Final result: true when the check-in succeeded or the stored date is within the grace window.
Common.ReturnFromResumableSub(this,_result3);
return;

case 52:
this.state = 1;
_result = (String) result[0];
break;

case 53:
this.state = 4;
_res = (Integer) result[0];
break;

case 54:
this.state = 10;
_result2 = (Boolean) result[0];
break;

// The user has closed the "contact support" message after get_ids failed, so the check ends here
// with false.
case 55:
this.state = 13;
_x = (Integer) result[0];
Common.ReturnFromResumableSub(this,false);
return;

// Setting the next check-in to 0 makes it overdue, so the grace test in state 47 cannot pass
// unless the forced check-in succeeds.
case 56:
this.state = 40;
_res = (Integer) result[0];
parent._setnextcheckindate(0L,0L);
_force = true;
_silent = false;
break;

case 57:
this.state = 35;
_x = (Integer) result[0];
break;

// With no days left, the check-in is forced and must succeed online unless the grace window
// applies.
case 58:
this.state = 38;
_x = (Integer) result[0];
_silent = false;
_force = true;
break;

case 59:
this.state = 44;
_result3 = (Boolean) result[0];
break;

default:
break;
			}
		}
	}
}
/**
 * State machine behind _checkin. _force makes the check required; _silent hides the progress
 * dialog and some messages and picks a smaller table of result codes.
 */
public static class ResumableSub_checkin extends BA.ResumableSub {
public ResumableSub_checkin(gtl.stockmatedemo.newsecurity parent,boolean _force,boolean _silent) {
this.parent = parent;
this._force = _force;
this._silent = _silent;
}
gtl.stockmatedemo.newsecurity parent;
boolean _force;
boolean _silent;
boolean _required = false;
boolean _success = false;
boolean _ping_result = false;
String _responsetext = "";
String _rcode = "";
int _x = 0;
Common.ResumableSubWrapper _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// A required check fails when the server cannot be reached; a check that is not required counts as
// a success offline (states 71 and 73).
_required = _force;
_success = false;
_ping_result = false;
break;

case 1:
this.state = 6;
if (Common.Not(_silent)) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
// Shown only when not silent; ProgressDialogHide in state 89 runs on every exit path.
Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Checking authorisation"));
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// The server is pinged only when the device reports a network; otherwise the flow goes straight to
// the unreachable-server branch (state 65).
if (parent._isconnected()) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
Common.WaitFor("complete", ba, this, parent._server_ping());
this.state = 90;
return;

case 11:
this.state = 12;
_ping_result = false;
break;

case 12:
this.state = 13;
_required = _required || _force;
break;

case 13:
this.state = 75;
if (_ping_result) { 
this.state = 15;
}else {
this.state = 65;
}
break;

case 15:
this.state = 16;
_responsetext = "";
// http_checkin gives back the response body, or "" when the job failed. State 91 stores it and
// clears _rcode.
Common.WaitFor("complete", ba, this, parent._http_checkin(_required));
this.state = 91;
return;

case 16:
this.state = 63;
// An empty reply shows a message only when not silent or when required. A reply that contains the
// SSL handshake marker gets the device-date message and sets success to false in state 93.
if (_responsetext.length()==0) { 
this.state = 18;
}else if(_responsetext.contains("SSLHandshakeException")) { 
this.state = 24;
}else {
this.state = 26;
}
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
if (Common.Not(_silent) || _required) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid response from authorisation server. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 92;
return;

case 22:
this.state = 63;
break;

case 24:
this.state = 63;
Common.MsgboxAsync(BA.ObjectToCharSequence("The date on your device is incorrect. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 93;
return;

case 26:
this.state = 27;
// The first character of the reply is the result code; the rest is split by processCheckin.
_rcode = _responsetext.substring(0,1);
break;

case 27:
this.state = 62;
// Both branches set _online. The silent branch knows codes "0", "5", "2" and "3", and any other
// code means failure. The non-silent branch knows "0"–"6" and "9", and any other code leaves
// _success false.
if (_silent) { 
this.state = 29;
}else {
this.state = 43;
}
break;

case 29:
this.state = 30;
parent._online = true;
break;

case 30:
this.state = 41;
// switchObjectToInt returns the index of the match in the list, or -1. For example "5" gives 1,
// which goes to the expiry message in state 34.
switch (BA.switchObjectToInt(_rcode,"0","5","2","3")) {
case 0:
this.state = 32;
break;
case 1:
this.state = 34;
break;
case 2:
this.state = 36;
break;
case 3:
this.state = 38;
break;
default:
this.state = 40;
break;
}
break;

case 32:
this.state = 41;
_rs = new Common.ResumableSubWrapper();
// Code "0" means accepted; processCheckin checks the key and dates and its boolean becomes
// _success in state 94.
_rs = parent._processcheckin(_responsetext,_silent,_required);
Common.WaitFor("complete", ba, this, _rs);
this.state = 94;
return;

case 34:
this.state = 41;
_success = false;
Common.MsgboxAsync(BA.ObjectToCharSequence("Authorisation has expired. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 95;
return;

case 36:
this.state = 41;
Common.MsgboxAsync(BA.ObjectToCharSequence("Device not authorised. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 96;
return;

case 38:
this.state = 41;
Common.MsgboxAsync(BA.ObjectToCharSequence("Hardware ID not authorised. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 97;
return;

case 40:
this.state = 41;
_success = false;
break;

case 41:
this.state = 62;
break;

case 43:
this.state = 44;
parent._online = true;
break;

case 44:
this.state = 61;
// Same index mapping over a longer list: "9" is at index 7, so it goes to state 60, which reports
// a server error and clears _online.
switch (BA.switchObjectToInt(_rcode,"0","1","2","3","4","5","6","9")) {
case 0:
this.state = 46;
break;
case 1:
this.state = 48;
break;
case 2:
this.state = 50;
break;
case 3:
this.state = 52;
break;
case 4:
this.state = 54;
break;
case 5:
this.state = 56;
break;
case 6:
this.state = 58;
break;
case 7:
this.state = 60;
break;
default:
break;
}
break;

case 46:
this.state = 61;
_rs = new Common.ResumableSubWrapper();
_rs = parent._processcheckin(_responsetext,_silent,_required);
Common.WaitFor("complete", ba, this, _rs);
this.state = 98;
return;

case 48:
this.state = 61;
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid authorisation request. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 99;
return;

case 50:
this.state = 61;
Common.MsgboxAsync(BA.ObjectToCharSequence("Device not authorised. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 100;
return;

case 52:
this.state = 61;
Common.MsgboxAsync(BA.ObjectToCharSequence("Hardware ID not authorised. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 101;
return;

case 54:
this.state = 61;
Common.MsgboxAsync(BA.ObjectToCharSequence("Multiple authorisations for this user id. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 102;
return;

case 56:
this.state = 61;
Common.MsgboxAsync(BA.ObjectToCharSequence("Authorisation has expired. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 103;
return;

case 58:
this.state = 61;
Common.MsgboxAsync(BA.ObjectToCharSequence("The date on your device is incorrect. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 104;
return;

case 60:
this.state = 61;
Common.MsgboxAsync(BA.ObjectToCharSequence("System error on Acme authorisation server. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
// Cleared before the wait, so the failure handling in state 80 sees _online false and resets the
// next check-in only when the check is required.
parent._online = false;
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 105;
return;

case 61:
this.state = 62;
break;

case 62:
this.state = 63;
break;

case 63:
this.state = 75;
break;

case 65:
this.state = 66;
break;

case 66:
this.state = 69;
if (Common.Not(_silent)) { 
this.state = 68;
}
break;

case 68:
this.state = 69;
// No connection: a message unless silent, then state 69 decides the result from _required alone.
Common.MsgboxAsync(BA.ObjectToCharSequence("Could not connect to the authorisation server. Check your internet connection and try again."),BA.ObjectToCharSequence("Error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 106;
return;

case 69:
this.state = 74;
if (_required) { 
this.state = 71;
}else {
this.state = 73;
}
break;

case 71:
this.state = 74;
_success = false;
break;

case 73:
this.state = 74;
_success = true;
break;

case 74:
this.state = 75;
break;

case 75:
this.state = 84;
if (_success) { 
this.state = 77;
}else {
this.state = 79;
}
break;

case 77:
this.state = 84;
// A successful check-in renews the last-run date, which later detects a clock moved back.
parent._setlastrundate();
break;

case 79:
this.state = 80;
break;

case 80:
this.state = 83;
// The condition reduces to _online || _required. Any failure after the server answered, or a
// required check that could not reach it, moves the next check-in to one day before now.
if ((Common.Not(parent._online) && _required) || parent._online) { 
this.state = 82;
}
break;

case 82:
this.state = 83;
parent._setnextcheckindate(parent._classes.Utils._datenow(),-1L);
break;

case 83:
this.state = 84;
break;

case 84:
this.state = 89;
// Even a success is turned into failure when the next check-in is already before now. This
// happens, for example, when processCheckin set it to an expiry time earlier today.
if (parent._nextcheckindate<parent._classes.Utils._datenow()) { 
this.state = 86;
}
break;

case 86:
this.state = 89;
_success = false;
break;

case 89:
this.state = -1;
Common.ProgressDialogHide();
Common.ReturnFromResumableSub(this,_success);
return;

case 90:
this.state = 12;
_ping_result = (Boolean) result[0];
break;

case 91:
this.state = 16;
_responsetext = (String) result[0];
_rcode = "";
break;

case 92:
this.state = 22;
_x = (Integer) result[0];
break;

case 93:
this.state = 63;
_x = (Integer) result[0];
_success = false;
break;

case 94:
this.state = 41;
_success = (Boolean) result[0];
break;

case 95:
this.state = 41;
_x = (Integer) result[0];
break;

case 96:
this.state = 41;
_x = (Integer) result[0];
break;

case 97:
this.state = 41;
_x = (Integer) result[0];
break;

case 98:
this.state = 61;
_success = (Boolean) result[0];
break;

case 99:
this.state = 61;
_x = (Integer) result[0];
break;

case 100:
this.state = 61;
_x = (Integer) result[0];
break;

case 101:
this.state = 61;
_x = (Integer) result[0];
break;

case 102:
this.state = 61;
_x = (Integer) result[0];
break;

case 103:
this.state = 61;
_x = (Integer) result[0];
break;

case 104:
this.state = 61;
_x = (Integer) result[0];
break;

case 105:
this.state = 61;
_x = (Integer) result[0];
break;

case 106:
this.state = 69;
_x = (Integer) result[0];
break;

default:
break;
			}
		}
	}
}
/**
 * State machine behind _getdeviceid. It returns the device id as a string, using the stored g.dat,
 * a broadcast reply in food mode, or a new random id.
 */
public static class ResumableSub_GetDeviceId extends BA.ResumableSub {
public ResumableSub_GetDeviceId(gtl.stockmatedemo.newsecurity parent) {
this.parent = parent;
}
gtl.stockmatedemo.newsecurity parent;
anywheresoftware.b4a.phone.Phone _ph = null;
boolean _reload = false;
String _app_storage = "";
String _filename = "";
String _guid = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _line = "";
anywheresoftware.b4a.objects.IntentWrapper _in = null;
int _seconds = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
boolean _done = false;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
int step27;
int limit27;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_ph = new anywheresoftware.b4a.phone.Phone();
_reload = false;
_app_storage = File.getDirInternal();
// Starts as "0", which is the value returned in food mode when no reply arrives and no valid
// stored id exists.
parent._deviceid = "0";
_filename = "g.dat";
_guid = "";
break;

case 1:
this.state = 10;
if (File.Exists(_app_storage,_filename)) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize(File.OpenInput(_app_storage,_filename).getObject());
_line = _tr.ReadLine();
// g.dat holds the full UUID text. Keeping only its digits and taking the first 8 gives back the
// same id that was chosen when the file was written.
parent._deviceid = parent._remove_letters(_line).substring(0,8);
_tr.Close();
break;

case 4:
this.state = 7;
if (parent._deviceid.length()<8) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_reload = true;
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
_reload = true;
break;

case 10:
this.state = 41;
if (_reload) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 40;
// In food mode the id comes from another app, which is asked by a broadcast intent; the reply is
// expected in intentlistener._deviceid.
if (main._doing_food) { 
this.state = 15;
}else {
this.state = 25;
}
break;

case 15:
this.state = 16;
Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Getting device info"));
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("gtl.stockmate.REQUESTID","");
_in.PutExtra("GetSettings","True");
_ph.SendBroadcastIntent(_in.getObject());
_seconds = 0;
break;

// Loop over _seconds from 0 to 2 inclusive, so three passes. Each pass sleeps 1 s only while no
// reply has come, so the wait lasts about 3 s at most.
case 16:
this.state = 23;
step27 = 1;
limit27 = 2;
_seconds = 0;
this.state = 42;
break;

case 42:
this.state = 23;
if ((step27 > 0 && _seconds <= limit27) || (step27 < 0 && _seconds >= limit27)) this.state = 18;
break;

case 43:
this.state = 42;
_seconds = _seconds + step27;
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
if (intentlistener._deviceid==0L) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
Common.Sleep(ba,this,1000);
this.state = 44;
return;

case 44:
this.state = 22;
break;

case 22:
this.state = 43;
break;

case 23:
this.state = 40;
// An id still at 0 becomes "0" here, which Check_Security rejects because it is shorter than 8
// characters. No g.dat is written on this path.
parent._deviceid = BA.NumberToString(intentlistener._deviceid);
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 31;
// Any stale g.dat is deleted before a new id is generated.
if (File.Exists(_app_storage,_filename)) { 
this.state = 28;
}
break;

case 28:
this.state = 31;
File.Delete(_app_storage,_filename);
break;

case 31:
this.state = 32;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_done = false;
break;

case 32:
this.state = 39;
if (Common.Not(_done)) {
this.state = 34;
}
break;

case 34:
this.state = 35;
// a fresh UUID on every pass until one yields a usable device id
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[]) null,(String[]) null);
_guid = BA.ObjectToString(_r.RunMethod("toString"));
parent._deviceid = parent._remove_letters(_guid);
break;

case 35:
this.state = 38;
// Needs at least 8 digits and a first digit other than "0". A leading zero would be lost when
// Check_Security turns the id into a number and back into text, so the stored digits would no
// longer match.
if (parent._deviceid.length()>=8 && parent._deviceid.charAt(0)!=BA.ObjectToChar("0")) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
parent._deviceid = parent._deviceid.substring(0,8);
_done = true;
break;

case 38:
this.state = 32;
break;

case 39:
this.state = 40;
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize(File.OpenOutput(_app_storage,_filename,false).getObject());
// The whole UUID is written, not the 8 digits, so the next run rebuilds the same id through
// _remove_letters.
_tw.WriteLine(_guid);
_tw.Close();
break;

case 40:
this.state = 41;
Common.ProgressDialogHide();
break;

case 41:
this.state = -1;
// Returns the id in all cases. In food mode with no reply it is "0".
Common.ReturnFromResumableSub(this,parent._deviceid);
return;

default:
break;
			}
		}
	}
}
/**
 * State machine behind _get_ids. It returns true when h.dat already holds ids, in food mode, or
 * after valid ids are typed in and saved; it returns false on cancel or on "No".
 */
public static class ResumableSub_get_ids extends BA.ResumableSub {
public ResumableSub_get_ids(gtl.stockmatedemo.newsecurity parent) {
this.parent = parent;
}
gtl.stockmatedemo.newsecurity parent;
int _result3 = 0;
gtl.stockmatedemo.b4xinputtemplate _input = null;
boolean _done = false;
anywheresoftware.b4a.objects.IME _ime1 = null;
int _result4 = 0;
int _res = 0;
int _result5 = 0;
int _result6 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 56;
// A readable h.dat with four lines also loads client, user, name and features into the fields.
if (parent._read_auth_file()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 56;
Common.ReturnFromResumableSub(this,true);
return;

case 5:
this.state = 6;
break;

case 6:
this.state = 55;
// In food mode nothing is asked, and the flow ends in state 56 returning true even with no ids
// loaded.
if (main._doing_food) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 8:
this.state = 55;
break;

case 10:
this.state = 11;
Common.Msgbox2Async(BA.ObjectToCharSequence("Device ID is "+BA.NumberToString(main._my_deviceid)+"\n\nClient ID and User ID are not set. Set them now?"),BA.ObjectToCharSequence("Authorisation"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) null),ba,true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 57;
return;

case 11:
this.state = 54;
if (_result3==DialogResponse.POSITIVE) { 
this.state = 13;
}else {
this.state = 53;
}
break;

case 13:
this.state = 14;
// New ids set the next check-in to a day before now, so Check_Security finds it overdue and forces
// an online check-in.
parent._setnextcheckindate(parent._classes.Utils._datenow(),-1L);
_input = new gtl.stockmatedemo.b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText(BA.ObjectToCharSequence("Enter Client ID  (4 digit number)"));
_input._configurefornumbers(true,false);
_input._textfield1.SetColorAndBorder(_input._textfield1.getColor(),Common.DipToCurrent(2),Colors.White,Common.DipToCurrent(2));
_done = false;
// "0000" marks not-set until a valid entry replaces it.
parent._clientid = "0000";
break;

case 14:
this.state = 29;
if (Common.Not(_done)) {
this.state = 16;
}
break;

case 16:
this.state = 17;
_ime1 = new anywheresoftware.b4a.objects.IME();
_ime1.Initialize("ime1");
// The keyboard is opened, and a 100 ms pause comes before the dialog is shown.
_ime1.ShowKeyboard((View) _input._textfield1.getObject());
Common.Sleep(ba,this,100);
this.state = 58;
return;

case 58:
this.state = 17;
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_input,"OK","","CANCEL"));
this.state = 59;
return;

case 59:
this.state = 17;
_result4 = (Integer) result[0];
break;

case 17:
this.state = 28;
if (_result4==parent._xui.DialogResponse_Positive) { 
this.state = 19;
}else {
this.state = 27;
}
break;

case 19:
this.state = 20;
parent._clientid = _input._text;
break;

case 20:
this.state = 25;
// Must be numeric, between 1 and 9999, and exactly four characters. For example "0042" passes
// (value 42), "42" fails the length test and "0000" fails the >0 test.
if (Common.IsNumber(parent._clientid) && Double.parseDouble(parent._clientid)>0.0 && Double.parseDouble(parent._clientid)<10000.0 && parent._clientid.length()==4) { 
this.state = 22;
}else {
this.state = 24;
}
break;

case 22:
this.state = 25;
_done = true;
break;

case 24:
this.state = 25;
Common.MsgboxAsync(BA.ObjectToCharSequence("Client ID must be a four digit number"),BA.ObjectToCharSequence("Error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 60;
return;

case 60:
this.state = 25;
_res = (Integer) result[0];
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
// Cancel resets the id and returns false at once; the loop does not continue.
parent._clientid = "0000";
_done = true;
Common.ReturnFromResumableSub(this,false);
return;

case 28:
this.state = 14;
break;

case 29:
this.state = 48;
// The client loop ends only through a valid entry, since cancel has already returned, so the id is
// above 0 here.
if (Double.parseDouble(parent._clientid)>0.0) { 
this.state = 31;
}
break;

case 31:
this.state = 32;
parent._userid = "0000";
_done = false;
break;

case 32:
this.state = 47;
if (Common.Not(_done)) {
this.state = 34;
}
break;

case 34:
this.state = 35;
_input._lbltitle.setText(BA.ObjectToCharSequence("Enter User ID (4 digit number)"));
// Cleared so that the user id prompt does not start with the client id already typed.
_input._text = "";
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_input,"OK","","CANCEL"));
this.state = 61;
return;

case 61:
this.state = 35;
_result5 = (Integer) result[0];
break;

case 35:
this.state = 46;
if (_result5==parent._xui.DialogResponse_Positive) { 
this.state = 37;
}else {
this.state = 45;
}
break;

case 37:
this.state = 38;
parent._userid = _input._text;
break;

case 38:
this.state = 43;
if (Common.IsNumber(parent._userid) && Double.parseDouble(parent._userid)>0.0 && Double.parseDouble(parent._userid)<10000.0 && parent._userid.length()==4) { 
this.state = 40;
}else {
this.state = 42;
}
break;

case 40:
this.state = 43;
_done = true;
break;

case 42:
this.state = 43;
Common.MsgboxAsync(BA.ObjectToCharSequence("User ID must be a four digit number"),BA.ObjectToCharSequence("Error"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 62;
return;

case 62:
this.state = 43;
_res = (Integer) result[0];
break;

case 43:
this.state = 46;
break;

case 45:
this.state = 46;
parent._userid = "0000";
_done = true;
Common.ReturnFromResumableSub(this,false);
return;

case 46:
this.state = 32;
break;

case 47:
this.state = 48;
break;

case 48:
this.state = 51;
// With both ids valid, h.dat is written, with "Not authorised" as the name while none is known,
// and the sub returns true.
if (Double.parseDouble(parent._userid)>0.0 && Double.parseDouble(parent._clientid)>0.0) { 
this.state = 50;
}
break;

case 50:
this.state = 51;
parent._write_auth_file();
Common.ReturnFromResumableSub(this,true);
return;

case 51:
this.state = 54;
break;

case 53:
this.state = 54;
// The user chose "No": the device id is shown so it can be quoted, and then the sub returns false
// in state 63.
Common.MsgboxAsync(BA.ObjectToCharSequence("Please contact Acme Systems and quote device ID "+parent._deviceid+" to complete authorisation."),BA.ObjectToCharSequence("Authorisation"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 63;
return;

case 63:
this.state = 54;
_result6 = (Integer) result[0];
Common.ReturnFromResumableSub(this,false);
return;

case 54:
this.state = 55;
break;

case 55:
this.state = 56;
break;

case 56:
this.state = -1;
Common.ReturnFromResumableSub(this,true);
return;

case 57:
this.state = 11;
_result3 = (Integer) result[0];
break;

default:
break;
			}
		}
	}
}
/**
 * State machine behind _http_checkin. It sends the ids to the check-in script and returns the body
 * text, or "" when the job fails.
 */
public static class ResumableSub_http_checkin extends BA.ResumableSub {
public ResumableSub_http_checkin(gtl.stockmatedemo.newsecurity parent,boolean _required) {
this.parent = parent;
this._required = _required;
}
gtl.stockmatedemo.newsecurity parent;
boolean _required;
String _result = "";
String _body = "";
gtl.stockmatedemo.httpjob _j = null;
String _datestr = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_result = "";
_body = "";
_j = new gtl.stockmatedemo.httpjob();
_j._initialize(ba,"",parent);
// Builds year-month-day with two-digit month and day; for example month 3 is padded to "03".
_datestr = BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+"-"+parent._classes.Utils._padleft(BA.NumberToString(DateTime.GetMonth(DateTime.getNow())),2,"0")+"-"+parent._classes.Utils._padleft(BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())),2,BA.NumberToString(0));
// Query parameters: a is the client id, b the user id, c the device id, d the key from _p for the
// device id, and e today's date. processCheckin later compares the returned key with the same _p
// value.
_body = "a="+parent._clientid+"&b="+parent._userid+"&c="+parent._deviceid+"&d="+parent._p(parent._deviceid)+"&e="+_datestr;
break;

case 1:
this.state = 6;
// Test mode uses the test script, logs its address and shows a notice that is not waited for.
if (parent._classes.Utils._usetestcheckin()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_j._download(main._scripturl+"test/checkin.php?"+_body);
Common.LogImpl("143646987",main._scripturl+"test/checkin.php",0);
Common.MsgboxAsync(BA.ObjectToCharSequence("You are in TEST mode"),BA.ObjectToCharSequence("Info"),ba);
break;

case 5:
this.state = 6;
_j._download(main._scripturl+"checkin.php?"+_body);
break;

case 6:
this.state = 11;
// A required check gets a 10 s timeout and an optional one 3 s, set on the request that _download
// just prepared.
if (_required) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 8:
this.state = 11;
_j._getrequest().setTimeout(10000);
break;

case 10:
this.state = 11;
_j._getrequest().setTimeout(3000);
break;

case 11:
this.state = 12;
Common.WaitFor("jobdone", ba, this, _j);
this.state = 16;
return;

case 16:
this.state = 12;
_j = (gtl.stockmatedemo.httpjob) result[0];
break;

case 12:
this.state = 15;
// On failure _result stays "", which checkin reports as an invalid response.
if (_j._success) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
_result = _j._getstring();
break;

case 15:
this.state = -1;
// The job is released on both outcomes, before the result is returned.
_j._release();
Common.ReturnFromResumableSub(this,_result);
return;

default:
break;
			}
		}
	}
}
/**
 * State machine behind _processcheckin. It parses a reply with result code "0", checks the key,
 * sets expiry, features, update flag and next check-in, and saves h.dat.
 */
public static class ResumableSub_processCheckin extends BA.ResumableSub {
public ResumableSub_processCheckin(gtl.stockmatedemo.newsecurity parent,String _inputstr,boolean _silent,boolean _required) {
this.parent = parent;
this._inputstr = _inputstr;
this._silent = _silent;
this._required = _required;
}
gtl.stockmatedemo.newsecurity parent;
String _inputstr;
boolean _silent;
boolean _required;
String[] _response = null;
String _cname = "";
String _key = "";
String _datestr = "";
long _expirydatenum = 0L;
boolean _success = false;
long _daysleft = 0L;
int _x = 0;
String _latestversion = "";
String _thisversion = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_response = new String[0];
Arrays.fill(_response,"");
_cname = "";
_key = "";
_datestr = "";
_expirydatenum = 0L;
// Success starts as !_required. A key mismatch therefore still succeeds for a check that is not
// required, and fails for a required one.
_success = Common.Not(_required);
// Fields are split on "!#!": [1] expiry date, [2] customer name, [3] key, [4] features, [5] latest
// version. The reply needs at least six fields, or the indexing below throws.
_response = Regex.Split("!#!",_inputstr);
_datestr = _response[1];
break;

case 1:
this.state = 6;
// This date from the server is treated as a much later expiry, "2100-01-01".
if ((_datestr).equals("2030-01-01")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_expirydatenum = parent._classes.Utils._dateconvert("2100-01-01","yyyy-MM-dd");
break;

case 5:
this.state = 6;
_expirydatenum = parent._classes.Utils._dateconvert(_datestr,"yyyy-MM-dd");
break;

case 6:
this.state = 7;
parent._expirydate = _expirydatenum;
// Days from now until expiry. Below 0 it is expired, 0–6 shows a warning, and 0 itself means it
// expires today.
_daysleft = parent._classes.Utils._daysdiff(_expirydatenum,parent._classes.Utils._datenow());
break;

case 7:
this.state = 22;
if (_daysleft<0L) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 22;
// The expired message is not waited for. The flow goes straight on, and state 55 later fails the
// check for a valid key.
Common.MsgboxAsync(BA.ObjectToCharSequence("Your StockMate authorisation has expired. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 21;
if (_daysleft<7L) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 20;
if (_daysleft>0L) { 
this.state = 17;
}else {
this.state = 19;
}
break;

case 17:
this.state = 20;
Common.MsgboxAsync(BA.ObjectToCharSequence("Your StockMate authorisation will expire on "+parent._classes.Utils._tickstodate(parent._expirydate,"d MMM yyyy")+".\nPlease contact Acme Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 64;
return;

case 64:
this.state = 20;
_x = (Integer) result[0];
break;

case 19:
this.state = 20;
Common.MsgboxAsync(BA.ObjectToCharSequence("Your StockMate authorisation will expire TODAY !!!"+"\n"+"Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 65;
return;

case 65:
this.state = 20;
_x = (Integer) result[0];
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 23;
_cname = _response[2];
_key = _response[3];
parent._features = _response[4];
_latestversion = "";
// Only the first character of each version is compared, as text; for example "3" against "2" sets
// main._updateavailable to true.
_latestversion = _response[5].substring(0,1);
_thisversion = "";
_thisversion = main._minorversion.substring(0,1);
break;

case 23:
this.state = 30;
if ((_latestversion).compareTo(_thisversion)>0) { 
this.state = 25;
}else {
this.state = 27;
}
break;

case 25:
this.state = 30;
main._updateavailable = true;
break;

case 27:
this.state = 30;
main._updateavailable = false;
break;

case 30:
this.state = 31;
// "X" ends the encoded feature block in h.dat, so it is removed before saving.
parent._features = parent._features.replace("X","");
break;

case 31:
this.state = 36;
// A blank name from the server leaves _customername as it was; only the local copy becomes " ".
if ((_cname).equals("")) { 
this.state = 33;
}else {
this.state = 35;
}
break;

case 33:
this.state = 36;
_cname = " ";
break;

case 35:
this.state = 36;
parent._customername = _cname;
break;

case 36:
this.state = 63;
// The key must equal _p of this device's id, the same value sent as parameter d.
if (_key.equals(parent._p(parent._deviceid))) { 
this.state = 38;
}else {
this.state = 58;
}
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 56;
if (_daysleft>=0L) { 
this.state = 41;
}else {
this.state = 55;
}
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 53;
// A last-run date of 0 sets the next check-in to a day ago, so the next start checks in again.
if (parent._getlastrundate()==0L) { 
this.state = 44;
}else {
this.state = 46;
}
break;

case 44:
this.state = 53;
parent._setnextcheckindate(parent._classes.Utils._datenow(),-1L);
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 52;
// expiry within the next 28 days
if (_expirydatenum<parent._classes.Utils._datenow()+2419200000L) { 
this.state = 49;
}else {
this.state = 51;
}
break;

case 49:
this.state = 52;
// An expiry within 28 days becomes the next check-in, so the device checks in again by its expiry.
parent._setnextcheckindate(_expirydatenum,0L);
break;

case 51:
this.state = 52;
// Otherwise the next check-in is 28 days from now (28 × 86400000 ms).
parent._setnextcheckindate(parent._classes.Utils._datenow(),28L);
break;

case 52:
this.state = 53;
break;

case 53:
this.state = 56;
// Fields are saved to h.dat only when the key is valid and the licence has not expired.
parent._write_auth_file();
_success = true;
break;

case 55:
this.state = 56;
// Expired with a valid key: the next check-in moves to a day ago and the result is false.
parent._setnextcheckindate(parent._classes.Utils._datenow(),-1L);
_success = false;
break;

case 56:
this.state = 63;
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 62;
// A key mismatch shows a message only when not silent; _success keeps its starting value.
if (Common.Not(_silent)) { 
this.state = 61;
}
break;

case 61:
this.state = 62;
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid authorisation request. Please contact Acme Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 66;
return;

case 66:
this.state = 62;
_x = (Integer) result[0];
break;

case 62:
this.state = 63;
break;

case 63:
this.state = -1;
Common.ReturnFromResumableSub(this,_success);
return;

default:
break;
			}
		}
	}
}
/**
 * State machine behind _server_ping. It fetches ping.php with a 2 s timeout and returns whether
 * the job succeeded.
 */
public static class ResumableSub_server_ping extends BA.ResumableSub {
public ResumableSub_server_ping(gtl.stockmatedemo.newsecurity parent) {
this.parent = parent;
}
gtl.stockmatedemo.newsecurity parent;
gtl.stockmatedemo.httpjob _j = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_j = new gtl.stockmatedemo.httpjob();
_success = false;
_j._initialize(ba,"",parent);
_j._download(main._scripturl+"ping.php");
_j._getrequest().setTimeout(2000);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 11;
return;

case 11:
this.state = 1;
_j = (gtl.stockmatedemo.httpjob) result[0];
break;

case 1:
this.state = 10;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 10;
_success = true;
break;

case 5:
this.state = 6;
break;

case 6:
this.state = 9;
// An SSL handshake failure gets a device-date message that is not waited for; the result is false
// either way.
if (_j._errormessage.contains("SSLHandshakeException")) { 
this.state = 8;
}
break;

case 8:
this.state = 9;
Common.MsgboxAsync(BA.ObjectToCharSequence("Cannot contact the authorisation server. The date on your device could be incorrect."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
_j._release();
Common.ReturnFromResumableSub(this,_success);
return;

default:
break;
			}
		}
	}
}
/**
 * Runs the first states at once, up to the first WaitFor, and returns a wrapper that callers wait
 * on with "complete" for the boolean result. The other resumable wrappers below work the same way.
 */
public Common.ResumableSubWrapper _check_security() throws Exception{
ResumableSub_Check_Security rsub = new ResumableSub_Check_Security(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper _checkin(boolean _force,boolean _silent) throws Exception{
ResumableSub_checkin rsub = new ResumableSub_checkin(this,_force,_silent);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Field defaults. _classes set here is replaced by _initialize.
 */
public String  _class_globals() throws Exception{
_userid = "";
_clientid = "";
_deviceid = "";
_expirydate = 0L;
_nextcheckindate = 0L;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dialog = new gtl.stockmatedemo.b4xdialog();
_customername = "";
_features = "";
_authorised = false;
_online = false;
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Reads from the offset given by the first two digits of the device id, adds 1 to each character
 * and stops at "X". For example "AB" then "X" at that offset gives "BC". If no "X" follows, charAt
 * throws, and _read_auth_file catches it.
 */
public String  _decodefeatures(String _featurestring) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _pos = 0;
boolean _done = false;
String _char = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// the encoded features start at the position given by the first two digits of the device id
_pos = (int) (Double.parseDouble(_deviceid.substring(0,2)));
_done = false;
_char = "";
while (Common.Not(_done)) {
_char = BA.ObjectToString(_featurestring.charAt(_pos));
if (_char.equals("X")) { 
_done = true;
 }else {
_char = _do_char2(_char,1);
_sb.Append(_char);
_pos = _pos+1;
 }
 }
return _sb.ToString();
}
public long  _decrypt_id(String _id) throws Exception{
String _str = "";
// Reverses _encrypt_id: characters 4, 1, 6 and 8, each moved down by 7. For example "1234" is
// stored as '8' at 4, '9' at 1, ':' at 6 and ';' at 8, which decode back to "1234". A non-numeric
// result gives 0.
_str = BA.ObjectToString(Common.Chr(Common.Asc(_id.charAt(4))-7))+BA.ObjectToString(Common.Chr(Common.Asc(_id.charAt(1))-7));
_str = _str+BA.ObjectToString(Common.Chr(Common.Asc(_id.charAt(6))-7))+BA.ObjectToString(Common.Chr(Common.Asc(_id.charAt(8))-7));
if (Common.IsNumber(_str)) { 
return (long)(Double.parseDouble(_str));
 }else {
return 0L;
 }
}
/**
 * Adds 7 to the character code and wraps anything past "Z" back by 26. Digits only reach '7'–'@',
 * so they never wrap.
 */
public String  _do_char(String _char) throws Exception{
int _tempdec = 0;
_tempdec = Common.Asc(BA.ObjectToChar(_char))+7;
if (_tempdec>Common.Asc(BA.ObjectToChar("Z"))) { 
_tempdec = _tempdec-26;}
_char = BA.ObjectToString(Common.Chr(_tempdec));
return _char;
}
/**
 * Shifts by _shift code points; _encodefeatures uses -1 and _decodefeatures +1, so the two cancel
 * out.
 */
public String  _do_char2(String _char,int _shift) throws Exception{
_char = BA.ObjectToString(Common.Chr(Common.Asc(BA.ObjectToChar(_char))+_shift));
return _char;
}
/**
 * Builds 256 random uppercase letters and inserts the features, each moved down by 1, followed by
 * "X", at the offset from the device id's first two digits. For example features "BC" and id "40…"
 * put "ABX" at index 40.
 */
public String  _encodefeatures(String _featurestring) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _pos = 0;
int _i = 0;
String _newstring = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
for (_i = 0; _i <= 255; _i++) {
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
}
_pos = (int) (Double.parseDouble(_deviceid.substring(0,2)));
_newstring = "";
for (_i = 0; _i <= _featurestring.length()-1; _i++) {
_newstring = _newstring+_do_char2(BA.ObjectToString(_featurestring.charAt(_i)),-1);
}
_sb.Insert(_pos,_newstring+"X");
return _sb.ToString();
}
/**
 * Builds 12 characters: the id's characters 1, 0, 2 and 3, each passed through _do_char, sit at
 * positions 1, 4, 6 and 8, and every other position is a random letter. The id needs at least four
 * characters.
 */
public String  _encrypt_id(String _id) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
_sb.Append(_do_char(BA.ObjectToString(_id.charAt(1))));
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
_sb.Append(_do_char(BA.ObjectToString(_id.charAt(0))));
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
_sb.Append(_do_char(BA.ObjectToString(_id.charAt(2))));
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
_sb.Append(_do_char(BA.ObjectToString(_id.charAt(3))));
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
_sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(Common.Asc(BA.ObjectToChar("A")),Common.Asc(BA.ObjectToChar("Z"))))));
return _sb.ToString();
}
/**
 * Wrapper over ResumableSub_get_ids; the boolean arrives through "complete".
 */
public Common.ResumableSubWrapper _get_ids() throws Exception{
ResumableSub_get_ids rsub = new ResumableSub_get_ids(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper _getdeviceid() throws Exception{
ResumableSub_GetDeviceId rsub = new ResumableSub_GetDeviceId(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * "lr" holds base64 of a tick value in decimal. A missing or empty file, a failed decode, or text
 * that does not survive the number round trip gives 0.
 */
public long  _getlastrundate() throws Exception{
String _s = "";
byte[] _decoded = null;
String _a = "";
long _c = 0L;
try {
if (File.Exists(File.getDirInternal(),"lr")) { 
_s = File.ReadString(File.getDirInternal(),"lr");
if ((_s).equals("")) { 
return 0L;}
_decoded = new StringUtils().DecodeBase64(_s);
_a = Common.BytesToString(_decoded,0,_decoded.length,"UTF-8");
_c = (long)(Double.parseDouble(_a));
// only a value that round-trips exactly is accepted
if ((_a).equals(BA.NumberToString(_c))) { 
return _c;
 }
 }
return 0L;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return 0L;
 }
}
public long  _getnextcheckindate() throws Exception{
String _s = "";
byte[] _decoded = null;
String _a = "";
long _c = 0L;
try {
// A missing "lc" gives the current time, so a fresh install is treated as due now rather than long
// overdue. Bad contents give 0, which makes the check-in overdue.
if (File.Exists(File.getDirInternal(),"lc")) { 
_s = File.ReadString(File.getDirInternal(),"lc");
if ((_s).equals("")) { 
return 0L;}
_decoded = new StringUtils().DecodeBase64(_s);
_a = Common.BytesToString(_decoded,0,_decoded.length,"UTF-8");
_c = (long)(Double.parseDouble(_a));
if ((_a).equals(BA.NumberToString(_c))) { 
return _c;
 }else {
return 0L;
 }
 }else {
return DateTime.getNow();
 }
 } 
       catch (Exception e) {
			// Read errors are treated like a missing file, giving the current time.
			ba.setLastException(e);
return DateTime.getNow();
 }
}
public Common.ResumableSubWrapper _http_checkin(boolean _required) throws Exception{
ResumableSub_http_checkin rsub = new ResumableSub_http_checkin(this,_required);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Must be the first call. It sets up the BA and fields, takes the shared helpers and loads the
 * next check-in date. The dialog is set up only outside food mode, the only mode in which get_ids
 * shows it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _root,gtl.stockmatedemo.main._smclasses _utils) throws Exception{
innerInitialize(_ba);
_classes = _utils;
if (Common.Not(main._doing_food)) { 
_dialog._initialize(ba,_root);}
_nextcheckindate = _getnextcheckindate();
return "";
}
public boolean  _isconnected() throws Exception{
anywheresoftware.b4a.phone.Phone _ps = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _a = null;
_ps = new anywheresoftware.b4a.phone.Phone();
_a = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// Port 0 is used only to read the device's addresses. A loopback address means no network;
// otherwise connected mobile data or a Wi-Fi address other than loopback counts as connected.
try {
_a.Initialize(ba,0,"");
if ((_a.GetMyIP()).equals("127.0.0.1")) { 
return false;}
return _ps.GetDataState().equalsIgnoreCase("CONNECTED") || !_a.GetMyWifiIP().equals("127.0.0.1");
 } 
       catch (Exception e) {
			ba.setLastException(e);
return false;
 }
}
/**
 * A first run is one with no "lr" file. Deleting that file makes Check_Security skip its date
 * checks.
 */
public boolean  _isfirstrun() throws Exception{
try {
return Common.Not(File.Exists(File.getDirInternal(),"lr"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
return false;
 }
}
/**
 * Bodies are empty; the values for these event names reach the waiting state machines through the
 * result array of resume.
 */
public void  _msgbox_result(int _result) throws Exception{
}
public void  _complete(String _result) throws Exception{
}
public void  _jobdone(gtl.stockmatedemo.httpjob _j) throws Exception{
}
/**
 * Joins one entry from each of three ten-entry tables, picked by the first three digits of the
 * device id. For example "403…" gives _p1[4] + _p2[0] + _p3[3]. The id must start with at least
 * three digits.
 */
public String  _p(String _did) throws Exception{
String[] _p1 = null;
String[] _p2 = null;
String[] _p3 = null;
int _a = 0;
int _b = 0;
int _c = 0;
_p1 = new String[]{"KEY_PART_A0","KEY_PART_A1","KEY_PART_A2","KEY_PART_A3","KEY_PART_A4","KEY_PART_A5","KEY_PART_A6","KEY_PART_A7","KEY_PART_A8","KEY_PART_A9"};
_p2 = new String[]{"KEY_PART_B0","KEY_PART_B1","KEY_PART_B2","KEY_PART_B3","KEY_PART_B4","KEY_PART_B5","KEY_PART_B6","KEY_PART_B7","KEY_PART_B8","KEY_PART_B9"};
_p3 = new String[]{"KEY_PART_C0","KEY_PART_C1","KEY_PART_C2","KEY_PART_C3","KEY_PART_C4","KEY_PART_C5","KEY_PART_C6","KEY_PART_C7","KEY_PART_C8","KEY_PART_C9"};
// the first three digits of the device id select one part from each table
_a = (int) (Double.parseDouble(_did.substring(0,1)));
_b = (int) (Double.parseDouble(_did.substring(1,2)));
_c = (int) (Double.parseDouble(_did.substring(2,3)));
return _p1[_a]+_p2[_b]+_p3[_c];
}
public Common.ResumableSubWrapper _processcheckin(String _inputstr,boolean _silent,boolean _required) throws Exception{
ResumableSub_processCheckin rsub = new ResumableSub_processCheckin(this,_inputstr,_silent,_required);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * h.dat must split into exactly four lines: encrypted client id, encrypted user id, base64
 * customer name and encoded features. Any other count returns false without changing the fields.
 */
public boolean  _read_auth_file() throws Exception{
String _s = "";
String[] _array = null;
byte[] _decodedstring = null;
long _tempclient = 0L;
long _tempuser = 0L;
String _t2 = "";
try {
if (File.Exists(File.getDirInternal(),"h.dat")) { 
_s = File.ReadString(File.getDirInternal(),"h.dat");
_array = Regex.Split("\n",_s);
if (_array.length!=4) { 
return false;}
_decodedstring = new StringUtils().DecodeBase64(_array[2]);
_tempclient = _decrypt_id(_array[0]);
_tempuser = _decrypt_id(_array[1]);
_t2 = Common.BytesToString(_decodedstring,0,_decodedstring.length,"UTF8");
_userid = BA.NumberToString(_tempuser);
_clientid = BA.NumberToString(_tempclient);
_customername = _t2;
_features = _decodefeatures(_array[3]);
return true;
 }
return false;
 } 
       catch (Exception e) {
			ba.setLastException(e);
// A failure is written to the outlet trail and reported as false, so get_ids asks for the ids
// again.
_classes.OutletTrailFile._write_outlet_trail("Error reading ids \n"+BA.ObjectToString(Common.LastException(ba)),true,true);
return false;
 }
}
/**
 * A string that is numeric as a whole comes back unchanged. Otherwise only the characters that are
 * numeric on their own are kept; for example "4a0-3" gives "403".
 */
public String  _remove_letters(String _st) throws Exception{
String _c = "";
String _result = "";
String _temp = "";
int _i = 0;
if (!_classes.Utils._isnumeric(_st)) { 
_result = "";
for (_i = 0; _i <= _st.length()-1; _i++) {
_c = _st.substring(_i,_i+1);
_temp = _c;
if (!_classes.Utils._isnumeric(_c)) { 
_temp = "";}
_result = _result+_temp;
}
return _result;
 }else {
return _st;
 }
}
/**
 * Same scan as _remove_letters, except that non-digit characters are mapped into hex letters
 * instead of dropped. For example "g" becomes "A", "Z" becomes "B" and "-" becomes "0".
 */
public String  _remove_non_hex_letters(String _st) throws Exception{
String _c = "";
String _result = "";
String _temp = "";
int _i = 0;
if (!_classes.Utils._isnumeric(_st)) { 
_result = "";
for (_i = 0; _i <= _st.length()-1; _i++) {
_c = _st.substring(_i,_i+1);
_temp = _c;
if (!_classes.Utils._isnumeric(_c)) { 
_temp = _temp.toUpperCase();
// letters outside A-F are folded back into the A-F range, anything else becomes "0"
if (Common.Asc(BA.ObjectToChar(_temp))<Common.Asc(BA.ObjectToChar("A")) || Common.Asc(BA.ObjectToChar(_temp))>Common.Asc(BA.ObjectToChar("F"))) { 
if (Common.Asc(BA.ObjectToChar(_temp))>=Common.Asc(BA.ObjectToChar("G")) && Common.Asc(BA.ObjectToChar(_temp))<=Common.Asc(BA.ObjectToChar("L"))) { 
_temp = BA.ObjectToString(Common.Chr(Common.Asc(BA.ObjectToChar(_temp))-6));
 }else if(Common.Asc(BA.ObjectToChar(_temp))>=Common.Asc(BA.ObjectToChar("M")) && Common.Asc(BA.ObjectToChar(_temp))<=Common.Asc(BA.ObjectToChar("R"))) { 
_temp = BA.ObjectToString(Common.Chr(Common.Asc(BA.ObjectToChar(_temp))-12));
 }else if(Common.Asc(BA.ObjectToChar(_temp))>=Common.Asc(BA.ObjectToChar("S")) && Common.Asc(BA.ObjectToChar(_temp))<=Common.Asc(BA.ObjectToChar("X"))) { 
_temp = BA.ObjectToString(Common.Chr(Common.Asc(BA.ObjectToChar(_temp))-18));
 }else if(Common.Asc(BA.ObjectToChar(_temp))>=Common.Asc(BA.ObjectToChar("Y")) && Common.Asc(BA.ObjectToChar(_temp))<=Common.Asc(BA.ObjectToChar("Z"))) { 
_temp = BA.ObjectToString(Common.Chr(Common.Asc(BA.ObjectToChar(_temp))-24));
 }else {
_temp = "0";
 }
 }
 }
_result = _result+_temp;
}
return _result;
 }else {
return _st;
 }
}
/**
 * Deletes the device id, auth and next-check-in files but keeps "lr". The next run makes a new id
 * outside food mode, asks for ids again, and reads the next check-in as now.
 */
public String  _resetallids() throws Exception{
if (File.Exists(File.getDirInternal(),"g.dat")) { 
File.Delete(File.getDirInternal(),"g.dat");}
if (File.Exists(File.getDirInternal(),"h.dat")) { 
File.Delete(File.getDirInternal(),"h.dat");}
if (File.Exists(File.getDirInternal(),"lc")) { 
File.Delete(File.getDirInternal(),"lc");}
return "";
}
public Common.ResumableSubWrapper _server_ping() throws Exception{
ResumableSub_server_ping rsub = new ResumableSub_server_ping(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Saves today's ticks from _classes.Utils._datenow as base64 text in "lr". Errors are only logged,
 * so the old file may already be deleted by then.
 */
public String  _setlastrundate() throws Exception{
String _endecstring = "";
byte[] _stbuffer = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _t2 = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
try {
_t2 = BA.NumberToString(_classes.Utils._datenow());
_stbuffer = _t2.getBytes("UTF-8");
if (File.Exists(File.getDirInternal(),"lr")) { 
File.Delete(File.getDirInternal(),"lr");
 }
_endecstring = _su.EncodeBase64(_stbuffer);
File.WriteString(File.getDirInternal(),"lr",_endecstring);
 } 
       catch (Exception e17) {
			ba.setLastException(e17);Common.LogImpl("144367885",Common.LastException(ba).getMessage(),0);
 }
return "";
}
public String  _setnextcheckindate(long _datefrom,long _numdays) throws Exception{
String _endecstring = "";
byte[] _stbuffer = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _t2 = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
// The field is set before the file is written, so it stays in memory even if the write fails. For
// example _numdays -1 with now gives a day ago, and 28 gives 2419200000 ms later.
_nextcheckindate = _datefrom+(_numdays*86400000L);
try {
_t2 = BA.NumberToString(_nextcheckindate);
_stbuffer = _t2.getBytes("UTF-8");
if (File.Exists(File.getDirInternal(),"lc")) { 
File.Delete(File.getDirInternal(),"lc");
 }
_endecstring = _su.EncodeBase64(_stbuffer);
File.WriteString(File.getDirInternal(),"lc",_endecstring);
 } 
       catch (Exception e17) {
			ba.setLastException(e17);Common.LogImpl("142926095",Common.LastException(ba).getMessage(),0);
 }
return "";
}
/**
 * Writes the four lines that _read_auth_file expects, each ending in a newline. An empty customer
 * name is replaced, both in the file and in the field, by "Not authorised".
 */
public boolean  _write_auth_file() throws Exception{
String _st = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
try {
if (File.Exists(File.getDirInternal(),"h.dat")) { 
File.Delete(File.getDirInternal(),"h.dat");
 }
_su = new anywheresoftware.b4a.objects.StringUtils();
_st = _encrypt_id(_clientid)+"\n";
_st = _st+_encrypt_id(_userid)+"\n";
if ((_customername).equals("")) { 
_customername = "Not authorised";}
_st = _st+_su.EncodeBase64(_customername.getBytes("UTF8"))+"\n";
_st = _st+_encodefeatures(_features)+"\n";
File.WriteString(File.getDirInternal(),"h.dat",_st);
return true;
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
_classes.OutletTrailFile._write_outlet_trail("Error writing ids \n"+BA.ObjectToString(Common.LastException(ba)),true,true);
return false;
 }
}
/**
 * Stores the sender, then reports every sub name as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
