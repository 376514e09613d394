/*
 * Holds one parsed channel page: a result with its item list, two further lists and a page number.
 * The lists are stored and returned as given.
 */
package com.tormeren.video.model;

import java.util.List;

public class ChannelPage {
	private ChannelResult result;
	/**
	 * CoverFragment reads this list as user entries for its avatar slots, and stars as the rows of
	 * its list adapter.
	 */
	private List videos;
	private List stars;
	int page;
	
	public ChannelResult getResult() {
		return result;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setResult(ChannelResult result) {
		this.result = result;
	}

	public void setVideos(List videos) {
		this.videos = videos;
	}
	public List getVideos(){
		return videos;
	}
	
	public void setStars(List stars) {
		this.stars = stars;
	}
	public List getStars(){
		return stars;
	}
	public int getPage() {
		return page;
	}
}
