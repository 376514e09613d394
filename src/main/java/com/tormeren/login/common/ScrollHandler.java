package com.tormeren.login.common;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a TVScrollView after the finger lifts: while the view keeps scrolling on its own it checks
 * again every 5 ms, and reports each offset to the view's listener.
 */
class ScrollHandler extends Handler {
	final TVScrollView scrollView;

	ScrollHandler(TVScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		int scrollY = scrollView.getScrollY();
		if (scrollView.scrollY != scrollY) {
			scrollView.scrollY = scrollY;
			scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(), 5);
		}
		if (scrollView.listener != null) {
			scrollView.listener.onScroll(scrollY);
		}
	}
}
