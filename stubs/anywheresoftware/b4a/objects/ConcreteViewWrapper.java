// Stand-in for the B4A runtime's ConcreteViewWrapper: any view, seen only through the common view members.
package anywheresoftware.b4a.objects;

public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}
