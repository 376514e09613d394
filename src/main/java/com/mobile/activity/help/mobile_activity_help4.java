/*
 * A help page linked to the third help page, three solution pages and the feedback screen. Taps on
 * the back, previous-hint, next-hint, solution and feedback buttons all go to one shared listener.
 * Touches on the scroll container go to a touch listener built with this activity, and handleTouch
 * reads horizontal swipes from a gesture's press and release points. A right swipe longer than 300
 * pixels, like the system back key, replaces this page with help3 through goToHelp3; a long left
 * swipe calls onSwipeLeft.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_feedback;

public class mobile_activity_help4 extends ActivityBase {

	TVButton lastHintButton = null;
	TVButton nextHintButton = null;
	Button backButton = null;
	TVButton solutionButton1 = null;
	TVButton solutionButton2 = null;
	TVButton solutionButton3 = null;
	TVButton feedbackButton = null;

	/**
	 * Position of the last ACTION_DOWN, kept so the matching ACTION_UP can measure how far the
	 * finger moved.
	 */
	public float startX = 0.0f;
	public float startY = 0.0f;

	public View.OnClickListener clickListener = new Help4ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void goToHelp3() {
		Intent intent = new Intent(this, mobile_activity_help3.class);
		startActivity(intent);
		// The transition override applies to the startActivity just above and must follow it.
		// finish then removes this page, so back from help3 does not return here.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		finish();
	}

	final void onSwipeLeft() {

	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_4);
		View layoutScroll = findViewById(R.id.layout_scrollview);
		layoutScroll.setOnTouchListener(new Help4TouchListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		nextHintButton = (TVButton) findViewById(R.id.iv_next_hint);
		lastHintButton = (TVButton) findViewById(R.id.iv_last_hint);
		backButton.setOnClickListener(clickListener);
		lastHintButton.setOnClickListener(clickListener);
		nextHintButton.setOnClickListener(clickListener);

		solutionButton1 = (TVButton) findViewById(R.id.btn_solution1);
		solutionButton2 = (TVButton) findViewById(R.id.btn_solution2);
		solutionButton3 = (TVButton) findViewById(R.id.btn_solution3);
		feedbackButton = (TVButton) findViewById(R.id.btn_feedback);
		solutionButton1.setOnClickListener(clickListener);
		solutionButton2.setOnClickListener(clickListener);
		solutionButton3.setOnClickListener(clickListener);
		feedbackButton.setOnClickListener(clickListener);
	}

	public boolean handleTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startX = event.getX();
			startY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float distanceX = event.getX() - startX;
			float offSetX = Math.abs(distanceX);
			// Only horizontal travel counts. Example: a press at x=100 and a release at x=450
			// gives 350, a right swipe to help3. A release at x=350 gives 250 and no action. A
			// press at 500 and a release at 150 gives -350, a left swipe.
			if (offSetX > 300) {
				if (distanceX > 0) { // 右划
					goToHelp3();
				} else { // 左划
					onSwipeLeft();
				}
			}
		}
		// Every event, whether or not it was a swipe, is also passed to the base onTouchEvent, and
		// that result is returned.
		return super.onTouchEvent(event);
	}

	public void openHelp4_1() {
		Intent intent = new Intent(this, mobile_activity_help4_1.class);
		startActivity(intent);
	}

	public void openHelp4_2() {
		Intent intent = new Intent(this, mobile_activity_help4_2.class);
		startActivity(intent);
	}

	public void openHelp4_3() {
		Intent intent = new Intent(this, mobile_activity_help4_3.class);
		startActivity(intent);
	}

	public void openFeedback() {
		Intent intent = new Intent(this, mobile_activity_feedback.class);
		// enterId 4 marks the feedback launch from this page. step1 sends 1, and the other
		// feedback launches in this package send no extra.
		intent.putExtra("enterId", 4);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		goToHelp3();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}

}
