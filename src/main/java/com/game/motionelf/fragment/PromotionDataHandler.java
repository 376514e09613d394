/*
 * Handles messages for the promotion fragment, which passes this handler to mainHandler. Message
 * 10 carrying a get_re_games CollectionResponse resets the load state, then reloads on error code
 * 0 or reports an error. Message 1 stores a sub handler, and message 22 passes a view on to
 * sendViewMessage.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.game.motionelf.model.CollectionResponse;

	class PromotionDataHandler extends Handler{
		final PromotionFragment fragment;
		
		PromotionDataHandler(PromotionFragment pa){
			fragment=pa;
		}
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if ((msg.obj instanceof CollectionResponse)) {
					CollectionResponse gdResponse = (CollectionResponse) msg.obj;
					if ("get_re_games".equals(gdResponse.getAction())) {
						// Must come first: loadPromotionData returns at once while loadState is
						// not 0.
						fragment.resetLoadState();
						if (gdResponse.getErrorCode() == 0) {
							fragment.loadPromotionData();
						} else {
							fragment.onLoadError();
						}
					}
				}
				break;
			case 1:
				fragment.setSubHandler((Handler) msg.obj);
				break;
			case 22:
				fragment.sendViewMessage((View) msg.obj);
				break;
			}
		}
	}
