package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.common.util.ViewUtil;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.BannerHolder;
import com.game.motionelf.model.ListItem;
import com.game.motionelf.stats.LocalResourceManager;

/**
 * A game card of a catalogue list (category, search, collection) opens the game's detail page:
 * message 2 with the game id under "gameid", as the promotion cards send it.
 */
class GameCardClickListener implements View.OnClickListener {
	final BaseFragment owner;
	final String from;

	GameCardClickListener(BaseFragment owner, String from) {
		this.owner = owner;
		this.from = from;
	}

	@Override
	public void onClick(View view) {
		openDetail(view, from);
	}

	/**
	 * The card's tag must be the BannerHolder that CardAdapter set; a card without a game does
	 * nothing.
	 */
	static void openDetail(View view, String from) {
		Object tag = view.getTag();
		if (!(tag instanceof BannerHolder) || ((BannerHolder) tag).getItem() == null) {
			return;
		}
		ViewUtil.animateClick(view, true);
		ListItem item = ((BannerHolder) tag).getItem();
		Bundle bundle = new Bundle();
		bundle.putInt("gameid", item.getId());
		Message message = new Message();
		message.what = 2;
		message.obj = bundle;
		if (ActivityMotionelf.getInstance() != null) {
			ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(message);
		}
		LocalResourceManager.getInstance().reportGameDetail(item.getId(), item.getName(), from);
	}
}
