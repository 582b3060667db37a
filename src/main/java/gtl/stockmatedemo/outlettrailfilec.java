package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module for the outlet trail: one line per event across all outlets, kept in
 * <home>/outlettrail.txt (viewfile shows it).
 */
public class outlettrailfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.outlettrailfilec");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", outlettrailfilec.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public gtl.stockmatedemo.main._smclasses _classes = null;
public String  _class_globals() throws Exception{
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,gtl.stockmatedemo.main._smclasses _mclasses) throws Exception{
innerInitialize(_ba);
_classes = _mclasses;
return "";
}
/**
 * Appends the line, prefixed with the date ("d MMM yyyy") and/or the time ("HH:mm") when asked:
 * e.g. "5 Mar 2024 14:05 - Program exited".
 */
public String  _write_outlet_trail(String _line,boolean _date,boolean _time) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
String _stamp = "";
// Date and time are both formatted from this one instant, so they cannot disagree across a minute
// boundary.
long _now = System.currentTimeMillis();
if (_date) { 
_stamp = new java.text.SimpleDateFormat("d MMM yyyy",BA.cul).format(new java.util.Date(_now));};
if (_time) { 
// With time only, trim drops the leading space: "14:05". With neither flag the stamp stays empty
// and the line is written unchanged.
_stamp = (_stamp+" "+new java.text.SimpleDateFormat("HH:mm",BA.cul).format(new java.util.Date(_now))).trim();};
if (!_stamp.equals("")) { 
_line = _stamp+" - "+_line;};
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// True opens in append mode, so earlier trail lines are kept.
_writer.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(main._home_folder,"outlettrail"+_classes.Utils._text_ext,anywheresoftware.b4a.keywords.Common.True).getObject()));
_writer.WriteLine(_line);
_writer.Flush();
// The file is opened and closed on every call; nothing stays open between writes.
_writer.Close();
return "";
}
/**
 * Scanner events (selectproduct's cell clicks while scanning) go to the same trail.
 */
public String  _write_scanner_outlet_trail(String _line,boolean _date,boolean _time) throws Exception{
// Same file and format as outlet events; no separate scanner trail.
return _write_outlet_trail(_line,_date,_time);
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
