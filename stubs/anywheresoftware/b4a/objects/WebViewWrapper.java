// Stand-in for the B4A runtime's WebViewWrapper: an Android WebView that keeps links inside itself
// and raises <ev>_pagefinished(url).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	protected void bind(final BA ba, String eventName) {
		super.bind(ba, eventName);
		final String ev = eventName.toLowerCase(BA.cul) + "_pagefinished";
		getObject().setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (ba.subExists(ev))
					ba.raiseEvent(view, ev, url);
			}
		});
	}

	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
	}
}
