/*
 * List item click listener that opens the clicked skill's URL in the activity's web view. Rows
 * with no SkillViewHolder tag, or whose holder has no item, are ignored.
 */
package com.game.motionelf.activity.manager;

import android.view.View;
import android.widget.AdapterView;

import com.game.motionelf.model.SkillItem;

class SkillItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityGameSkill activity;
	SkillItemClickListener(ActivityGameSkill activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SkillViewHolder holder = (SkillViewHolder)arg1.getTag();
		if (holder != null) {
			SkillItem item = holder.getItem();
			if (item != null) {
				this.activity.openWebView(item.getUrl());
			}
		}
	}
}
