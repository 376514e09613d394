package com.game.motionelf.model;

/**
 * One tile of the function settings: title, description, the type that picks its action, and the
 * value of a switch tile (1 on, 0 off).
 */
public class FunctionItem {
	private String title = "";
	private String desc = "";
	private int type = 0;
	private int value = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
