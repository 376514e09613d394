/*
 * Opens the page of a tapped problem row. The row view's tag is the ProblemHelpViewHolder set by
 * ProblemHelpAdapter, and its item's URL is handed to openWebView.
 */
package com.mobile.activity.help;

import android.view.View;
import android.widget.AdapterView;

import com.game.motionelf.model.ProblemItem;

class ProblemHelpItemClickListener implements AdapterView.OnItemClickListener {
	final mobile_activity_problem_help activity;
	
	ProblemHelpItemClickListener(mobile_activity_problem_help activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProblemHelpViewHolder holder = (ProblemHelpViewHolder)view.getTag();
		// Rows with no holder, or with a null item because their position was past the list, do
		// nothing.
		if (holder != null) {
	 		final ProblemItem item = holder.getItem();
	 		if (item != null) {
	 			activity.openWebView(item.getUrl());
	 		}
		}
	}
}
