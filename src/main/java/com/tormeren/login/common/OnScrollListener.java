/*
 * Callback that TVScrollView uses to report its vertical scroll offset on each touch event.
 */
package com.tormeren.login.common;

public interface OnScrollListener {
	public void onScroll (int scrollY);
}
