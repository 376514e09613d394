/*
 * Routes an update check response. If no update was announced and a game list is already held, the
 * check is repeated after 300000 ms. Otherwise, including when the list is empty, updateState
 * becomes 2 so onTick moves on to the game list.
 */
package com.game.motionelf.floating;

import org.json.JSONObject;

import com.android.volley.Response;

class UpdateListener implements Response.Listener {
	final FloatingWindow window;

	UpdateListener(FloatingWindow w) {
		window = w;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject json) {
		if (!window.handleUpdateResponse(json) && GameConfigManager.gameList.size() > 0) {
			window.delayHandler.postDelayed(new ResetUpdateTask(this), 300000L);
		} else {
			window.updateState = 2;
		}
	}
}
