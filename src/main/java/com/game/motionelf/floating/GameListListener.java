/*
 * Handles a game list response by setting gameListState to 2 first, so even an unusable reply
 * stops further fetches. Only a get_all_pkgnames reply that parses is saved, together with
 * lastUpdateDate as the list time; stateHandler then gets what 7.
 */
package com.game.motionelf.floating;

import org.json.JSONObject;

import com.android.volley.Response;

class GameListListener implements Response.Listener {
	final FloatingWindow window;

	GameListListener(FloatingWindow w) {
		window = w;
	}

	@Override
	public void onResponse(Object response) {
		handleGameList((JSONObject) response);
	}

	public void handleGameList(JSONObject json) {
		window.gameListState = 2;
		if (window.isActionResponse(json, "get_all_pkgnames")) {
			boolean parsed = GameConfigManager.parseGameListResponse(window, json);
			if (parsed) {
				GameConfigManager.saveGameList(window, json);
				FloatingWindow.saveGamesV2Time(window, window.lastUpdateDate);
				FloatingWindow.instance.stateHandler.sendEmptyMessage(7);
			}
		}
	}
}
