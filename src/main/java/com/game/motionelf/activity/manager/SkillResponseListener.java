/*
 * Volley success listener that passes the JSON response straight to the activity's skill response
 * handler for parsing.
 */
package com.game.motionelf.activity.manager;

import com.android.volley.Response;

import org.json.JSONObject;

class SkillResponseListener implements Response.Listener<JSONObject> {
	final ActivityGameSkill activity;
	SkillResponseListener(ActivityGameSkill activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(JSONObject response) {
		this.activity.handleSkillResponse(response);
	}
}
