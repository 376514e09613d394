/*
 * Click handler that calls goBack on the owning web view activity whenever it is clicked.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class WebViewReloadClickListener implements View.OnClickListener {
	final ActivityWebView webView;
	WebViewReloadClickListener(ActivityWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View arg0) {
		webView.goBack();
	}
	
}
