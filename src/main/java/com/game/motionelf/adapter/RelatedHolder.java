package com.game.motionelf.adapter;

import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.model.RelatedItem;

/**
 * Holds the views of one related-game card and the game bound to it; kept as the card's tag.
 */
public class RelatedHolder {
	final RelatedListAdapter adapter;
	ImageView background;
	ImageView icon;
	TVTextView name;
	int position;
	private RelatedItem item;

	// --------------------------------------------------------------------------------

	public RelatedHolder(RelatedListAdapter adapter) {
		this.adapter = adapter;

		this.position = 0;
		this.item = null;
	}

	public void setItem(RelatedItem item) {
		this.item = item;
	}

	public RelatedItem getItem() {
		return item;
	}
}
