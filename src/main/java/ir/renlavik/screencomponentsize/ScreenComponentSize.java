/*
 * Reports pixel sizes of Android system bars to B4A code. The private overload reads the status
 * bar height from the activity window's visible display frame, and TitleBarHeight subtracts it
 * from the content view's top. The public getters look up named framework dimension resources
 * through the application context and return 0 when the name is absent.
 */
package ir.renlavik.screencomponentsize;

import android.graphics.Rect;
import android.view.Window;

import anywheresoftware.b4a.BA;

@BA.Author("ExampleAuthor")

@BA.ShortName("ScreenComponentSize")
@BA.Version(1.00f)

public class ScreenComponentSize{

	// Top of the visible display frame, i.e. the space taken by the status bar
	private int StatusBarHeight(BA ba) {
		Rect rect = new Rect();
		ba.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}
	
	/**
	 * Content top 210 minus frame top 63 gives 147, the band between status bar and content.
	 */
	public int TitleBarHeight(BA ba) {
		return ba.activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - StatusBarHeight(ba);
	}
	
	
	public int StatusBarHeight() {
		int height = 0;
		int resourceId = BA.applicationContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 for an unknown name, so height stays 0 instead of the lookup
		// throwing Resources.NotFoundException.
		if (resourceId > 0) {
			height = BA.applicationContext.getResources().getDimensionPixelSize(resourceId);
		}

		return height;
	}

	public int NavigationBarHeight() {
		int height = 0;
		int resourceId = BA.applicationContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			height = BA.applicationContext.getResources().getDimensionPixelSize(resourceId);
		}

		return height;
	}

	/**
	 * Same lookup, using the landscape dimension name.
	 */
	public int NavigationBarHeightLandscape() {
		int height = 0;
		int resourceId = BA.applicationContext.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
		if (resourceId > 0) {
			height = BA.applicationContext.getResources().getDimensionPixelSize(resourceId);
		}

		return height;
	}

	public int ActionBarDefaultHeight() {
		int height = 0;
		int resourceId = BA.applicationContext.getResources().getIdentifier("action_bar_default_height", "dimen", "android");
		if (resourceId > 0) {
			height = BA.applicationContext.getResources().getDimensionPixelSize(resourceId);
		}

		return height;
	}

}
