/*
 * Shows a single full-screen layout whose clicks go to KongkongClickListener. onCreate inflates
 * the layout, gives the root focus and records a page start. onResume closes the page when
 * ActivityMotionelf.getInstance() returns null.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.view.View;

import com.common.util.ViewUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.stats.LocalResourceManager;

public class ActivityKongkong extends ActivityBase {
	
	View rootView = null;
	
	private View.OnClickListener clickListener =  new KongkongClickListener(this);
	
	private void initViews() {
		rootView = findViewById(R.id.layout_root);
		
		// Focusing the root lets a remote's confirm key reach the click listener.
		ViewUtil.requestFocus(rootView);
		
		rootView.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_mobile_main);
		
		initViews();
		
		LocalResourceManager.getInstance().recordPageStart("手机手柄", new String[0]);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (ActivityMotionelf.getInstance() == null) {
			finish();
		}
	}
}
