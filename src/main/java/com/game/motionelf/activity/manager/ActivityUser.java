package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ViewUtil;
import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.tormeren.login.TormerenLogin;
import com.tormeren.login.account.LoginManager;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.stats.LocalResourceManager;

/**
 * Account page; without a login it opens the login screen first and shows the profile only on
 * success.
 */
public class ActivityUser extends ActivityBase {
	private View userLayout = null;
	private ImageView avatarImageView = null;
	private TVTextView usernameText = null;
	private TVTextView messageCountText = null;
	private TVTextView uidText = null;

	TVButton shortMessageButton = null;
	TVButton forumButton = null;

	private d_2 displayOptions;
	private g_2 imageLoader;
	
	public com.c.a.b.f.a_2 imageLoadListener = new UserImageLoadListener(this);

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

		imageLoader = g_2.a();

		// Transparent placeholders leave the avatar area blank while loading, on empty URLs and on
		// failure.
		displayOptions = new f_2()
				.a(R.color.transparent)
				.b(R.color.transparent).c(R.color.transparent).a(false)
				.b(true).d(true).a(Bitmap.Config.ARGB_8888)
				.a(new com.c.a.b.c.b_2(0))
				.a();

		ViewUtil.prepareView(avatarImageView);
	}

	/**
	 * Request code 1 comes back through onActivityResult.
	 */
	public void loginThenShow() {
		Intent intent = new Intent(this, TormerenLogin.class);
		this.startActivityForResult(intent, 1);
	}

	/**
	 * Shows the layout, loads the avatar, fills the name and message badge, then broadcasts the
	 * uid.
	 */
	public void refreshUserInfo() {
		userLayout.setVisibility(View.VISIBLE);

		imageLoader.a(LoginManager.getInstance().getAvatarUrl(), avatarImageView, displayOptions, imageLoadListener);

		String name = String.format(getResources().getString(R.string.user_info_name), LoginManager.getInstance().getUsername());
		this.usernameText.setText(name);
		if (AppConfig.messageCount > 0) {
			messageCountText.setVisibility(View.VISIBLE);
			messageCountText.setText(String.valueOf(AppConfig.messageCount));
		} else {
			messageCountText.setVisibility(View.GONE);
		}
		// Repeats the badge update above; both read AppConfig.messageCount.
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

	/**
	 * Tells the floating service which user is logged in through an "uid" action broadcast.
	 */
	public void broadcastUid() {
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
		// Any other result code, such as the user backing out, leaves the page open without a
		// profile.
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
