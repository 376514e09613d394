package com.game.motionelf.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The result of get_re_games: the promotion cards, and the pictures of the two entries below them
 * (image_top for the charts, image_collection for the shop).
 */
public class PromotionData {
	private ArrayList games = new ArrayList();
	private String topData = "";
	private String shopData = "";

	public PromotionData(JSONObject result) {
		JSONArray array = result.optJSONArray("games");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					games.add(new PromotionItem(item));
				}
			}
		}
		this.topData = result.optString("image_top", "");
		this.shopData = result.optString("image_collection", "");
	}

	public ArrayList getGames() {
		return games;
	}

	public String getTopData() {
		return topData;
	}

	public String getShopData() {
		return shopData;
	}
}
