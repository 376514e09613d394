/*
 * Middle step page: the previous and next buttons share one listener with the back button. Each
 * move starts the neighbouring page and finishes this one, so step1 and step3 are rebuilt fresh
 * each time.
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

public class mobile_activity_step2 extends FragmentActivity {

	TVButton lastButton = null;
	TVButton nextButton = null;
	Button backButton = null;

	public View.OnClickListener clickListener = new Step2ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_active_2);
		backButton = (Button) findViewById(R.id.btn_back);
		lastButton = (TVButton) findViewById(R.id.btn_last);
		nextButton = (TVButton) findViewById(R.id.btn_next);
		backButton.setOnClickListener(clickListener);
		lastButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	public void goToStep1() {
		startActivity(new Intent(this, mobile_activity_step1.class));
		// Finishes after starting, so this page leaves the task and step1 becomes the only step
		// page.
		finish();
	}

	public void goToStep3() {
		startActivity(new Intent(this, mobile_activity_step3.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		// The back key goes to step1 rather than leaving the sequence, since step1 was finished
		// when this page opened.
		goToStep1();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}

}
