/*
 * Click handler that closes the web view screen through its finishOk method.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class WebViewCloseClickListener implements View.OnClickListener {
	final ActivityWebView webView;
	WebViewCloseClickListener(ActivityWebView webView) {
		this.webView = webView;
	}
	@Override
	public void onClick(View arg0) {
		webView.finishOk();
	}
}
