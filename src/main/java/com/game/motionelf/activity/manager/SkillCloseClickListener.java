/*
 * Click handler that closes the game skill screen by finishing its activity.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class SkillCloseClickListener implements View.OnClickListener {
	final ActivityGameSkill activity;
	SkillCloseClickListener(ActivityGameSkill activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
