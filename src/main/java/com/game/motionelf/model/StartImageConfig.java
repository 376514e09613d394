package com.game.motionelf.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The start pictures of get_start_images: their version, the picture addresses, the refresh mode
 * (0 once a day, 1 every start, 2 only the first time) and when they were last shown.
 */
public class StartImageConfig {
	private String version = "";
	private int refreshMode = 0;
	private long lastShowTime = 0L;
	private List<String> imageList = new ArrayList<String>();

	public StartImageConfig(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		this.version = obj.optString("version", "");
		this.refreshMode = obj.optInt("mode", 0);
		this.lastShowTime = obj.optLong("lastshow", 0L);
		JSONArray images = obj.optJSONArray("images");
		if (images != null) {
			for (int i = 0; i < images.length(); i++) {
				imageList.add(images.getString(i));
			}
		}
	}

	public String getVersion() {
		return version;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public int getRefreshMode() {
		return refreshMode;
	}

	public long getLastShowTime() {
		return lastShowTime;
	}

	public void setLastShowTime(long lastShowTime) {
		this.lastShowTime = lastShowTime;
	}

	public String toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("mode", refreshMode);
			obj.put("lastshow", lastShowTime);
			obj.put("images", new JSONArray(imageList));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
