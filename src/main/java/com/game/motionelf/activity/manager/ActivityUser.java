/*
 * Account page showing the logged-in user's avatar, name and unread message count. If LoginManager
 * reports a session, onCreate fills the page at once; otherwise it starts the login activity for a
 * result. onActivityResult then fills the page on a success code, or closes it otherwise. Filling
 * the page also broadcasts the user id through an Intent action. The two buttons share
 * UserClickListener, and a stats page start is recorded.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.tormeren.login.TormerenLogin;
import com.tormeren.login.util.LoginManager;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.stats.LocalResourceManager;

public class ActivityUser extends ActivityBase {
	private View userLayout = null;
	private ImageView avatarImageView = null;
	private TVTextView usernameText = null;
	private TVTextView messageCountText = null;
	private TVTextView uidText = null;

	/**
	 * Package-visible so UserClickListener can tell the two buttons apart.
	 */
	TVButton shortMessageButton = null;
	TVButton forumButton = null;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	/**
	 * Passed to every avatar load; all its callbacks are empty.
	 */
	public ImageLoadingListener imageLoadListener = new UserImageLoadListener(this);

	private View.OnClickListener clickListener = new UserClickListener(this);

	private void initViews() {
		userLayout = this.findViewById(R.id.layout_user);
		avatarImageView = (ImageView) findViewById(R.id.iv_avatar);
		usernameText = (TVTextView) findViewById(R.id.tv_username);
		uidText = (TVTextView) findViewById(R.id.tv_uid);
		messageCountText = (TVTextView) findViewById(R.id.tv_msg_count);
		shortMessageButton = (TVButton) findViewById(R.id.btn_short_msg);
		forumButton = (TVButton) findViewById(R.id.btn_go_forum);
		shortMessageButton.setOnClickListener(clickListener);
		forumButton.setOnClickListener(clickListener);

		imageLoader = ImageLoader.getInstance();

		// Transparent images for the loading, empty-URL and failed cases keep the avatar area
		// blank rather than showing an old or error picture.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();

		ViewUtil.requestFocus(avatarImageView);
	}

	public void loginThenShow() {
		Intent intent = new Intent(this, TormerenLogin.class);
		// Request code 1 is not checked in onActivityResult, so any result returned to this
		// activity is treated as a login result.
		this.startActivityForResult(intent, 1);
	}

	public void refreshUserInfo() {
		userLayout.setVisibility(View.VISIBLE);

		// The avatar URL and name come from LoginManager, so this runs only once a session exists.
		imageLoader.displayImage(LoginManager.getInstance().getAvatarUrl(), avatarImageView, displayOptions, imageLoadListener);

		// The user_info_name resource is a format string, and its placeholder receives the user
		// name.
		String name = String.format(getResources().getString(R.string.user_info_name), LoginManager.getInstance().getUserName());
		this.usernameText.setText(name);
		// A count of zero or below hides the badge.
		if (AppConfig.messageCount > 0) {
			messageCountText.setVisibility(View.VISIBLE);
			messageCountText.setText(String.valueOf(AppConfig.messageCount));
		} else {
			messageCountText.setVisibility(View.GONE);
		}
		updateMessageCount();
		broadcastUid();
	}

	public void updateMessageCount() {
		if (AppConfig.messageCount > 0) {
			messageCountText.setVisibility(View.VISIBLE);
			messageCountText.setText(String.valueOf(AppConfig.messageCount));
		} else {
			messageCountText.setVisibility(View.GONE);
		}
	}

	public void broadcastUid() {
		// Sends the uid as "extra" with action "uid" on this broadcast action, for any receiver
		// registered for it.
		Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "uid");
		intent.putExtra("extra", LoginManager.getInstance().getUid());
		sendBroadcast(intent);
	}

	public void closeActivity() {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK leave the page unchanged.
		if (resultCode == RESULT_OK) {
			// the login screen reports 0 on success
			int returnResult = data.getIntExtra("result", 1);
			if (returnResult == 0) {
				refreshUserInfo();
			} else {
				closeActivity();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		initViews();
		if (LoginManager.getInstance().isLoggedIn()) {
			refreshUserInfo();
		} else {
			loginThenShow();
		}
		LocalResourceManager.getInstance().recordPageStart("用户账户", new String[0]);
	}

}
