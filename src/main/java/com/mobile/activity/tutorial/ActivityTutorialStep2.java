/*
 * Second tutorial page. It shows its background picture and a next button handled by
 * Step2ClickListener, and lets the user move with swipes or keys. A leftward swipe of over 100
 * pixels goes to step 3, and a rightward one or the back key goes to step 1. Each move starts the
 * target page, plays a slide transition and finishes this one.
 */
package com.mobile.activity.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.util.BitmapLoader;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityTutorialStep2 extends ActivityBase {
	TVButton nextButton = null;
	
	public ActivityTutorialStep2() {
		
	}
	
	private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayUtil.setMetrics(metrics);
    }
	
	private void initViews() {
        nextButton = (TVButton) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);
        
        ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_bg.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.phone_tutorial_2));
    }
	
	public View.OnClickListener nextClickListener = new Step2ClickListener(this);
	
	public void goToStep3() {
		startActivity(new Intent(this, ActivityTutorialStep3.class));
	    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        
        finish();
    }
	
    /**
     * Returning starts a new step 1 sliding in from the left, because step 1 finished itself when
     * it opened this page.
     */
    public void goToStep1() {
		startActivity(new Intent(this, ActivityTutorialStep1.class));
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
        	// For example, down at x=500 and up at x=350 gives -150, so it goes to step 3; down at
        	// 200 and up at 350 gives 150, so it goes to step 1; a 90-pixel move does nothing.
        	if (Math.abs(ev.getX() - touchDownX) > 100) {
        		if (ev.getX() - touchDownX > 0) {
        			goToStep1();
        		}
        		else {
        			goToStep3();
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
        
        setContentView(R.layout.activity_mobile_tutorial_step2);
        
        initViews();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back returns to step 1 instead of leaving the tutorial, Menu is consumed, and other keys
    	// get the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		goToStep1();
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
