// Stand-in for the B4A runtime's RuntimePermissions: the app's external folder and Android's runtime
// permission request, answered by the activity_permissionresult event (permission, granted).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	/** The app's own external files folder (or sub folder), created if needed. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		java.io.File d = BA.applicationContext.getExternalFilesDir(null);
		if (d == null)
			d = BA.applicationContext.getFilesDir();
		if (subFolder.length() > 0)
			d = new java.io.File(d, subFolder);
		d.mkdirs();
		return d.toString();
	}

	/**
	 * Raises activity_permissionresult on ba: at once (next looper pass) when the permission is held,
	 * else after the user answers the request that the activity shows.
	 */
	public void CheckAndRequest(final BA ba, final String permission) {
		Activity act = ba.activity != null ? ba.activity : ba.getActivityBA().activity;
		final boolean granted = BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		if (granted || act == null)
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent2(null, true, "activity_permissionresult", false, permission, granted);
				}
			});
		else
			act.requestPermissions(new String[] { permission }, 1);
	}
}
