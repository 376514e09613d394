package com.game.motionelf.model;

/**
 * One card of the device page: its type picks the card, its state (0 off, 1 on) the variant, and
 * its data carries what the card shows besides (a version text, or a Boolean mode).
 */
public class DeviceItem {
	private int type = 0;
	private int state = 0;
	private Object data = null;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
