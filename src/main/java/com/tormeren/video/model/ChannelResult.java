/*
 * Carries a response code, a message and an item list, all set by the constructor and read through
 * getters.
 */
package com.tormeren.video.model;

import java.util.List;

public class ChannelResult {

	private int code=0;
	
	private String message="";	
	List items;
	
	public ChannelResult(int code, String message, List items)
	{
		this.code = code;
		this.message = message;
		this.items = items;
	}
	
	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List getItems() {
		return items;
	}


}
