package com.game.motionelf.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A catalogue game's local state: installed, downloaded, the download status and progress (0 to
 * 100) and its error code.
 */
public class GameStatus {
	private int installed = 0;
	private int downloaded = 0;
	private int status = 0;
	private int progress = 0;
	private int error = -1;

	public GameStatus() {
	}

	public void setInstalled(int installed) {
		this.installed = installed;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setError(int error) {
		this.error = error;
	}

	/** Null if a value cannot be written. */
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("installed", installed);
			json.put("downloaded", downloaded);
			json.put("status", status);
			json.put("progress", progress);
			json.put("error", error);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
