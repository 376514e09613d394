package com.tormeren.video.model;

/**
 * The detail of the video being played: its title and address, who posted it, its views ("hot")
 * and likes.
 */
public class VideoPlayDetail {

	private int id = 0;
	private String title = "";
	private String url = "";
	private int ownerId = 0;
	private String ownerName = "";
	private String ownerThumb = "";
	private int type = 0;
	private int hotNum = 0;
	private int likeNum = 0;

	public VideoPlayDetail(int id, String title, String url, int ownerId, String ownerName,
			String ownerThumb, int type, int hotNum, int likeNum) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.ownerId = ownerId;
		this.ownerName = ownerName;
		this.ownerThumb = ownerThumb;
		this.type = type;
		this.hotNum = hotNum;
		this.likeNum = likeNum;
	}

	public String getTitle() {
		return title;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getOwnerThumb() {
		return ownerThumb;
	}

	public int getHotNum() {
		return hotNum;
	}

	public int getLikeNum() {
		return likeNum;
	}
}
