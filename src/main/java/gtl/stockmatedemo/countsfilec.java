/*
 * Loads one bar's closing counts from its count file into sm_count._prod_list. _initialize must
 * run before _read_counts_file: class_globals installs a fresh _smclasses, which _initialize then
 * replaces with the shared one whose Utils gives the file name parts, BOM removal and product
 * lookup.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module for the outlet's counts file; set up with the shared classes by utilsc._initialize.
 */
public class countsfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static: shared by every instance once the first one has loaded it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.countsfilec");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        // In both branches class_globals resets _classes before _initialize assigns the one passed
        // in.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", countsfilec.class).invoke(this, new Object[] {null});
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
 * Reads the bar's count file (rows "code, items, units", as rebuildc writes them) into the close
 * counts of prod_list; every product's close counts are cleared first. Codes not in prod_list are
 * skipped.
 */
public boolean  _read_counts_file(int _bar) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
String[] _row = null;
int _i = 0;
int _p_index = 0;
{
final int step1 = 1;
final int limit1 = (int) (sm_count._number_of_products-1);
// Counts are cleared before the file check, so a missing file returns false and leaves every close
// count at zero.
for (_i = (int) (0) ; _i <= limit1 ; _i = _i + step1 ) {
sm_count._prod_list[_i].close_items = (int) (0);
sm_count._prod_list[_i].close_units = (int) (0);
 }
};
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._outlet_folder,_classes.Utils._countfilestem+BA.NumberToString(_bar)+_classes.Utils._text_ext)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
_rows = anywheresoftware.b4a.objects.StringUtils.LoadCSV(main._outlet_folder,_classes.Utils._countfilestem+BA.NumberToString(_bar)+_classes.Utils._text_ext,BA.ObjectToChar(","));
{
final int step2 = 1;
final int limit2 = (int) (_rows.getSize()-1);
// There is no row limit; every row is read, and a row whose code is not found is skipped.
for (_i = (int) (0) ; _i <= limit2 ; _i = _i + step2 ) {
_row = (String[]) _rows.Get(_i);
if (_i==0) { 
_row[(int) (0)] = _classes.Utils._removebom(_row[(int) (0)]);};
// The code is trimmed before lookup, so " B12" finds product "B12".
_p_index = _classes.Utils._find_prod_index(_row[(int) (0)].trim());
if (_p_index==-1) { 
continue;};
// If a code appears twice, the later row overwrites the earlier one. Values are truncated after
// parsing: "4.5" gives 4; a non-numeric field throws NumberFormatException.
sm_count._prod_list[_p_index].close_items = (int) (Double.parseDouble(_row[(int) (1)].trim()));
sm_count._prod_list[_p_index].close_units = (int) (Double.parseDouble(_row[(int) (2)].trim()));
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Every name returns SubNotFound after the sender has been recorded.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
