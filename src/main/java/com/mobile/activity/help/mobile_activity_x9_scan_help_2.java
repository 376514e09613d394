/*
 * Second scan help step, with ok and fail buttons on one shared listener and two result blocks,
 * one for each outcome. showOkResult and showFailResult each make one block visible and the other
 * GONE, so at most one block shows after either call. The back key finishes the page.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_x9_scan_help_2 extends ActivityBase {

	Button backButton = null;

	TVButton okButton = null;

	TVButton failButton = null;

	/**
	 * Both layouts are looked up in initViews and stay null until then, so the show methods
	 * require onCreate to have finished.
	 */
	View okResultLayout = null;
	View failResultLayout = null;

	public View.OnClickListener clickListener = new ScanHelp2ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void closeActivity() {
		finish();
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_x9_scan_help_2);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		okButton = (TVButton) findViewById(R.id.btn_ok);
		failButton = (TVButton) findViewById(R.id.btn_fail);
		okButton.setOnClickListener(clickListener);
		failButton.setOnClickListener(clickListener);
		okResultLayout = findViewById(R.id.layout_result_ok);
		failResultLayout = findViewById(R.id.layout_result_fail);
	}

	public void showOkResult() {
		okResultLayout.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE removes the hidden block from the layout, so the visible one
		// takes its place instead of leaving a gap.
		failResultLayout.setVisibility(View.GONE);
	}

	public void showFailResult() {
		okResultLayout.setVisibility(View.GONE);
		failResultLayout.setVisibility(View.VISIBLE);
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
