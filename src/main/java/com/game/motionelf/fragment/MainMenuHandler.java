/*
 * Handles main-menu actions for FragmentMainPage. Each message with what 0 carries a button name
 * in obj, and that name picks the step: a fragment-switch message, a menu action, starting the
 * account activity or the BLE dialog. The name "hide" instead refocuses the current page and stops
 * its heartbeat task.
 */
package com.game.motionelf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.game.motionelf.activity.ActivityMotionelf;
import com.mobile.activity.mobile_activity_driver;

	class MainMenuHandler extends Handler{
		final FragmentMainPage page;
		
		MainMenuHandler(FragmentMainPage p){
			page=p;
		}

		public void handleMessage(Message msg) {
			// The cast runs for every message, so obj must be a String or null; with what 0 it
			// must be non-null, since equals is called on it.
			String action = (String) msg.obj;
			switch (msg.what) {
			case 0:
				if (action.equals("mBtnSearch")){
					// Message 6, the menu codes 9 and 7 and the BLE dialog are handled by
					// ActivityMotionelf.
					ActivityMotionelf.getInstance().fragmentSwitchHandler.sendEmptyMessage(6);
				} else if (action.equals("mBtnDownloadManager")){
					// Asks for fragment 2 with the menu hidden, sent as message 1.
					Bundle msgData = new Bundle();
					msgData.putInt("fragment", 2);
					msgData.putBoolean("showmenu", false);
					Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = msgData;
					ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg2);
				} else if (action.equals("mBtnAccountManager")) {
					// None of these branches check getInstance for null, so the activity must
					// exist when any menu message arrives.
					Intent intent = new Intent(ActivityMotionelf.getInstance(), (Class) mobile_activity_driver.class);
					page.startActivity(intent);
				} else if (action.equals("mBtnAcceleration")){
					ActivityMotionelf.getInstance().handleMenuAction(9);
				} else if (action.equals("mBtnTormeren")){
					ActivityMotionelf.getInstance().handleMenuAction(7);
	    		} else if (action.equals("mBtnBle")){
					ActivityMotionelf.getInstance().showBleConnectDialog();
	    		} else if (action.equals("hide")) {
	    			page.focusCurrentPage();
	    			page.stopHeartbeatTask();
	    		}
				break;
			}
		}

	}
