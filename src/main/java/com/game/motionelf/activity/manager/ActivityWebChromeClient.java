/*
 * Chrome client that copies page load progress and the page title into an ActivityWebView's
 * progress bar and title text. The owning activity's views must be created before any page starts
 * loading.
 */
package com.game.motionelf.activity.manager;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ActivityWebChromeClient extends WebChromeClient {
	final ActivityWebView webView;
	public ActivityWebChromeClient(ActivityWebView webView) {
		this.webView = webView;
	}
	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}
	
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(webView.webView, isDialog, isUserGesture, resultMsg);
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// The bar is made visible on every tick, so a new load shows it again after an earlier
		// load hid it. It is hidden once progress reaches 100, the top of the reported range.
		webView.progressBar.setVisibility(View.VISIBLE);
		webView.progressBar.setProgress(progress);
		if(progress == 100) {
			webView.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, progress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		webView.url = title;
		webView.titleText.setText(webView.url);
		super.onReceivedTitle(view, title);
	}

}
