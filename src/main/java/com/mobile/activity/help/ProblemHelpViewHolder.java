/*
 * Caches a row's text view and the ProblemItem last bound to that row, so a tap on a recycled row
 * resolves to the item it currently shows.
 */
package com.mobile.activity.help;

import com.tormeren.common.TVTextView;
import com.game.motionelf.model.ProblemItem;

public class ProblemHelpViewHolder {
	final ProblemHelpAdapter adapter;
	
	TVTextView text;
	
	private ProblemItem item;
	
	public ProblemHelpViewHolder(ProblemHelpAdapter adapter) {
		this.adapter = adapter;
		
		this.item = null;
	}
	
	public ProblemItem getItem() {
		return item;
	}
	
	public void setItem(ProblemItem item) {
		this.item = item;
	}
}
