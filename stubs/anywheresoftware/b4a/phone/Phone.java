// Stand-in for the B4A Phone library's Phone, PhoneIntents and Email: device facts, broadcasts and
// the intents that Android's own apps (browser, e-mail) handle.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class Phone {
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/** The mobile data state: CONNECTED, CONNECTING, SUSPENDED or DISCONNECTED. */
	public String GetDataState() {
		TelephonyManager t = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		switch (t == null ? TelephonyManager.DATA_DISCONNECTED : t.getDataState()) {
		case TelephonyManager.DATA_CONNECTED:
			return "CONNECTED";
		case TelephonyManager.DATA_CONNECTING:
			return "CONNECTING";
		case TelephonyManager.DATA_SUSPENDED:
			return "SUSPENDED";
		default:
			return "DISCONNECTED";
		}
	}

	public void SendBroadcastIntent(Intent intent) {
		BA.applicationContext.sendBroadcast(intent);
	}

	public static class PhoneIntents {
		public Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}

	/** An e-mail to hand to the user's mail app; attachments are content Uris (or their strings). */
	public static class Email {
		public String Subject = "", Body = "";
		public List Attachments = new List();

		public Email() {
			Attachments.Initialize();
		}

		public Intent GetIntent() {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (Object o : Attachments.getObject())
				uris.add(o instanceof Uri ? (Uri) o : Uri.parse(String.valueOf(o)));
			Intent i = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			i.putExtra(Intent.EXTRA_TEXT, Body);
			if (uris.size() == 1)
				i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
			else if (uris.size() > 1)
				i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return i;
		}
	}
}
