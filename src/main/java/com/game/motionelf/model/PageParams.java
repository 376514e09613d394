package com.game.motionelf.model;

/**
 * The paging of a list request: the list (category or collection) id, the category type, the
 * sort order, the page (from 1) and the number of games a page.
 */
public class PageParams {
	public int id = 0;
	public int category = 0;
	public int order = 0;
	public int page = 1;
	public int count = 0;
}
