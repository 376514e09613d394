package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Load callbacks of a related game's icon: the card's frame, hidden by resetHolder, shows once the
 * icon is in. The icon's parent is the card, whose tag is the RelatedHolder.
 */
class RelatedImageListener implements ImageLoadingListener {

	final RelatedListAdapter adapter;

	// --------------------------------------------------------------------------------

	RelatedImageListener(RelatedListAdapter adapter) {
		this.adapter = adapter;
	}

	// --------------------------------------------------------------------------------

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		Object tag = ((View) view.getParent()).getTag();
		if (tag instanceof RelatedHolder) {
			((RelatedHolder) tag).background.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
	}
}
