// Stand-in for the StringFunctions library class: of it the app calls only its initializer and
// _vvv6(text, n), the leftmost n characters of text (all of it when shorter).
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	public String _initialize(BA ba) {
		return "";
	}

	public String _vvv6(String text, long count) {
		return text.substring(0, (int) Math.max(0, Math.min(count, text.length())));
	}
}
