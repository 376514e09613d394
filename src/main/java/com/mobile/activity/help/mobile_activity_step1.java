/*
 * Entry page of the step pages. onCreate stores the display metrics and inflates the layout, and
 * one listener handles all three buttons. goToStep2 replaces this page with step2 by starting it
 * and then finishing. Feedback opens on top with enterId 1 while this page stays, and the back key
 * or closeActivity just finishes it.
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

/**
 * First page of a guided sequence that runs step1, step2, step3. Its controls are back, feedback
 * and next.
 */
public class mobile_activity_step1 extends FragmentActivity {

	Button backButton = null;
	TVButton feedbackButton = null;
	TVButton nextButton = null;

	public View.OnClickListener clickListener = new Step1ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_active_1);
		backButton = (Button) findViewById(R.id.btn_back);
		feedbackButton = (TVButton) findViewById(R.id.btn_feedback);
		backButton.setOnClickListener(clickListener);
		feedbackButton.setOnClickListener(clickListener);
		nextButton = (TVButton) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(clickListener);
	}

	public void goToStep2() {
		startActivity(new Intent(this, mobile_activity_step2.class));
		// Finishing here keeps a single step page in the task at a time; step2 recreates step1 on
		// back rather than returning to this instance.
		finish();
	}

	public void openFeedback() {
		Intent intent = new Intent(this, mobile_activity_feedback.class);
		// enterId 1 tags feedback launches from this page, as help4 uses 4.
		intent.putExtra("enterId", 1);
		startActivity(intent);
	}

	public void closeActivity() {
		finish();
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
