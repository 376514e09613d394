/*
 * Volley success listener that passes the JSON response to the update check activity, which parses
 * it.
 */
package com.game.motionelf.activity.manager;

import com.android.volley.Response;

import org.json.JSONObject;

class UpdateCheckResponseListener implements Response.Listener<JSONObject> {
	final ActivityAppUpdateCheck activity;
	UpdateCheckResponseListener(ActivityAppUpdateCheck activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(JSONObject response) {
		activity.parseUpdateResponse(response);
	}
}
