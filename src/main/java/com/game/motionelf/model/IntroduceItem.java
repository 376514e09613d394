package com.game.motionelf.model;

/**
 * One picture of a game's introduction strip on the detail page.
 */
public class IntroduceItem {
	private String imageUrl = "";

	public IntroduceItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
