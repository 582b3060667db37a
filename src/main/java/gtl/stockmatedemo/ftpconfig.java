/*
 * Reads the first CSV row of the FTP settings file into an ftpsetting and records whether a server
 * is configured. _initialize reads the file once, and each later _defaultsetting call reads it
 * again. Each read replaces _setting with a new object, so a caller holding an earlier setting
 * keeps the old values. Missing columns keep ftpsetting's defaults.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Class module reading the FTP settings kept in <home>/ftpsettings.txt (main._ftpsettingsfile): one
 * CSV row of servername, username, password, address, port, passive mode (1/0), security key, start
 * folder.
 */
public class ftpconfig extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.ftpconfig");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", ftpconfig.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * True once the first row names a server or an address; stays false when the file is missing or
 * has no rows.
 */
public boolean _defaultset = false;
public ftpsetting _setting = null;
public String  _class_globals() throws Exception{
_defaultset = false;
_setting = new ftpsetting();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_defaultsetting();
return "";
}
/**
 * Reads the settings file afresh and returns its setting; _defaultset tells whether the file names
 * a server (by name or address).
 */
public ftpsetting  _defaultsetting() throws Exception{
String[] _s = null;
// Reset first, so a missing or empty file gives a default setting and a false _defaultset instead
// of the previous result.
_setting = new ftpsetting();
_defaultset = false;
if (Common.File.Exists(main._home_folder,main._ftpsettingsfile)) { 
anywheresoftware.b4a.objects.collections.List _rows = new anywheresoftware.b4a.objects.StringUtils().LoadCSV(main._home_folder,main._ftpsettingsfile,BA.ObjectToChar(","));
// Only the first row is read; any further rows are ignored.
if (_rows.getSize()>0) { 
_s = (String[]) _rows.Get(0);
// Name, address and start folder are trimmed, but username, password and key are kept exactly as
// written. A short row such as "srv" fills only the name.
if (_s.length>=1) _setting._servername = _s[0].trim();
if (_s.length>=2) _setting._username = _s[1];
if (_s.length>=3) _setting._password = _s[2];
if (_s.length>=4) _setting._address = _s[3].trim();
// A numeric port like "2121" is parsed as a double and cut to 2121; a non-numeric value leaves
// ftpsetting's default port 21.
if (_s.length>=5 && Common.IsNumber(_s[4])) _setting._port = (int) (Double.parseDouble(_s[4]));
// Only a trimmed "0" turns passive mode off; "1", "yes" or an empty field leave it on.
if (_s.length>=6) _setting._passivemode = !_s[5].trim().equals("0");
if (_s.length>=7) _setting._securitykey = _s[6];
if (_s.length>=8) _setting._startfolder = _s[7].trim();
// A row like ",user,pass" still fills _setting, but with no name or address _defaultset stays
// false.
_defaultset = !_setting._servername.equals("") || !_setting._address.equals("");
 };
 };
return _setting;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
