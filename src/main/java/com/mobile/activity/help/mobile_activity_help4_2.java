/*
 * A second detail page opened by help4's openHelp4_2, built like the other single-button help
 * pages: metrics first, then the layout and one listener on the back button.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_help4_2 extends ActivityBase {

	Button backButton = null;

	public View.OnClickListener clickListener = new Help4_2ClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void closeActivity() {
		finish();
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_4_2);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		// The back key only finishes this page; help4 stays underneath because openHelp4_2 does
		// not finish it.
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}

}
