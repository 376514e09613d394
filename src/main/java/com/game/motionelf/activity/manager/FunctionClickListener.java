/*
 * Click handler for settings entries in ActivityFunction. After the click animation it reads the
 * FunctionItem from the container's ReadyHandler tag and acts on its type. Types 1, 4, 5, 8 and 9
 * call an activity action, and types 6 and 7 save an on/off mode. Any other type is passed with
 * its value to LocalResourceManager.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

import com.base.util.StringUtils;
import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.ReadyHandler;
import com.game.motionelf.model.FunctionItem;
import com.game.motionelf.stats.LocalResourceManager;

class FunctionClickListener implements View.OnClickListener {
	final ActivityFunction activity;
	FunctionClickListener(ActivityFunction activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		ViewUtil.animateClick(arg0, true);
		TVItemContainer itemContainer = (TVItemContainer)arg0;
		ReadyHandler holder = (ReadyHandler)itemContainer.getTag();
		FunctionItem item = holder.getFunctionItem();
		// A holder with no item ignores the click.
		if (item != null) {
			if (item.getType() == 1) {
				activity.closeMotionelf();
			} else if (item.getType() == 4) {
				activity.openDevSettings();
			} else if (item.getType() == 5) {
				activity.openUpdateCheck();
			} else if (item.getType() == 6) {
				holder.clearState();
				// A value of 1 means on. Both the saved flag and the activity's own OTG setting
				// are updated.
				StringUtils.setOtgMode(activity, item.getValue() == 1);
				activity.setOtgMode(item.getValue());
			} else if (item.getType() == 7) {
				holder.clearState();
				StringUtils.setMiboxMode(activity, item.getValue() == 1);
			} else if (item.getType() == 8) {
				activity.resetIdcDriver();
			} else if (item.getType() == 9) {
				activity.resetServer();
			} else {
				holder.clearState();
				// The holder's state is cleared before this generic setting is applied, as it is
				// for types 6 and 7.
				LocalResourceManager.getInstance().applySetting(item.getType(), item.getValue());
			}
		}
	}
}
