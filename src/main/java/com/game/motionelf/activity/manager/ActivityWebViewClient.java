package com.game.motionelf.activity.manager;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a page inside the web screen instead of handing them to a browser.
 */
public class ActivityWebViewClient extends WebViewClient {
	final ActivityWebView webView;
	public ActivityWebViewClient(ActivityWebView webView) {
		this.webView = webView;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
