/*
 * Holds a tag's type, name, icon and URL, which default to zero or empty. All four can be set, but
 * only type, name and icon can be read back.
 */
package com.tormeren.video.model;

public class VideoTag {
	
	private int type = 0;
	private String name = "";
	private String icon = "";
	private String url = "";
	
	public int getType() {
		return type;
	}
	public void setName(String name) {
		this.name = name;
	}	
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon() {
		return icon;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
