// Stand-in for the B4A runtime's LayoutValues: the screen size and scale a layout is loaded for.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;
}
