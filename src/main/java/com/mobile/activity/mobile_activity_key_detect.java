/*
 * Gamepad test screen: pressing a key lights its on-screen box green, releasing it paints the box
 * white again, and analog stick motion moves the two stick images around their base positions. Key
 * and motion handling both run only while keyDetectEnabled is true. The flag starts false and is
 * never set in this class; a KeyDetectStartTask is posted one second after the views are built.
 * Back finishes the screen, menu is swallowed, and the screen closes itself on resume whenever
 * ActivityMotionelf has no instance.
 */
package com.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.common.util.ViewUtil;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;

public class mobile_activity_key_detect extends ActivityBase{
	
	/**
	 * Points at the most recently created screen; assigned in onCreate and never reset in this
	 * class.
	 */
	public static mobile_activity_key_detect instance = null;
	
	/**
	 * The largest distance a stick image travels from its base, before scaling.
	 * onGenericMotionEvent multiplies it by the clamped axis value and DisplayUtil.scale; full
	 * deflection of 1 at scale 2 moves the image 264 px.
	 */
	public float axisRange = 132f;	
	
	private TVButton buttonA = null;
	private TVButton buttonB = null;
	private TVButton buttonX = null;
	private TVButton buttonY = null;
	private TVButton buttonRb = null;
	private TVButton buttonRt = null;
	private TVButton buttonLb = null;
	private TVButton buttonLt = null;
	/**
	 * The stick images are moved by onGenericMotionEvent and are highlighted as indices 16 and 17.
	 */
	ImageView leftStickImage = null;
	ImageView rightStickImage = null;
	private TVButton thumbLButton = null;
	private TVButton thumbRButton = null;
	private TVButton selectButton = null;
	private TVButton startButton = null;	
	private TVButton upButton = null;
	private TVButton downButton = null;
	private TVButton leftButton = null;
	private TVButton rightButton = null;
	private TVTextView focusText = null;

	private ImageView hintBackImage = null;
	private ImageView hintMenuImage = null;

	/**
	 * The last positions computed for the stick images, in the parent's coordinates.
	 */
	float leftStickX = 0f;
	float leftStickY = 0f;
	float rightStickX = 0f;
	float rightStickY = 0f;
	
	/**
	 * Rest positions that the stick offsets are added to. They start at 0 and are not assigned in
	 * this class, so unless other code sets them the offsets are measured from the parent's
	 * origin.
	 */
	float leftStickBaseX = 0f;
	float leftStickBaseY = 0f;
	float rightStickBaseX = 0f;
	float rightStickBaseY = 0f;
	
	Button btnBack = null;
	
	/**
	 * Attached to btnBack in initViews.
	 */
	public View.OnClickListener backClickListener = new ShellBridge(this);	
	
	/**
	 * Gates both dispatchKeyEvent and onGenericMotionEvent; while it is false, every event goes
	 * straight to the superclass.
	 */
	public boolean keyDetectEnabled = false;
	
	Handler handler = new KeyDetectHandler(this);

	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// instance is set before the views exist.
		instance = this;
		
		// Display metrics are handed to DisplayUtil before the views are built and before any
		// motion event uses DisplayUtil.scale.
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
     * 初始化控件
     */    
    public void initViews(){		
    	// The layout must be set before the findViewById calls below, or each lookup returns null.
    	setContentView(R.layout.mobile_layout_activity_key_detect);
    	
		focusText = (TVTextView)findViewById(R.id.tv_focus);	
		
        buttonA = (TVButton)findViewById(R.id.iv_a);
        buttonB = (TVButton)findViewById(R.id.iv_b);
        buttonX = (TVButton)findViewById(R.id.iv_x);
        buttonY = (TVButton)findViewById(R.id.iv_y);
        
        buttonRb = (TVButton)findViewById(R.id.iv_rb);
        buttonRt  = (TVButton)findViewById(R.id.iv_rt);
        buttonLb = (TVButton)findViewById(R.id.iv_lb);
        buttonLt = (TVButton)findViewById(R.id.iv_lt);
        
    	leftStickImage = (ImageView)findViewById(R.id.iv_lj);
    	rightStickImage = (ImageView)findViewById(R.id.iv_rj);
    	
    	thumbLButton = (TVButton)findViewById(R.id.iv_thumbl);
    	thumbRButton = (TVButton)findViewById(R.id.iv_thumbr);    	

    	
    	// 提示图片
    	
    	hintBackImage = (ImageView)findViewById(R.id.iv_hint_back);
    	hintMenuImage = (ImageView)findViewById(R.id.iv_hint_menu);
    	
        AlphaAnimation va1 = new AlphaAnimation(1f, 0f);
        //设置循环模式
        va1.setRepeatMode(Animation.REVERSE);
        //设置周期
        va1.setDuration(200);
        //设置重复次数
        va1.setRepeatCount(Animation.INFINITE);
        //开始前等待500
        va1.setStartOffset(500);
        // setAnimation attaches the blink and startNow starts it at once, apart from the 500 ms
        // start offset.
        hintBackImage.setAnimation(va1);
        va1.startNow();

        // The menu hint gets its own animation instance with the same settings as the back hint.
        AlphaAnimation va2 = new AlphaAnimation(1f, 0f);
        //设置循环模式
        va2.setRepeatMode(Animation.REVERSE);
        //设置周期
        va2.setDuration(200);
        //设置重复次数
        va2.setRepeatCount(Animation.INFINITE);
        //开始前等待500
        va2.setStartOffset(500);
        hintMenuImage.setAnimation(va2);
        va2.startNow();  
    	
    	// key
        
        selectButton = (TVButton)findViewById(R.id.iv_select);
        startButton = (TVButton)findViewById(R.id.iv_start);        
        
        upButton = (TVButton)findViewById(R.id.iv_up);
        downButton = (TVButton)findViewById(R.id.iv_down);  
        leftButton = (TVButton)findViewById(R.id.iv_left);
        rightButton = (TVButton)findViewById(R.id.iv_right);  
        
        btnBack = (Button)findViewById(R.id.btn_back);        
        // backClickListener is already built at field initialization, so it exists before this
        // call.
        btnBack.setOnClickListener(backClickListener); 
		
		// new Handler() binds to the looper of the thread running onCreate, the main thread, so
		// the task runs there one second later. Until keyDetectEnabled becomes true, every key and
		// motion event is passed through unhandled.
		new Handler().postDelayed(new KeyDetectStartTask(this), 1000);
		
		// Initial focus goes to the focus text view rather than to a button.
		ViewUtil.requestFocus(focusText);		
		
    }
    
    
    /**
     * 设置按键显示状态
     * @param viewId
     * @param activeOn
     */
    public void setKeyHighlight(int viewId, boolean activeOn){    	
    	
    	// Index table: 0 to 3 are d-pad up, right, down and left; 4 A, 5 B, 6 select, 7 X, 8 Y, 9
    	// start; 10 LB, 11 RB, 12 LT, 13 RT; 14 and 15 the thumb buttons; 16 and 17 the stick
    	// images. true paints the green rectangle and false the white one; any other index does
    	// nothing.
    	switch(viewId){
    	
    	case 0:
    		upButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 1:
    		rightButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);    		
    		break;
    	case 2:
    		downButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 3:
    		leftButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    		
    		
    		
    	case 4:
    		buttonA.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 5:
    		buttonB.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 6:
    		selectButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 7:
    		buttonX.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 8:
    		buttonY.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 9:
    		startButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 10:
    		buttonLb.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 11:
    		buttonRb.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;    
    	case 12:
    		buttonLt.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 13:
    		buttonRt.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 14:
    		thumbLButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 15:
    		thumbRButton.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	// dispatchKeyEvent never passes 16 or 17; the thumb keys use 14 and 15.
    	case 16:
    		leftStickImage.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;
    	case 17:
    		rightStickImage.setBackgroundResource(activeOn ? R.drawable.shape_rectangle_green_noradius : R.drawable.shape_rectangle_white_noradius);
    		break;   		
    	}
    }    	
    
    // keycode detect    
    public boolean dispatchKeyEvent(KeyEvent event) {	
    	
		// While enabled, each mapped key is consumed by returning true on both down and up, which
		// skips the superclass dispatch to the views. Unmapped keys, other actions and every event
		// while disabled reach super.dispatchKeyEvent.
		if(keyDetectEnabled) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Example: KEYCODE_BUTTON_L2 down calls setKeyHighlight(12, true), which
					// paints buttonLt green.
					switch (event.getKeyCode()) {
			        
					// D-pad keys are consumed as well, so while enabled they light boxes instead
					// of moving focus.
					case KeyEvent.KEYCODE_DPAD_UP:			        	
			        	setKeyHighlight(0, true);
			        	return true;
			        case KeyEvent.KEYCODE_DPAD_RIGHT:
			        	setKeyHighlight(1, true);
						return true;
			        case KeyEvent.KEYCODE_DPAD_DOWN:
			        	setKeyHighlight(2, true);
			        	return true;
			        case KeyEvent.KEYCODE_DPAD_LEFT:
			        	setKeyHighlight(3, true);
			        	return true;
			        
					case KeyEvent.KEYCODE_BUTTON_A:
			        	setKeyHighlight(4, true);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_B:
			        	setKeyHighlight(5, true);
						return true;
			        case KeyEvent.KEYCODE_BUTTON_X:
			        	setKeyHighlight(7, true);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_Y:
			        	setKeyHighlight(8, true);
			        	return true;

					case KeyEvent.KEYCODE_BUTTON_SELECT:
			        	setKeyHighlight(6, true);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_START:
			        	setKeyHighlight(9, true);
						return true;

			        case KeyEvent.KEYCODE_BUTTON_THUMBL:
			        	setKeyHighlight(14, true);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_THUMBR:
			        	setKeyHighlight(15, true);
			        	return true;

			        case KeyEvent.KEYCODE_BUTTON_L1:
			        	setKeyHighlight(10, true);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_L2:
			        	setKeyHighlight(12, true);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_R1:
			        	setKeyHighlight(11, true);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_R2:
			        	setKeyHighlight(13, true);
			        	return true;

			        default:
			        	break;		       
			        }
				} else if (event.getAction() == KeyEvent.ACTION_UP) { 
					// Mirrors the down table with false, so a box stays green only while its key
					// is held.
					switch (event.getKeyCode()) {			        
			        
					case KeyEvent.KEYCODE_DPAD_UP:			        	
			        	setKeyHighlight(0, false);
			     		return true;
			        case KeyEvent.KEYCODE_DPAD_RIGHT:
			        	setKeyHighlight(1, false);
			        	return true;
			        case KeyEvent.KEYCODE_DPAD_DOWN:
			        	setKeyHighlight(2, false);
			        	return true;
			        case KeyEvent.KEYCODE_DPAD_LEFT:
			        	setKeyHighlight(3, false);
			        	return true;
			        
					case KeyEvent.KEYCODE_BUTTON_A:
			        	setKeyHighlight(4, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_B:
			        	setKeyHighlight(5, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_X:
			        	setKeyHighlight(7, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_Y:
			        	setKeyHighlight(8, false);
			        	return true;

					case KeyEvent.KEYCODE_BUTTON_SELECT:
			        	setKeyHighlight(6, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_START:
			        	setKeyHighlight(9, false);
			        	return true;

			        case KeyEvent.KEYCODE_BUTTON_THUMBL:
			        	setKeyHighlight(14, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_THUMBR:
			        	setKeyHighlight(15, false);
			        	return true;

			        case KeyEvent.KEYCODE_BUTTON_L1:
			        	setKeyHighlight(10, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_L2:
			        	setKeyHighlight(12, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_R1:
			        	setKeyHighlight(11, false);
			        	return true;
			        case KeyEvent.KEYCODE_BUTTON_R2:
			        	setKeyHighlight(13, false);
			        	return true;

			        default:
			        	break;		       
			        }
				}
			}		
    
   
		// Also reached by consumed keys' other action types and by every event while
		// keyDetectEnabled is false.
		return super.dispatchKeyEvent(event);
		
	}    
    
    
    
    // motion event
    
    public boolean onGenericMotionEvent(MotionEvent event) {
    	
    	
    	// Axes X and Y drive the left stick image and Z and RZ the right one. Each value is
    	// clamped to the range -1 to 1 before scaling, so an image moves at most axisRange times
    	// scale from its base in either direction.
    	if(keyDetectEnabled) {    	
    	    	    	
    		float leftStickXValue=event.getAxisValue(MotionEvent.AXIS_X);
    		float leftStickYValue=event.getAxisValue(MotionEvent.AXIS_Y);
    		
    		float rightStickXValue=event.getAxisValue(MotionEvent.AXIS_Z);
    		float rightStickYValue=event.getAxisValue(MotionEvent.AXIS_RZ);
    		
    		event.getAxisValue(MotionEvent.AXIS_HAT_X);
    		event.getAxisValue(MotionEvent.AXIS_HAT_Y);
    		
    		// Clamping keeps out-of-range readings from carrying an image past the travel limit.
    		if (leftStickXValue < -1) {
    			leftStickXValue = -1;
    		} else if (leftStickXValue > 1) {
    			leftStickXValue = 1;
    		}
    		
    		if (leftStickYValue < -1) {
    			leftStickYValue = -1;
    		} else if (leftStickYValue > 1) {
    			leftStickYValue = 1;
    		}
    		
    		if (rightStickXValue < -1) {
    			rightStickXValue = -1;
    		} else if (rightStickXValue > 1) {
    			rightStickXValue = 1;
    		}
    		
    		if (rightStickYValue < -1) {
    			rightStickYValue = -1;
    		} else if (rightStickYValue > 1) {
    			rightStickYValue = 1;
    		}    		
    		
    		// Example: base 100, axis -0.5 and scale 1.5 give 100 + 132 × -0.5 × 1.5 = 1.
    		leftStickX = leftStickBaseX + axisRange * leftStickXValue * DisplayUtil.scale;
    		leftStickY = leftStickBaseY + axisRange * leftStickYValue * DisplayUtil.scale;    		
    		
    		// setX and setY place the view's left and top edges, so the offset moves the image's
    		// corner, not its centre.
    		leftStickImage.setX(leftStickX);
    		leftStickImage.setY(leftStickY);		
    		
    		rightStickX = rightStickBaseX + axisRange * rightStickXValue * DisplayUtil.scale;
    		rightStickY = rightStickBaseY + axisRange * rightStickYValue * DisplayUtil.scale;
    		
    		rightStickImage.setX(rightStickX);
    		rightStickImage.setY(rightStickY);			
    	}
    	
    	// The event is passed to the superclass even when it has already moved the images.
    	return super.onGenericMotionEvent(event);
    	
    }	
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// Back finishes the screen and menu is swallowed, both returning true; any other key goes
		// to the superclass. While key detection is on, mapped keys were already consumed in
		// dispatchKeyEvent and never arrive here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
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
        // The action bar home item finishes the screen; the item is still passed to the
        // superclass, and its result is returned.
        switch (item.getItemId()) {  
            case android.R.id.home:  
                finish();  
                break;  
        }  
        return super.onOptionsItemSelected(item);  
    }    

    
}
