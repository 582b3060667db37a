/*
 * Fills and searches sm_count's count order table for one bar at a time. Utils in the shared
 * _smclasses supplies the file name parts, BOM removal and product lookup. _initialize must run
 * before either method: class_globals installs a fresh _smclasses, which _initialize then replaces
 * with the one passed in. _read_count_order_file refills sm_count._count_order and
 * _num_location_counts, and _find_product searches only the filled part of that table.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module for the outlet's count order (sm_count._count_order).
 */
public class countorderfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static: loaded from the first instance's class, then shared by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.countorderfilec");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        // In both branches class_globals resets _classes, which _initialize then overwrites.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", countorderfilec.class).invoke(this, new Object[] {null});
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
 * Looks the product code up in the count order and returns its index into sm_count._prod_list, or
 * -1 when the code is not in the count order.
 */
public int  _find_product(String _code) throws Exception{
// Scans in file order and returns the first match, so when a code appears twice the earlier entry
// wins. The comparison is exact, with no trimming or case folding; with a count of 0 the loop does
// not run and -1 is returned.
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (sm_count._num_location_counts-1);
for (_i = (int) (0) ; _i <= limit1 ; _i = _i + step1 ) {
if ((sm_count._count_order[_i].code).equals(_code)) { 
return (int) (sm_count._count_order[_i].P_index);};
 }
};
return (int) (-1);
}
/**
 * Reads the bar's count order file (rows "code,loc_num,last_count_items,last_count_units,size_count")
 * into sm_count._count_order and sets _num_location_counts. A row whose code is not in prod_list is
 * skipped; P_index is the product's index in prod_list.
 */
public boolean  _read_count_order_file(int _bar) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
String[] _row = null;
int _i = 0;
int _p_index = 0;
// The count is reset before the file check, so a missing file leaves an empty count order and
// returns false.
sm_count._num_location_counts = (int) (0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(main._outlet_folder,_classes.Utils._countorderfilestem+BA.NumberToString(_bar)+_classes.Utils._text_ext)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
_rows = anywheresoftware.b4a.objects.StringUtils.LoadCSV(main._outlet_folder,_classes.Utils._countorderfilestem+BA.NumberToString(_bar)+_classes.Utils._text_ext,BA.ObjectToChar(","));
{
final int step1 = 1;
final int limit1 = (int) (_rows.getSize()-1);
// Stops after _z_max_products entries (5000); later rows are not read. Skipped rows do not count
// toward the limit.
for (_i = (int) (0) ; _i <= limit1 && sm_count._num_location_counts < constants._z_max_products ; _i = _i + step1 ) {
_row = (String[]) _rows.Get(_i);
if (_i==0) { 
// Only the first field of the first row can carry a BOM.
_row[(int) (0)] = _classes.Utils._removebom(_row[(int) (0)]);};
// The code is looked up untrimmed, so " B12" matches only a product whose code has that leading
// space.
_p_index = _classes.Utils._find_prod_index(_row[(int) (0)]);
if (_p_index==-1) { 
continue;};
// Overwrites the fields of the existing array element rather than creating a new one.
sm_count._countorder _co = sm_count._count_order[sm_count._num_location_counts];
_co.code = _row[(int) (0)];
// Numbers are parsed as doubles and truncated: "3.0" gives 3 and "2.7" gives 2. A non-numeric
// field throws NumberFormatException, and a row with fewer than five fields throws an index
// exception.
_co.loc_num = (int) (Double.parseDouble(_row[(int) (1)].trim()));
_co.P_index = _p_index;
_co.last_count_items = (int) (Double.parseDouble(_row[(int) (2)].trim()));
_co.last_count_units = (int) (Double.parseDouble(_row[(int) (3)].trim()));
_co.size_count = (int) (Double.parseDouble(_row[(int) (4)].trim()));
sm_count._num_location_counts = (int) (sm_count._num_location_counts+1);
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
