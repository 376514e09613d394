/*
 * Wraps a list of items; the no-argument constructor leaves the list null.
 */
package com.tormeren.video.model;

import java.util.List;

public class VideoListWrapper
{
	private List items;
	
	public VideoListWrapper()
	{
		;
	}
	
	public VideoListWrapper(List items)
	{
		this.items = items;
	}
	
	public List getItems() {
		return items;
	}
}
