/*
 * First tutorial page. It shows a background picture and a next button, and one second after
 * creation runs Step1DelayedStarter. Pressing next branches on orientation: landscape opens a
 * common dialog for a result, while portrait sets installRequired and calls applyOrientation.
 * Dialog and download answers return through onActivityResult with request code 2 and 1. Only
 * while installRequired is true does a horizontal swipe move on to step 2, and back finishes the
 * page.
 */
package com.mobile.activity.tutorial;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import com.game.motionelf.activity.manager.ActivityAppDownload;
import com.mobile.activity.mobile_activity_common_dialog;

public class ActivityTutorialStep1 extends ActivityBase {
	TVButton nextButton = null;
	/**
	 * Gates swipe navigation in onTouchEvent. It is set on the portrait path or after an accepted
	 * dialog or download result, and cleared when the dialog or the download page is opened.
	 */
	boolean installRequired = false;
	
	public ActivityTutorialStep1() {
		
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
        iv_bg.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.phone_tutorial_1));
    }
	
	public View.OnClickListener nextClickListener = new Step1ClickListener(this);

	public void onNextClicked() {
		// Landscape clears the flag so swipes do nothing while the dialog is open; its answer
		// arrives with request code 2.
		if (isLandscape()) {
			installRequired = false;
			showInstallDialog();
		}
		else {
			installRequired = true;
			
			// applyOrientation receives the stored AppSettings.orientationMode and this activity.
			FileUtils.applyOrientation(this, AppSettings.orientationMode);
		}
	}
	
	public void openDownloadPage() {
		// Cleared while the download page is open; a RESULT_OK for request code 1 sets it again.
		installRequired = false;
		
		Intent downloadIntent = new Intent(this, ActivityAppDownload.class);
		downloadIntent.putExtra("title", this.getResources().getString(R.string.str_tv_install_err));
		downloadIntent.putExtra("url", "https://www.vendor.example/Software/tv_app.apk");
		// Request code 1 is what onActivityResult matches for the download page's answer.
		startActivityForResult(downloadIntent, 1);
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
	
	public void showInstallDialog() {
		Intent dialogIntent = new Intent(this, mobile_activity_common_dialog.class);
		dialogIntent.putExtra("title", this.getResources().getString(R.string.str_tv_install_option_title));
		dialogIntent.putExtra("desc", this.getResources().getString(R.string.str_tv_install_option));
		dialogIntent.putExtra("cancel", this.getResources().getString(R.string.str_button_update));
		dialogIntent.putExtra("confirm", this.getResources().getString(R.string.str_button_no));
		// Request code 2 sends the dialog's int "result" extra to the branches for result 1 and 2
		// in onActivityResult.
		startActivityForResult(dialogIntent, 2);
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
	
	/**
	 * 当前是否是横屏模式
	 */
    public boolean isLandscape() {
        int mOrientation = getResources().getConfiguration().orientation;
        switch (mOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
            // Undefined or any other orientation falls through to false, so onNextClicked takes
            // the portrait path.
            case Configuration.ORIENTATION_UNDEFINED:
            default:
                break;
        }

        return false;
    }
    
    /**
     * Left empty, so a rightward swipe on this first page does nothing.
     */
    public void goToPreviousStep() {
    	// this is the first step, nothing to go back to
    }
    
    public void goToStep2() {
		startActivity(new Intent(this, ActivityTutorialStep2.class));
	    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	    
	    finish();
    }
    
    /**
     * Start of the current touch, set on ACTION_DOWN; only touchDownX is compared on release.
     */
    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// While installRequired is false, touches are passed on without tracking, so no swipe can
    	// leave this page.
    	if (installRequired) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            	touchDownX = ev.getX();
                touchDownY = ev.getY();
            }
            else if (ev.getAction() == MotionEvent.ACTION_UP) {
            	// A swipe counts only when the horizontal move exceeds 100 pixels. For example,
            	// down at x=400 and up at x=250 gives -150, a leftward swipe that goes to step 2,
            	// while down at 100 and up at 180 gives 80 and is ignored.
            	if (Math.abs(ev.getX() - touchDownX) > 100) {
            		if (ev.getX() - touchDownX > 0) {
            			goToPreviousStep();
            		}
            		else {
            			goToStep2();
            		}
            	}
            }
    	}
        // The event always goes on to the default handling, even after a swipe has switched pages.
        return super.onTouchEvent(ev);
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any other result code, such as a cancelled dialog or download, leaves installRequired
    	// and orientation unchanged.
    	if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				//download ok
				installRequired = true;
				FileUtils.applyOrientation(this, AppSettings.orientationMode);
			}
			else if (requestCode == 2) {
				// The dialog's choice arrives as an int extra. A missing extra reads as 0 and
				// matches neither branch, so nothing happens.
				int result = data.getIntExtra("result", 0);
				if (result == 1) {
					installRequired = true;
					FileUtils.applyOrientation(this, AppSettings.orientationMode);
				}
				else if (result == 2) {
					// Choice 2 chains into the download page, whose own RESULT_OK comes back here
					// as request code 1.
					openDownloadPage();
				}
			}
    	}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplayMetrics();
        
        setContentView(R.layout.activity_mobile_tutorial_step1);
        
        initViews();
        
        // The Handler binds to the main looper, since onCreate runs on the main thread, and runs
        // Step1DelayedStarter about 1000 ms after the page is created.
        new Handler().postDelayed(new Step1DelayedStarter(this), 1000);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this first page outright, Menu is consumed by returning true, and other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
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
