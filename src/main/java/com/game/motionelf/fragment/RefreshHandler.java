/*
 * Refreshes the main page header on message 0 and ignores every other message.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

	class RefreshHandler extends Handler{
		final FragmentMainPage page;
		
		RefreshHandler(FragmentMainPage p){
			page=p;
		}
		
		public void handleMessage(Message msg) {
		    switch (msg.what) {
		    case 0:
		        page.updateHeader();
		        break;
		    }

		}

	}
