package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module for the outlet's counts file; set up with the shared classes by utilsc._initialize.
 */
public class countsfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.countsfilec");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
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
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
