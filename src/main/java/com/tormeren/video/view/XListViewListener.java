package com.tormeren.video.view;

/**
 * Told by an XListView when the user asks for the list again or for more of it.
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
