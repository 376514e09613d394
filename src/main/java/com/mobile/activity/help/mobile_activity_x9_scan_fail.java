/*
 * Scan-failure help page: the back and solution buttons share one listener, openScanHelp1 opens
 * the first scan help page on top of this one, and the back key finishes it.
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

public class mobile_activity_x9_scan_fail extends ActivityBase {

	Button backButton = null;

	TVButton solutionButton = null;

	/**
	 * One listener serves both buttons, so any per-button action depends on the view it is given.
	 */
	public View.OnClickListener clickListener = new ScanFailClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void closeActivity() {
		finish();
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_x9_scan_fail);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		solutionButton = (TVButton) findViewById(R.id.btn_solution);
		solutionButton.setOnClickListener(clickListener);
	}

	public void openScanHelp1() {
		Intent intent = new Intent(this, mobile_activity_x9_scan_help_1.class);
		// This page is not finished, so leaving scan_help_1 comes back here.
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
