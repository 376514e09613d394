/*
 * Service menu with seven buttons that share one ServiceClickListener. The listener picks what to
 * open by the identity of the clicked view: a statement page, tutorial videos, or help images and
 * videos for two device models. playTutorialVideo builds the video-player Intent used by the two
 * tutorial buttons. onCreate records a page start with the local stats manager.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.stats.LocalResourceManager;
import com.game.motionelf.video.ActivityVideoPlayerLive;

public class ActivityService extends ActivityBase {

	/**
	 * Package-visible so ServiceClickListener can compare the clicked view with each button.
	 */
	TVButton serviceButton = null;
	TVButton tutorialTvButton = null;
	TVButton tutorialPhoneButton = null;

	TVButton extraButton1 = null;
	TVButton extraButton2 = null;
	TVButton extraButton3 = null;
	TVButton extraButton4 = null;
	
	private View.OnClickListener clickListener = new ServiceClickListener(this);

	private void bindViews() {
		serviceButton = (TVButton) findViewById(R.id.service_button);
		tutorialTvButton = (TVButton) findViewById(R.id.tutorial_button_tv);
		tutorialPhoneButton = (TVButton) findViewById(R.id.tutorial_button_phone);
		extraButton1 = (TVButton) findViewById(R.id.TVButton01);
		extraButton2 = (TVButton) findViewById(R.id.TVButton02);
		extraButton3 = (TVButton) findViewById(R.id.TVButton03);
		extraButton4 = (TVButton) findViewById(R.id.TVButton04);
		// Focus starts on the service button, so a remote OK press acts on it at once.
		ViewUtil.requestFocus(serviceButton);
		serviceButton.setOnClickListener(clickListener);
		tutorialTvButton.setOnClickListener(clickListener);
		tutorialPhoneButton.setOnClickListener(clickListener);
		extraButton1.setOnClickListener(clickListener);
		extraButton2.setOnClickListener(clickListener);
		extraButton3.setOnClickListener(clickListener);
		extraButton4.setOnClickListener(clickListener);
	}

	/**
	 * type 1 and 2 choose the TV and phone tutorial path and title; any other value starts the
	 * player with neither extra.
	 */
	public void playTutorialVideo(int type) {
		Intent intent = new Intent(this, ActivityVideoPlayerLive.class);
		if (type == 1) {
			intent.putExtra("path", "http://videos.example/gamehall_box_help.mp4");
			intent.putExtra("title", "电视教程");
		} else if (type == 2) {
			intent.putExtra("path", "http://videos.example/gamehall_phone_help.mp4");
			intent.putExtra("title", "手机教程");
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_server_main);
		bindViews();
		// Records the page under its display name, with no extra arguments.
		LocalResourceManager.getInstance().recordPageStart("飞智服务", new String[0]);
	}

}
