/*
 * Reads the outlet's subsections CSV into the shared sm_count._subsections list. _initialize must
 * run first because the file name and BOM stripping come from the _classes.Utils object it stores.
 * The rows are kept as raw string arrays, one per line.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module for the outlet's subsections file; set up with the shared classes by utilsc._initialize.
 */
public class subsectionsfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the instance BA only once. It caches the reflected sub table in the static htSubs on
     * the first load, then runs class_globals on every call, by reflection in shell mode or as an
     * event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.subsectionsfilec");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", subsectionsfilec.class).invoke(this, new Object[] {null});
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
// Set after innerInitialize because class_globals replaces _classes with a new empty _smclasses;
// the reverse order would lose the shared one.
_classes = _mclasses;
return "";
}
/**
 * Reads the outlet's subsections file (rows "num,name") into sm_count._subsections. A missing file
 * leaves the list empty and returns False.
 */
public boolean  _read_subsections_file() throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
String[] _row = null;
int _i = 0;
// Re-initializing discards rows from an earlier read, so repeated calls don't duplicate entries.
sm_count._subsections.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._outlet_folder,_classes.Utils._subsectionsfilename)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
_rows = anywheresoftware.b4a.objects.StringUtils.LoadCSV(main._outlet_folder,_classes.Utils._subsectionsfilename,BA.ObjectToChar(","));
{
final int step1 = 1;
// An empty file gives a limit of -1, so the loop is skipped and the list stays empty.
final int limit1 = (int) (_rows.getSize()-1);
for (_i = (int) (0) ; _i <= limit1 ; _i = _i + step1 ) {
_row = (String[]) _rows.Get(_i);
// Only the first cell of the first row can carry a byte order mark.
if (_i==0) { 
_row[(int) (0)] = _classes.Utils._removebom(_row[(int) (0)]);};
sm_count._subsections.Add((Object)(_row));
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Reports every sub name as not found after recording the sender.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
