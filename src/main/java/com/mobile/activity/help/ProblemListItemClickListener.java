/*
 * Turns a tapped row into the list screen's current selection. It reads the ProblemListViewHolder
 * that ProblemListAdapter stored as the view tag.
 */
package com.mobile.activity.help;

import android.view.View;
import android.widget.AdapterView;

class ProblemListItemClickListener implements AdapterView.OnItemClickListener {
	final mobile_activity_problem_list activity;
	
	ProblemListItemClickListener(mobile_activity_problem_list activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProblemListViewHolder holder = (ProblemListViewHolder)view.getTag();
		if (holder != null) {
			// selectedItem is assigned before the null check, so tapping a row bound to null
			// clears any earlier selection without calling handleSelection.
			activity.selectedItem = holder.getItem();
	 		if (activity.selectedItem != null) {
	 			activity.handleSelection();
	 		}
		}
	}
}
