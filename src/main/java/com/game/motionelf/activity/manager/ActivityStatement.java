/*
 * Statement page that closes when its root layout is clicked; the root view takes focus, so a
 * remote OK press reaches StatementClickListener.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.view.View;

import com.common.util.ViewUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityStatement extends ActivityBase {
	/**
	 * Package-visible so StatementClickListener can match the clicked view against it.
	 */
	View rootView = null;
	private View.OnClickListener clickListener = new StatementClickListener(this);

	private void initView() {
		rootView = this.findViewById(R.id.layout_root);
		ViewUtil.requestFocus(rootView);
		rootView.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_server_c);
		initView();
	}
}
