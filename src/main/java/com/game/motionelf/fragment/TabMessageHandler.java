/*
 * Maps short action strings on message 0 to fragment-switch requests on the activity. Each of
 * "dding", "im", "um", "cm" and "dl" sends message 1 with a bundle naming fragment 2, 1, 3, 0 or
 * 4, skipped while the activity is null; "hide" refocuses the current page and stops its status
 * task.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.game.motionelf.activity.ActivityMotionelf;

	class TabMessageHandler extends Handler{
		final FragmentMainPage page;
		
		TabMessageHandler(FragmentMainPage p){
			page=p;
		}
		
		public void handleMessage(Message msg) {
			// The cast runs for every message, so obj must be a String or null; with what 0 it
			// must be non-null, since equals is called on it.
			String action = (String) msg.obj;
			switch (msg.what) {
			case 0:
				if (action.equals("dding")) {
					// Only the fragment index goes in the bundle; unlike the download-manager
					// request in MainMenuHandler, no showmenu flag is set.
					Bundle msgData = new Bundle();
					msgData.putInt("fragment", 2);
					Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = msgData;
					if (ActivityMotionelf.getInstance()!=null) {
						ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg2);
					}
				} else if (action.equals("im")){
					Bundle msgData = new Bundle();
					msgData.putInt("fragment", 1);
					Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = msgData;
					if (ActivityMotionelf.getInstance()!=null) {
						ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg2);
					}
				} else if (action.equals("um")){
					Bundle msgData = new Bundle();
					msgData.putInt("fragment", 3);
					Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = msgData;
					if (ActivityMotionelf.getInstance()!=null) {
						ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg2);
					}
				} else if (action.equals("cm")){
					Bundle msgData = new Bundle();
					msgData.putInt("fragment", 0);
					Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = msgData;
					if (ActivityMotionelf.getInstance()!=null) {
						ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg2);
					}
				} else if (action.equals("dl")) {
					Bundle msgData = new Bundle();
					msgData.putInt("fragment", 4);
					Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = msgData;
					if (ActivityMotionelf.getInstance()!=null) {
						ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg2);
					}
				} else if (action.equals("hide")) {
					page.focusCurrentPage();
					page.stopStatusTask();
				}
				break;
			}
		}
	}
