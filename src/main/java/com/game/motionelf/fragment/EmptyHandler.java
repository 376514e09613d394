/*
 * Handler tied to a promotion fragment whose handleMessage ignores every message.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

	class EmptyHandler extends Handler{
		final PromotionFragment fragment;
		
		EmptyHandler(PromotionFragment p){
			fragment=p;
		}
		
		public void handleMessage(Message msg) {
		}
	}
