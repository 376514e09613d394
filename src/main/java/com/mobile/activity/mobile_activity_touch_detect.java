/*
 * Touch test entry screen. onCreate stores the display metrics in DisplayUtil, sets the layout and
 * an action bar with an up arrow and a fixed title, and gives the test button a
 * TouchDetectClickListener built with this screen. The up arrow finishes the screen, and so does
 * any resume during which ActivityMotionelf has no instance.
 */
package com.mobile.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.android.motionelf.TormerenAppActivity;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;

/**
 * Screen with one button that opens TormerenAppActivity in touch test mode.
 */
public class mobile_activity_touch_detect extends ActivityBase{	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		initMetrics();
      
        initViews();        
        
    }
	
   
    /**
     * 初始化分辨率
     */
    private void initMetrics(){
    	
    	DisplayMetrics dm = new DisplayMetrics();
    	// Fills dm from the default display of this activity's window.
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	com.tormeren.common.DisplayUtil.setMetrics(dm);
    }
    
    /**
     * 初始化标题栏
     */
	private void setupActionBar() {	
		// Needs a theme that provides an action bar; getActionBar returns null otherwise.
		ActionBar actionBarTitle = getActionBar();
		actionBarTitle.setDisplayHomeAsUpEnabled(true);
		actionBarTitle.setTitle("手机触屏测试");
		actionBarTitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.phone_color_actionbar));
		
	}    
    
    /**
     * 初始化控件
     */    
    public void initViews(){	    	
    	setContentView(R.layout.mobile_layout_activity_touch_test);

    	// The action bar is configured after setContentView.
    	setupActionBar();      

        TVButton btnTest = (TVButton)findViewById(R.id.btn_test);
        
        btnTest.setOnClickListener(new TouchDetectClickListener(this));
    }    	


	@Override
	public void onResume() {
		super.onResume();		
		// Finishes this screen whenever ActivityMotionelf.getInstance() returns null at resume.
		if(ActivityMotionelf.getInstance() == null){
			finish();
		}		
	}

    @Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
        // The home item finishes the screen; the superclass result is still returned.
        switch (item.getItemId()) {  
            case android.R.id.home:  
                finish();  
                break;  
        }  
        return super.onOptionsItemSelected(item);  
    }


    public void launchTouchTest(){	
		// Any exception thrown while building or starting the intent is caught and dropped, so a
		// failed launch leaves this screen as it was.
		try{
			Intent intent = new Intent(this, TormerenAppActivity.class);
			Bundle bundle = new Bundle();
			// TormerenAppActivity receives "TestMode" = "Touch" to pick the touch test.
			bundle.putString("TestMode", "Touch");
			intent.putExtras(bundle);
			// Starts the test activity from this screen's context.
			startActivity(intent);
		} catch(Exception e){
			
		}
	}  
    
}
