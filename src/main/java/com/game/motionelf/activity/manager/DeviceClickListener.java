/*
 * Click handler for device entries in ActivityDevice. It plays a click animation, reads the
 * DeviceHolder stored as the clicked container's tag, and chooses a screen to launch by the item's
 * type. Types 0, 1, 2, 3 and 5 each start an activity from the ActivityMotionelf singleton, and
 * they skip the launch when that instance is null. Any other type is ignored.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.common.util.ViewUtil;
import com.velverex.AppSettings;
import com.velverex.DeviceState;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.DeviceHolder;
import com.game.motionelf.video.ActivityVideoPlayerLive;
import com.mobile.activity.mobile_activity_driver;

class DeviceClickListener implements View.OnClickListener {
	final ActivityDevice activity;
	DeviceClickListener(ActivityDevice activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		ViewUtil.animateClick(arg0, true);
		// Every view this listener is attached to must be a TVItemContainer tagged with a
		// DeviceHolder, or these casts throw ClassCastException.
		TVItemContainer itemContainer = (TVItemContainer)arg0;
		DeviceHolder holder = (DeviceHolder)itemContainer.getTag();
		switch (holder.getItem().getType()) {
			case 0: 
				// Shows a short toast, then opens the driver screen.
				Toast.makeText(activity, "手柄助手检测", Toast.LENGTH_SHORT).show();
				if (ActivityMotionelf.getInstance() != null) {
					Intent intent = new Intent(ActivityMotionelf.getInstance(), mobile_activity_driver.class);
					ActivityMotionelf.getInstance().startActivity(intent);
				}
				break;
			case 1: 
				if (ActivityMotionelf.getInstance() != null) {
					Intent intent = new Intent(ActivityMotionelf.getInstance(), ActivityKongkong.class);
					ActivityMotionelf.getInstance().startActivity(intent);
				}
				break;
			case 2: 
				if (ActivityMotionelf.getInstance() != null) {
					Intent intent = new Intent(ActivityMotionelf.getInstance(), ActivityVideoPlayerLive.class);
					// The video player gets the clip address under "path" and its caption under
					// "title".
					intent.putExtra("path", "http://videos.example/x9_show.mp4");
					intent.putExtra("title", "星辰黑武士X9购买");
					ActivityMotionelf.getInstance().startActivity(intent);
				}
				break;
			case 3: 
				if (ActivityMotionelf.getInstance() != null) {
					Intent intent = new Intent(activity, ActivityVideoPlayerLive.class);
					intent.putExtra("path", "http://videos.example/m3_show.mp4");
					intent.putExtra("title", "星辰M3购买");
					ActivityMotionelf.getInstance().startActivity(intent);
				}
				break;
			case 5:
				// When orientation mode is 1, only a long toast is shown and nothing is launched.
				if (AppSettings.orientationMode == 1) {
					Toast.makeText(activity, "暂不支持", Toast.LENGTH_LONG).show();
				} else if (DeviceState.driver > 0 && DeviceState.x9 == 1 && DeviceState.x9Type == 1) {
					
				} else if (ActivityMotionelf.getInstance() != null) {
					// Opens the same driver screen as type 0, but with the "scan" extra set to the
					// string "true".
					Intent intent = new Intent(ActivityMotionelf.getInstance(), mobile_activity_driver.class);
					intent.putExtra("scan", "true");
					ActivityMotionelf.getInstance().startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
}
