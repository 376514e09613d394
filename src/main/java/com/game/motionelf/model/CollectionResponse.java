package com.game.motionelf.model;

/**
 * A server answer (or a local event dressed as one) handed to the hall's screens: the error code
 * (0 is success), the action it answers and its result as JSON text ("" when it carries none).
 */
public class CollectionResponse {
	private int errorCode = 0;
	private String action = "";
	private String data = "";

	public CollectionResponse(int errorCode, String action, String data) {
		this.errorCode = errorCode;
		this.action = action;
		this.data = data;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getAction() {
		return action;
	}

	public String getData() {
		return data;
	}

	/** False when the result is missing or an empty list or object. */
	public boolean hasData() {
		return data != null && data.length() > 0 && !data.equals("[]") && !data.equals("{}")
				&& !data.equals("null");
	}
}
