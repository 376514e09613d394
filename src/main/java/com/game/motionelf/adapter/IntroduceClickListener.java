/*
 * Click handler for introduction tiles. It plays the click animation on every tile, and only for
 * the tile tagged 0 it sends message 2 to the owning adapter's handler. The tag must be an
 * Integer.
 */
package com.game.motionelf.adapter;

import android.view.View;

import com.common.util.ViewUtil;

class IntroduceClickListener implements View.OnClickListener{
	final IntroduceListAdapter owner;
	// --------------------------------------------------------------------------------

	IntroduceClickListener(IntroduceListAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view){
		ViewUtil.animateClick(view, true);
		
		if (((Integer) view.getTag()).intValue() == 0) {
			this.owner.handler.sendEmptyMessage(2);
		} 
	}
}
