package com.game.motionelf.fragment;

import android.content.Intent;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityAppAdd;
import com.game.motionelf.activity.ActivityMotionelf;

/**
 * The entries of the "my" page: adding an app opens ActivityAppAdd; the others are the hall's menu
 * actions of their tag.
 */
class MyEntryClickListener implements View.OnClickListener {
	final MyFragment owner;

	MyEntryClickListener(MyFragment my) {
		owner = my;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_my_add) {
			owner.startActivity(new Intent(owner.context, ActivityAppAdd.class));
		} else {
			ActivityMotionelf.getInstance().handleMenuAction(Integer.parseInt((String) v.getTag()));
		}
	}
}
