/*
 * Handles a failed game list request by calling scheduleGameListRetry, which lets onTick try again
 * a minute later.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GameListErrorListener implements Response.ErrorListener {
	final FloatingWindow window;

	GameListErrorListener(FloatingWindow w) {
		window = w;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		window.scheduleGameListRetry();
	}
}
