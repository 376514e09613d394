package com.game.motionelf.data;

import com.game.motionelf.model.ListItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One chart of the top list: its title (a literal "\n" marks a line break) and its games.
 */
public class TopSection {
	private String title = "";
	private ArrayList<ListItem> games = new ArrayList<ListItem>();

	public TopSection(JSONObject json) {
		this.title = json.optString("title", "");
		this.games = ListItem.parseList(json.optJSONArray("games"));
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<ListItem> getGames() {
		return games;
	}
}
