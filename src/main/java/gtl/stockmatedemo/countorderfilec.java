package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module for the outlet's count order (sm_count._count_order).
 */
public class countorderfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.countorderfilec");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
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
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
