/*
 * Base activity for a full-screen dialog built from the dialog_half_0 layout. It binds the text
 * views, the image and the yes/no buttons into public fields, gives the yes button initial focus,
 * and wires each button to a listener that receives this activity. Key dispatch turns gamepad
 * confirm buttons into D-pad center presses and swallows Back, so Back never closes the dialog.
 */
package com.tormeren.common.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;

public class HalfDialog0BaseActivity extends Activity {
    public TVTextView textViewHalf0;
    public TVTextView textViewHalf1;
    public TVTextView textViewHalf2;
    public TVTextView timeTrickTextView;
    public ImageView halfImageView;
    public TVButton yesButton;
    public TVButton noButton;
    public DialogCallback dialogCallback;
    private Animation rotateAnimation;
    private Context context;

    /**
     * Builds, but does not start, an endless linear spin about the view's own center: one full
     * turn every 1500 ms, restarting from 0 degrees each time.
     */
    public void initRotateAnimation() {
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        KeyEvent event;
        // The replacement event keeps only the action and key code. A and BUTTON_3 therefore act
        // like the D-pad center key on the focused view, for both down and up.
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
            event = new KeyEvent(ev.getAction(), KeyEvent.KEYCODE_DPAD_CENTER);
            return super.dispatchKeyEvent(event);
        }
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BUTTON_3) {
            event = new KeyEvent(ev.getAction(), KeyEvent.KEYCODE_DPAD_CENTER);
            return super.dispatchKeyEvent(event);
        }
        //处理back key.
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Consumed for both down and up, so Back never reaches the activity's default
            // handling.
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set; here the request also comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_half_0);

        // Applied after setContentView so the window fills the screen whatever size the layout's
        // root asks for.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        initRotateAnimation();

        context = this;
        textViewHalf0 = (TVTextView) this.findViewById(R.id.textView_dialog_half_0);
        textViewHalf1 = (TVTextView) this.findViewById(R.id.textView_dialog_half_1);
        textViewHalf2 = (TVTextView) this.findViewById(R.id.textView_dialog_half_2);
        timeTrickTextView = (TVTextView) this.findViewById(R.id.textView_dialog_half_0_timetrick);
        halfImageView = (ImageView) this.findViewById(R.id.imageView_dialog_half);
        yesButton = (TVButton) this.findViewById(R.id.btn_dialog_half_yes);
        noButton = (TVButton) this.findViewById(R.id.btn_dialog_half_no);

        // ensure focus is in yesButton per default.
        yesButton.setFocusable(true);
        yesButton.setFocusableInTouchMode(true);
        yesButton.requestFocus();
        // Both calls are made so the yes button gets focus whether or not the device is in touch
        // mode.
        yesButton.requestFocusFromTouch();

        yesButton.setOnClickListener(new YesClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
    }


// end class.
}
