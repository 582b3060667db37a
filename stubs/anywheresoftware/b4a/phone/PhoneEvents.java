// Stand-in for the B4A Phone library's PhoneEvents: of the phone's broadcasts the app handles only
// connectivity changes, raised as "<event>_connectivitychanged"(type, subtype, intent).
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BroadcastReceiver receiver;

	@SuppressWarnings("deprecation")
	public void Initialize(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul) + "_connectivitychanged";
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				// The second argument is the network's subtype name (empty when there is no active
				// network), where B4A's PhoneEvents passes the connection state.
				ba.raiseEvent2(PhoneEvents.this, true, ev, false, n == null ? "" : n.getTypeName(), n == null ? "" : n.getSubtypeName(),
						AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent));
			}
		};
		BA.applicationContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
	}

	public void StopListening() {
		if (receiver != null)
			BA.applicationContext.unregisterReceiver(receiver);
		receiver = null;
	}
}
