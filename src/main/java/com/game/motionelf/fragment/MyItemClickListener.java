package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.tormeren.video.model.ApkItem;
import com.game.motionelf.adapter.ThumbnailHolder;
import com.game.motionelf.stats.LocalResourceManager;

/**
 * A game card of the "my" page starts its game.
 */
class MyItemClickListener implements View.OnClickListener {
	final MyFragment owner;

	MyItemClickListener(MyFragment my) {
		owner = my;
	}

	@Override
	public void onClick(View v) {
		ThumbnailHolder holder = (ThumbnailHolder) ((TVItemContainer) v).getTag();
		if (holder == null || holder.getThumbItem() == null) {
			return;
		}
		ViewUtil.animateClick(v, true);
		ApkItem item = holder.getThumbItem();
		LocalResourceManager.getInstance().launchGame(item.packName, item.name, false);
	}
}
