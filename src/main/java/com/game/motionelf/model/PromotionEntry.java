package com.game.motionelf.model;

/**
 * One entry of the promotion page's second row: its title, its picture's address and its type
 * (0 the charts, 1 the shop).
 */
public class PromotionEntry {
	private String title = "";
	private String data = "";
	private int type = 0;

	public PromotionEntry(String title, String data, int type) {
		this.title = title;
		this.data = data;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}

	public int getType() {
		return type;
	}
}
