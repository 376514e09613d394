package com.tormeren.video.view;

import android.view.View;

/**
 * The "more" line of an XListView: asks for the next page.
 */
class LoadMoreClickListener implements View.OnClickListener {

	final XListView list;

	LoadMoreClickListener(XListView list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.startLoadMore();
	}
}
