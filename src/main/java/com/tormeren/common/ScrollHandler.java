package com.tormeren.common;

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
        if (scrollView.lastScrollY != scrollY) {
            scrollView.lastScrollY = scrollY;
            scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5);
        }
        if (scrollView.scrollListener != null) {
            scrollView.scrollListener.onScroll(scrollY);
        }
    }
}
