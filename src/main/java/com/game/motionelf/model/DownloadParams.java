package com.game.motionelf.model;

/**
 * What a download needs from the catalogue: the game id and name, its package (the key), the
 * package file's URL and the server's download id.
 */
public class DownloadParams {
	private int id = 0;
	private String name = "";
	private String key = "";
	private String url = "";
	private String downloadId = "";

	public DownloadParams(int id, String name, String key, String url, String downloadId) {
		this.id = id;
		this.name = name;
		this.key = key;
		this.url = url;
		this.downloadId = downloadId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		return url;
	}

	public String getDownloadId() {
		return downloadId;
	}
}
