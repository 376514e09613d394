/*
 * Stores a row's position (0 at first), its view and a selection index starting at -1, for an
 * ItemListAdapter.
 */
package com.game.motionelf.adapter;

import android.view.View;

public class ListItemState {
	final ItemListAdapter listener;
	int position;
	private int selected;
	View view;

	// --------------------------------------------------------------------------------

	public ListItemState(ItemListAdapter listener) {
		this.listener = listener;
		this.position = 0;
		this.selected = -1;
	}

	public int getPosition() {
		return position;
	}
}
