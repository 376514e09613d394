package com.game.motionelf.fragment;

import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.ThumbnailHolder;

/**
 * A game card of the "my" page that gets the focus shows its start label and becomes the chosen
 * card.
 */
class MyItemFocusListener implements View.OnFocusChangeListener {
	final MyFragment owner;

	MyItemFocusListener(MyFragment my) {
		owner = my;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ThumbnailHolder holder = (ThumbnailHolder) ((TVItemContainer) v).getTag();
		if (holder == null) {
			return;
		}
		if (hasFocus) {
			holder.activate();
			owner.adapter.setSelectedIndex(holder.getPosition());
		} else {
			holder.clearState();
		}
	}
}
