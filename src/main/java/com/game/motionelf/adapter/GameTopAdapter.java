package com.game.motionelf.adapter;

import android.content.Context;

/**
 * The ten game cards of the charts page: the games of the charts' sections, in order, bound like
 * any catalogue list.
 */
public class GameTopAdapter extends CardAdapter {

	public GameTopAdapter(Context context) {
		super(context);
	}
}
