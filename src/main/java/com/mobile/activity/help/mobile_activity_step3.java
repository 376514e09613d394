/*
 * Last step page, with previous, next, back and feedback buttons on one listener. goToStep2 and
 * the back key return to step2 by starting it and finishing here. closeDialogAndFinish also
 * finishes the dialog_help activity through its static instance field, and openFeedback starts
 * feedback and then leaves.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.mobile.activity.mobile_activity_feedback;

public class mobile_activity_step3 extends FragmentActivity {

	TVButton lastButton = null;
	TVButton nextButton = null;
	Button backButton = null;
	TVButton feedbackButton = null;

	public View.OnClickListener clickListener = new Step3ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_active_3);
		backButton = (Button) findViewById(R.id.btn_back);
		lastButton = (TVButton) findViewById(R.id.btn_last);
		nextButton = (TVButton) findViewById(R.id.btn_next);
		feedbackButton = (TVButton) findViewById(R.id.btn_feedback);
		backButton.setOnClickListener(clickListener);
		lastButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		feedbackButton.setOnClickListener(clickListener);
	}

	public void goToStep2() {
		startActivity(new Intent(this, mobile_activity_step2.class));
		finish();
	}

	public void closeDialogAndFinish() {
		// The static instance is finished only when it is set, so a null reference is just
		// skipped; this page finishes either way.
		if (mobile_activity_dialog_help.instance != null) {
			mobile_activity_dialog_help.instance.finish();
		}
		finish();
	}

	public void openFeedback() {
		startActivity(new Intent(this, mobile_activity_feedback.class));
		// Unlike step1, this page finishes after opening feedback, so returning from feedback does
		// not land back on step3.
		finish();
	}

	@Override
	public void onBackPressed() {
		goToStep2();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}

}
