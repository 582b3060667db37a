// Stand-in for the B4X library code module XUIViewsUtils (B4A compiles it into the app's package):
// the app only runs its process globals; it keeps the XUI object the library's views share.
package gtl.stockmatedemo;

public class xuiviewsutils {
    public anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
}
