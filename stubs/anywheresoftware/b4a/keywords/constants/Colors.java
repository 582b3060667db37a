// Stand-in for the B4A runtime's Colors keyword: the named colours and ARGB/RGB builders the app uses.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int Black = Color.BLACK, White = Color.WHITE, Red = Color.RED, Green = Color.GREEN,
			Blue = Color.BLUE, Cyan = Color.CYAN, Yellow = Color.YELLOW, Gray = Color.GRAY;

	public static int ARGB(int alpha, int red, int green, int blue) {
		return Color.argb(alpha, red, green, blue);
	}

	public static int RGB(int red, int green, int blue) {
		return Color.rgb(red, green, blue);
	}
}
