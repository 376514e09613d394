package com.tormeren.video.view;

import android.view.View;

/**
 * The "refresh" line of an XListView: asks for the list again.
 */
class RefreshClickListener implements View.OnClickListener {

	final XListView list;

	RefreshClickListener(XListView list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.startRefresh();
	}
}
