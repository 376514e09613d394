/*
 * Shows one help page. onCreate stores the screen metrics, then inflates the layout and attaches
 * one shared click listener to the back and solution buttons. openFeedback starts the feedback
 * screen with no extras, and the system back key simply finishes the page.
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
import com.mobile.activity.mobile_activity_feedback;

public class mobile_activity_help3_2 extends ActivityBase {

	Button backButton = null;

	TVButton solutionButton = null;

	/**
	 * Built during construction with a reference to this activity, before onCreate runs, so it
	 * already exists when initViews attaches it to both buttons.
	 */
	public View.OnClickListener clickListener = new Help3_2ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void closeActivity() {
		finish();
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_3_2);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		solutionButton = (TVButton) findViewById(R.id.btn_solution);
		solutionButton.setOnClickListener(clickListener);
	}

	public void openFeedback() {
		Intent intent = new Intent(this, mobile_activity_feedback.class);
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
