package com.mobile.activity.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velverex.AppSettings;
import com.base.util.BitmapLoader;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * The last tutorial page: its button saves that the tutorial has run and opens the hall with the
 * launch extras that ActivityStart kept in AppSettings.
 */
public class ActivityTutorialStep4 extends ActivityBase {
	TVButton nextButton = null;

	private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayUtil.setMetrics(metrics);
    }

	private void initViews() {
        nextButton = (TVButton) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);

        ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_bg.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.phone_tutorial_4));
    }

	public View.OnClickListener nextClickListener = new Step4ClickListener(this);

	/**
	 * The launch mode tells ActivityStart to skip the tutorial from now on. The hall is named by its
	 * class name, so the tutorial does not hold the hall's code.
	 */
	public void finishTutorial() {
		FileUtils.setLaunchMode(this, FileUtils.getDeviceType(this));
		Intent intent = new Intent();
		intent.setClassName(this, "com.game.motionelf.activity.ActivityMotionelf");
		intent.putExtra("gameid", AppSettings.selectedDeviceId);
		intent.putExtra("pkgname", AppSettings.packageName);
		intent.putExtra("action", AppSettings.lastPackageName);
		startActivity(intent);
		finish();
	}

	public void goToStep3() {
		startActivity(new Intent(this, ActivityTutorialStep3.class));
	    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }

    public float touchDownX = 0.0f;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        	touchDownX = ev.getX();
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
        	if (ev.getX() - touchDownX > 100) {
        		goToStep3();
        	}
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplayMetrics();

        setContentView(R.layout.activity_mobile_tutorial_step4);

        initViews();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		goToStep3();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // ignore
        }
        else {
        	return super.onKeyDown(keyCode, event);
        }
        return true;
	}
}
