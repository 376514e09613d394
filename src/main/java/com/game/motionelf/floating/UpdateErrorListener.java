/*
 * On a failed update check, updateState stays at 1 for 300000 ms, five minutes.
 * ResetUpdateErrorTask then sets it back to 0 for another try.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {
	final FloatingWindow window;

	UpdateErrorListener(FloatingWindow w) {
		window = w;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		window.delayHandler.postDelayed(new ResetUpdateErrorTask(this), 300000L);
	}
}
