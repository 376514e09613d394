/*
 * Handler for the skill screen. Code 0 reloads skills from the cache, and code 1 hides the loading
 * indicator and shows a long failure toast.
 */
package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SkillMessageHandler extends Handler {
	final ActivityGameSkill activity;
	SkillMessageHandler(ActivityGameSkill activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.activity.loadSkillsFromCache();
		} else if (msg.what == 1) {
			this.activity.hideLoading();
			Toast.makeText(activity, "攻略加载失败", Toast.LENGTH_LONG).show();
		}
	}
}
