/*
 * Gives out file Uris for files in a "shared" folder kept in the app's safe external directory.
 * _initialize must run before _getfileuri, because _initialize is what sets _sharedfolder and
 * creates the folder.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module giving other apps (e-mail) a Uri for a file copied into the shared folder.
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table loaded once by reflection from this class and then shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.fileprovider");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        // Either path resets the fields through _class_globals: by reflection in shell mode,
        // otherwise as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public String _sharedfolder = "";
public String  _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// RuntimePermissions supplies the app-specific external folder named "shared".
_sharedfolder = new anywheresoftware.b4a.objects.RuntimePermissions().GetSafeDirDefaultExternal("shared");
// mkdirs returns false rather than throwing when the folder already exists, so initializing again
// does no harm.
new java.io.File(_sharedfolder).mkdirs();
return "";
}
/**
 * A file:// Uri of the named file in the shared folder.
 */
public Object  _getfileuri(String _filename) throws Exception{
return android.net.Uri.fromFile(new java.io.File(_sharedfolder,_filename));
}
/**
 * No sub is dispatched by name; after storing the sender every call reports SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
