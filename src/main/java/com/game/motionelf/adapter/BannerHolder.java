/*
 * Holds view references for one banner card of a CardAdapter, together with the ListItem it shows.
 * Only the adapter and item are set in the constructor; the view fields start null.
 */
package com.game.motionelf.adapter;

import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.model.ListItem;

public class BannerHolder {
	final CardAdapter adapter;
	private ListItem item;

	public ListItem getItem() {
		return item;
	}

	public void setItem(ListItem item) {
		this.item = item;
	}

	public ImageView background;
	public ImageView icon;
	TVTextView title;
	TVTextView subtitle;
	ImageView statusIcon;
	ImageView placeholder;

	// --------------------------------------------------------------------------------

	public BannerHolder(CardAdapter adapter) {
		this.adapter = adapter;

		this.item = null;
	}
}
