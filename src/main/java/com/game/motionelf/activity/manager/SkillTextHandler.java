/*
 * Handler that, for message code 1, treats msg.obj as a String and opens it in the activity's web
 * view, skipping null. Other codes do nothing.
 */
package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Message;

class SkillTextHandler extends Handler {
	final ActivityGameSkill activity;
	SkillTextHandler(ActivityGameSkill activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			
		} else if (msg.what == 1) {
			String id = (String)msg.obj;
			if (id != null) {
				this.activity.openWebView(id);
			}
		}
	}
}
