/*
 * Dispatches ActivityService clicks by comparing the view with each of its seven buttons. The
 * service button opens ActivityStatement, and the two tutorial buttons call playTutorialVideo. The
 * four extra buttons open either ActivityHelpImageDevices with a "howtostart" model key, or the
 * live video player with a fixed path and title.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.view.View;

import com.game.motionelf.video.ActivityVideoPlayerLive;

class ServiceClickListener implements View.OnClickListener {

	private final ActivityService activity;

	ServiceClickListener(ActivityService activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.serviceButton) {
			Intent intent = new Intent(activity, ActivityStatement.class);
			activity.startActivity(intent);
		} else if (v == activity.tutorialTvButton) {
			activity.playTutorialVideo(1);
		} else if (v == activity.tutorialPhoneButton) {
			activity.playTutorialVideo(2);
		} else if (v == activity.extraButton1) {
			Intent intent = new Intent(activity, ActivityHelpImageDevices.class);
			// This branch and the third extra button's differ only in the "howtostart" value.
			intent.putExtra("howtostart", "x9");
			activity.startActivity(intent);
		} else if (v == activity.extraButton2) {
			// Uses the same "path" and "title" extras as playTutorialVideo, built here directly.
			Intent intent = new Intent(activity, ActivityVideoPlayerLive.class);
			intent.putExtra("path", "http://videos.example/x9_help.mp4");
			intent.putExtra("title", "灵动黑武士X9说明");
			activity.startActivity(intent);
		} else if (v == activity.extraButton3) {
			Intent intent = new Intent(activity, ActivityHelpImageDevices.class);
			intent.putExtra("howtostart", "m3");
			activity.startActivity(intent);
		} else if (v == activity.extraButton4) {
			Intent intent = new Intent(activity, ActivityVideoPlayerLive.class);
			intent.putExtra("path", "http://videos.example/m3_help.mp4");
			intent.putExtra("title", "灵动M3说明");
			activity.startActivity(intent);
		}
	}

}
