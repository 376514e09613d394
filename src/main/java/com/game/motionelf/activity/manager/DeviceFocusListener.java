/*
 * Focus listener that passes each device item's focus state to the DeviceHolder tagged on its
 * TVItemContainer, which then updates its visibility.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.DeviceHolder;

class DeviceFocusListener implements View.OnFocusChangeListener {
	final ActivityDevice activity;
	DeviceFocusListener(ActivityDevice activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		TVItemContainer itemContainer = (TVItemContainer)arg0;
		DeviceHolder holder = (DeviceHolder)itemContainer.getTag();
		if (arg1) {
			holder.updateVisibility(true);
		} else {
			holder.updateVisibility(false);
		}
	}
}
