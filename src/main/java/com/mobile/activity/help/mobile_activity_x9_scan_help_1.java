/*
 * First scan help step: the ok and fail buttons join the back button on one listener.
 * showResultLayout reveals the result block, openScanHelp2 starts the next step over this page,
 * and the back key finishes it.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_x9_scan_help_1 extends ActivityBase {

	Button backButton = null;

	TVButton okButton = null;

	TVButton failButton = null;

	/**
	 * Looked up in initViews; showResultLayout only ever sets it visible, and nothing in this
	 * class hides it again.
	 */
	View resultLayout = null;

	public View.OnClickListener clickListener = new ScanHelp1ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void closeActivity() {
		finish();
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_x9_scan_help_1);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		okButton = (TVButton) findViewById(R.id.btn_ok);
		failButton = (TVButton) findViewById(R.id.btn_fail);
		okButton.setOnClickListener(clickListener);
		failButton.setOnClickListener(clickListener);
		resultLayout = findViewById(R.id.layout_result);
	}

	public void showResultLayout() {
		// Needs initViews to have run, since resultLayout is null before then.
		resultLayout.setVisibility(View.VISIBLE);
	}

	public void openScanHelp2() {
		Intent intent = new Intent(this, mobile_activity_x9_scan_help_2.class);
		// Starts scan_help_2 without finishing, so that page's back key returns here.
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}

}
