package com.game.motionelf.downloader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One game package download: what to fetch (url) into which file (filePath, in the storage's
 * tempapk folder, named after the package key with the URL's extension), how far it got, and its
 * state. The download service picks up waiting tasks; pause, resume and cancel only change the
 * state, which the running download checks between reads.
 */
public class DownloadTask {
	/** state: waiting for the service, downloading, paused, cancelled, finished. */
	public static final int STATE_WAITING = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_CANCELLED = 3;
	public static final int STATE_COMPLETED = 4;

	public int id = 0;
	public String name = "";
	public String key = "";
	public String url = "";
	public String rootPath = "";
	public String downloadId = "";
	public String filePath = "";
	public volatile int state = STATE_WAITING;
	public long fileSize = 0;
	public long downloadedSize = 0;
	public long startPos = 0;
	/** The last byte to fetch; 0 until the size is known. */
	public long endPos = 0;

	public DownloadTask(int id, String name, String key, String url, String rootPath, String downloadId) {
		this.id = id;
		this.name = name;
		this.key = key;
		this.url = url;
		this.rootPath = rootPath;
		this.downloadId = downloadId;
		this.filePath = rootPath + "/tempapk/" + key + getExtension(url);
	}

	/** Restores a saved task; its file keeps the bytes already fetched. */
	public DownloadTask(JSONObject json) {
		this.id = json.optInt("id", 0);
		this.name = json.optString("name", "");
		this.key = json.optString("key", "");
		this.url = json.optString("url", "");
		this.rootPath = json.optString("rootpath", "");
		this.downloadId = json.optString("downloadid", "");
		this.filePath = json.optString("filepath", this.rootPath + "/tempapk/" + this.key + getExtension(this.url));
		this.state = json.optInt("state", STATE_PAUSED);
		this.fileSize = json.optLong("filesize", 0);
		this.downloadedSize = json.optLong("downloadedsize", 0);
		this.startPos = json.optLong("startpos", 0);
		this.endPos = json.optLong("endpos", 0);
	}

	/** ".apk", ".mpk" or ".dpk" as the URL's file name ends; ".apk" for anything else. */
	static String getExtension(String url) {
		String path = url == null ? "" : url.toLowerCase();
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		if (path.endsWith(".mpk")) {
			return ".mpk";
		} else if (path.endsWith(".dpk")) {
			return ".dpk";
		}
		return ".apk";
	}

	public boolean isRunning() {
		return state == STATE_WAITING || state == STATE_DOWNLOADING;
	}

	public boolean isDownloading() {
		return isRunning();
	}

	public boolean isPaused() {
		return state == STATE_PAUSED;
	}

	public boolean isCompleted() {
		return state == STATE_COMPLETED;
	}

	public void pause() {
		if (isRunning()) {
			state = STATE_PAUSED;
		}
	}

	/** A paused task waits for the service again and goes on from the bytes it has. */
	public void resume() {
		if (state == STATE_PAUSED) {
			state = STATE_WAITING;
		}
	}

	/**
	 * A running download deletes its file itself when it sees the state; any other task's file is
	 * deleted at once.
	 */
	public void cancel() {
		int lastState = state;
		state = STATE_CANCELLED;
		if (lastState != STATE_DOWNLOADING) {
			onCancelled();
		}
	}

	public void onCancelled() {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", name);
			json.put("key", key);
			json.put("url", url);
			json.put("rootpath", rootPath);
			json.put("downloadid", downloadId);
			json.put("filepath", filePath);
			json.put("state", state);
			json.put("filesize", fileSize);
			json.put("downloadedsize", downloadedSize);
			json.put("startpos", startPos);
			json.put("endpos", endPos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
