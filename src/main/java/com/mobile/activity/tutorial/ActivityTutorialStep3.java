/*
 * Third tutorial page, with a next button and two model buttons, x9 and x9e. All three report to
 * Step3ClickListener, which can also open one of two fixed video pages in the web view activity. A
 * leftward swipe of over 100 pixels or the listener goes to step 4, while a rightward swipe or the
 * back key goes to step 2. Each page move finishes this activity.
 */
package com.mobile.activity.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.manager.ActivityWebView;

public class ActivityTutorialStep3 extends ActivityBase {
	TVButton nextButton = null;
	TVButton x9Button = null;
	TVButton x9eButton = null;
	
	public ActivityTutorialStep3() {
		
	}
	
	private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayUtil.setMetrics(metrics);
    }
	
	private void initViews() {
        nextButton = (TVButton) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);
        
        x9Button = (TVButton) findViewById(R.id.btn_x9);
        x9eButton = (TVButton) findViewById(R.id.btn_x9e);
        // All three buttons share one listener instance, so that listener has to tell them apart
        // by the view it receives.
        x9Button.setOnClickListener(nextClickListener);
        x9eButton.setOnClickListener(nextClickListener);
    }
	
	public View.OnClickListener nextClickListener = new Step3ClickListener(this);
	
	public void goToStep4() {
		startActivity(new Intent(this, ActivityTutorialStep4.class));
	    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }
	
	/**
	 * The video page goes to ActivityWebView under the "path" extra. Unlike the step moves, this
	 * one leaves the tutorial page open underneath.
	 */
	public void openVideoTutorial3() {
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("path", "http://www.vendor.example/video/tz/a.php?id=3");
		startActivity(intent);
	}
	
	public void openVideoTutorial4() {
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("path", "http://www.vendor.example/video/tz/a.php?id=4");
		startActivity(intent);
	}
	
	public void goToStep2() {
		startActivity(new Intent(this, ActivityTutorialStep2.class));
	    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }
    
    /**
     * Start of the current touch, set on ACTION_DOWN; only touchDownX is compared on release.
     */
    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        	touchDownX = ev.getX();
            touchDownY = ev.getY();
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
        	// For example, down at x=300 and up at x=150 gives -150, so it goes to step 4; down at
        	// 150 and up at 300 gives 150, so it goes to step 2; smaller moves do nothing.
        	if (Math.abs(ev.getX() - touchDownX) > 100) {
        		if (ev.getX() - touchDownX > 0) {
        			goToStep2();
        		}
        		else {
        			goToStep4();
        		}
        	}
        }
        // The event always goes on to the default handling, even after a page switch.
        return super.onTouchEvent(ev);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplayMetrics();
        
        setContentView(R.layout.activity_mobile_tutorial_step3);
        
        initViews();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back returns to step 2 instead of leaving the tutorial, Menu is consumed, and other keys
    	// get the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		goToStep2();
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
