/*
 * Web page viewer that loads the "path" extra with JavaScript on and caching off, routing page
 * events through ActivityWebChromeClient and ActivityWebViewClient. An optional "onAction" extra
 * reveals a bottom button wired to WebViewCloseClickListener. Results go back through
 * finishWithResult, which puts an int under "result" with RESULT_OK. goBack, used by the back key,
 * returns 0 and clears all cookies; finishOk returns 1. The web view reloads whenever the activity
 * pauses.
 */
package com.game.motionelf.activity.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.motionelf.R;

public class ActivityWebView extends Activity {
	/**
	 * Package-visible, unlike the buttons, so other classes in this package can reach them.
	 */
	WebView webView;
	TextView titleText;
	private Button backButton;
	private Button shareButton;
	ProgressBar progressBar;
	private View actionLayout = null;
	private Button actionButton = null;
	String url;

	private void showActionButton() {
		String actionText = getIntent().getStringExtra("onAction");
		// A missing or empty label leaves the bottom bar as the layout defines it.
		if (actionText != null && !actionText.equals("")) {
			actionLayout.setVisibility(View.VISIBLE);
			actionButton.setText(actionText);
		}
	}

	/**
	 * Result 1 travels inside the extra; the activity result code itself is RESULT_OK either way.
	 */
	public void finishOk() {
		finishWithResult(1);
	}

	public void finishWithResult(int resultCode) {
		Intent intent = new Intent();
		intent.putExtra("result", resultCode);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public void clearCookies() {
		CookieSyncManager.createInstance(ActivityWebView.this);
		// CookieManager is app-wide, so this clears every cookie held for the app's web views, not
		// only those of this page.
		CookieManager.getInstance().removeAllCookie();
	}

	public void goBack() {
		if (webView != null) {
			webView.reload();
		}
		// Result 0 marks leaving by back, as distinct from 1 sent by finishOk.
		finishWithResult(0);
		clearCookies();
		finish();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview);

		webView = (WebView) findViewById(R.id.wv);
		titleText = (TextView) findViewById(R.id.txtTitle);
		backButton = (Button) findViewById(R.id.btn_back);
		shareButton = (Button) findViewById(R.id.btn_share);
		// The share button is shown dimmed and stays disabled.
		shareButton.setAlpha(0.5f);
		shareButton.setEnabled(false);
		progressBar = (ProgressBar) findViewById(R.id.loadingProgress);
		actionLayout = findViewById(R.id.rl_bottom);
		actionButton = (Button) findViewById(R.id.btn_action);

		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE fetches every resource from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		ActivityWebChromeClient chromeClient = new ActivityWebChromeClient(this);
		ActivityWebViewClient webViewClient = new ActivityWebViewClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);

		String path = getIntent().getStringExtra("path");
		// Without a non-empty path nothing is loaded and the view stays blank.
		if (path != null && !path.equals("")) {
			webView.loadUrl(path);
		}

		backButton.setOnClickListener(new WebViewReloadClickListener(this));
		actionButton.setOnClickListener(new WebViewCloseClickListener(this));
		showActionButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the activity at once rather than stepping back through the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		if (webView != null) {
			webView.reload();
		}
		super.onPause();
	}

}
