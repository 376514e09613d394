/*
 * Per-row holder that links a recycled list row's text view to the SkillItem bound to it. It
 * starts with no item, and the item click listener reads the item back.
 */
package com.game.motionelf.activity.manager;

import com.tormeren.common.TVTextView;
import com.game.motionelf.model.SkillItem;

public class SkillViewHolder {
	private SkillItem item;
	TVTextView textView;
	final SkillListAdapter adapter;
	public SkillViewHolder(SkillListAdapter _adapter) {
		adapter = _adapter;
		item = null;
	}
	public SkillItem getItem() {
		return item;
	}
	public void setItem(SkillItem item) {
		this.item = item;
	}
}
