/*
 * Holds a video's title, cover, owner, kind, episode list and rank. The string fields start empty,
 * the episode list starts as an empty list, and rank starts at -1 until setRank is called. Kind
 * can be set but has no getter here.
 */
package com.tormeren.video.model;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail {
	
	private int kind = 0;
	
	private String title = "";
	private String cover = "";
	private String owner = "";
	
	private List episodes = new ArrayList();
	int rank = -1;

	public String getTitle() {
		return title;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEpisodes(List episodes) {
		this.episodes = episodes;
	}

	public String getCover() {
		return cover;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public List getEpisodes() {
		return episodes;
	}

	public int getRank() {
		return rank;
	}
	
}
