/*
 * Click handler for the user screen. The message button opens short messages and the forum button
 * opens the forum.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

import com.base.util.StringUtils;
import com.game.motionelf.config.AppConfig;

class UserClickListener implements View.OnClickListener {
	final ActivityUser user;
	UserClickListener(ActivityUser user) {
		this.user = user;
	}
	@Override
	public void onClick(View arg0) {
		if (arg0 == this.user.shortMessageButton) {
			StringUtils.openShortMessage(this.user);
			// The shared unread count is reset before the refresh, so the display shows zero.
			AppConfig.messageCount = 0;
			this.user.updateMessageCount();
		} else if (arg0 == this.user.forumButton) {
			StringUtils.openForum(this.user);
		}
	}
}
