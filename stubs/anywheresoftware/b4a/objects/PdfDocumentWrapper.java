// Stand-in for the B4A PdfDocument library's Printer: hands a WebView's page to Android's PrintManager.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.print.PrintManager;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class PdfDocumentWrapper {
	public static class Printer {
		private BA ba;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
		}

		public void PrintWebView(String jobName, WebView webView) {
			PrintManager pm = (PrintManager) ba.getActivityBA().context.getSystemService(Context.PRINT_SERVICE);
			pm.print(jobName, webView.createPrintDocumentAdapter(jobName), null);
		}
	}
}
