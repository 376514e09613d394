/*
 * Volley error listener that reports a failed skill request by sending message code 1 to the
 * activity's result handler, which does the UI work.
 */
package com.game.motionelf.activity.manager;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SkillErrorListener implements Response.ErrorListener {
	final ActivityGameSkill activity;
	SkillErrorListener(ActivityGameSkill activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Message message = new Message();
		message.what = 1;
		this.activity.resultHandler.sendMessage(message);
	}
}
