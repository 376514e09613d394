package com.game.motionelf.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The charts page of get_top_list: its sections in the order the server sends them.
 */
public class TopPageData {
	private ArrayList<TopSection> sections = new ArrayList<TopSection>();

	public TopPageData(JSONArray result) {
		for (int i = 0; i < result.length(); i++) {
			JSONObject section = result.optJSONObject(i);
			if (section != null) {
				sections.add(new TopSection(section));
			}
		}
	}

	public ArrayList<TopSection> getSections() {
		return sections;
	}
}
