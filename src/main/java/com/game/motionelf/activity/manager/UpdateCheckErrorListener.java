/*
 * Volley error listener that tells the update check activity to show its error state when the
 * version request fails.
 */
package com.game.motionelf.activity.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateCheckErrorListener implements Response.ErrorListener {
	final ActivityAppUpdateCheck activity;
	UpdateCheckErrorListener(ActivityAppUpdateCheck activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.showCheckError();
	}
}
