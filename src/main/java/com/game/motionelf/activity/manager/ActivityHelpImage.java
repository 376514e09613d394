/*
 * Shows a sequence of full-screen images given as drawable ids in the "reslist" extra, with
 * optional timed closing. onCreate reads the list, a "period" delay and a "background" flag, shows
 * the first image, and when period is positive posts a finisher through a Handler. Key handling
 * depends on period and list length: timed pages swallow every key, a single image closes on any
 * key, and longer lists step with left and right.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.util.BitmapLoader;
import com.common.util.ViewUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityHelpImage extends ActivityBase {
	int[] resList;
	/**
	 * Index into resList of the image currently shown.
	 */
	int currentIndex = 0;
	View rootView = null;
	ImageView bgImage = null;
	
	int period = 0;
	
	private boolean showBackground = true;
	
	private View.OnClickListener clickListener = new HelpImageClickListener(this);
	
	private void initViews() {
		rootView = findViewById(R.id.layout_root);
		rootView.setOnClickListener(clickListener);
		
		ViewUtil.requestFocus(rootView);
		
		bgImage = (ImageView)findViewById(R.id.iv_bg);
		if (showBackground) {
			// resList must hold at least one id, since index 0 is read here.
			bgImage.setImageBitmap(BitmapLoader.loadBitmap(this, resList[currentIndex]));
		} else {
			bgImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_help_image);
		
		resList = (int[])getIntent().getIntArrayExtra("reslist");
		period = (int)getIntent().getIntExtra("period", 0);
		showBackground = getIntent().getBooleanExtra("background", true);
		
		initViews();
		
		// The delay is in milliseconds: period 3000 closes the page after three seconds, while 0
		// or less keeps it open.
		if (period > 0) {
			//设置为展示一段时间后自动关闭
			new Handler().postDelayed(new ActivityHelpImageFinisher(this), period); 
		}
	}
	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returning true consumes the key, so even back cannot close a timed page.
    	if (period > 0) {
    		//如果设置为定时关闭，阻断控制键
    		return true;
    	} else {
    		// With exactly one image, any key closes the page.
    		if (resList.length == 1) {
        		finish();
        		return super.onKeyDown(keyCode, event);
        	} else {
        		// On multi-image pages, back and menu are consumed, so the page closes only by
        		// stepping past the last image.
        		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            		return true;
            	} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            		//前一页
            		currentIndex--;
            		if (currentIndex >= resList.length) {
            			finish();
            		} else if (currentIndex < 0) {
            			// Pressing left on the first image clamps the index to 0 without
            			// reloading.
            			currentIndex = 0;
            		} else {
            			bgImage.setImageBitmap(BitmapLoader.loadBitmap(this, resList[currentIndex]));
            		}
            		return true;
            	} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            		//下一页
            		currentIndex++;
            		// With three images, pressing right at index 2 makes the index 3 and closes
            		// the page.
            		if (currentIndex >= resList.length) {
            			finish();
            		} else {
            			bgImage.setImageBitmap(BitmapLoader.loadBitmap(this, resList[currentIndex]));
            		}
            		
            		return true;
            	} else {
            		return super.onKeyDown(keyCode, event);
            	}
        	}
    	}
    }
}
