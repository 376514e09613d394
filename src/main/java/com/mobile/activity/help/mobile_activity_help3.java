/*
 * Third page of the swipeable help sequence, set up like the earlier pages but with no solution
 * panel; its extra button leads to key mapping. Back, the previous-hint button and a right swipe
 * return to page two, while next and a left swipe open page four, each move finishing this page.
 * openKeymapping consults the shared DeviceState before deciding which screen to start.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Button;

import com.velverex.DeviceState;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_common_dialog;
import com.mobile.activity.mobile_activity_feedback;
import com.mobile.activity.mobile_activity_keymapping;

public class mobile_activity_help3 extends ActivityBase
{

    Button backButton;
    public android.view.View.OnClickListener clickListener;
    TVButton feedbackButton;
    TVButton lastHintButton;
    TVButton nextHintButton;
    public float startX;
    public float startY;
    /**
     * Leads to key mapping through openKeymapping, which may show an explanation dialog instead.
     */
    TVButton wayActiveButton;

    public mobile_activity_help3()
    {
        lastHintButton = null;
        nextHintButton = null;
        backButton = null;
        wayActiveButton = null;
        feedbackButton = null;
        startX = 0.0F;
        startY = 0.0F;
        // Built in the constructor, so it is ready before initViews attaches it to the five
        // buttons.
        clickListener = new Help3ClickListener(this);
    }

    private void initDisplayMetrics()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        DisplayUtil.setMetrics(displaymetrics);
    }

    final void goToHelp2()
    {
        startActivity(new Intent(this, mobile_activity_help2.class));
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }

    final void goToHelp4()
    {
        startActivity(new Intent(this, mobile_activity_help4.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // Page four comes in with the in_from_right animation; finishing here keeps pages from
        // stacking as the user moves forward.
        finish();
    }

    public void initViews()
    {
        setContentView(R.layout.mobile_layout_activity_help_3);
        findViewById(R.id.layout_scrollview).setOnTouchListener(new Help3TouchListener(this));
        backButton = (Button)findViewById(R.id.btn_back);
        nextHintButton = (TVButton)findViewById(R.id.iv_next_hint);
        lastHintButton = (TVButton)findViewById(R.id.iv_last_hint);
        backButton.setOnClickListener(clickListener);
        lastHintButton.setOnClickListener(clickListener);
        nextHintButton.setOnClickListener(clickListener);
        wayActiveButton = (TVButton)findViewById(R.id.btn_way_active);
        wayActiveButton.setOnClickListener(clickListener);
        feedbackButton = (TVButton)findViewById(R.id.btn_feedback);
        feedbackButton.setOnClickListener(clickListener);
    }

    public void onBackPressed()
    {
        goToHelp2();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initDisplayMetrics();
        initViews();
    }

    public void openFeedback()
    {
        Intent intent = new Intent(this, mobile_activity_feedback.class);
        // Tags the feedback intent with enterId 3, following 1 and 2 on the earlier pages.
        intent.putExtra("enterId", 3);
        startActivity(intent);
    }

    /**
     * Key mapping needs the driver running and a pad connected (x9 1); otherwise a dialog with a
     * title, description and dismiss label is shown.
     */
    public void openKeymapping()
    {
        // driver must be above zero and x9 exactly 1; for example, driver 1 with x9 0, or driver 0
        // with x9 1, both take the dialog branch.
        if (DeviceState.driver > 0 && DeviceState.x9 == 1)
        {
            startActivity(new Intent(this, mobile_activity_keymapping.class));
            return;
        } else
        {
            Intent intent = new Intent(this, mobile_activity_common_dialog.class);
            // All three dialog texts come from string resources, passed under the title, desc and
            // cancel keys.
            intent.putExtra("title", getResources().getString(R.string.phone_driver_keymapping_test));
            intent.putExtra("desc", getResources().getString(R.string.phone_driver_keymapping_test_err));
            intent.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
            startActivity(intent);
            // The dialog opens with the scale_in and scale_out animations rather than the default
            // activity transition.
            overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            return;
        }
    }

    public boolean handleTouch(MotionEvent motionevent)
    {
        if (motionevent.getAction() == 0)
        {
            startX = motionevent.getX();
            startY = motionevent.getY();
        } else
        if (motionevent.getAction() == 1 && Math.abs(motionevent.getX() - startX) > 300F)
        {
            // On ACTION_UP past 300 pixels sideways: down at 150 and up at 550 is +400, back to
            // page two; down at 550 and up at 150 is -400, on to page four.
            if (motionevent.getX() - startX > 0.0F)
            {
                goToHelp2();
            } else
            if (motionevent.getX() - startX < 0.0F)
            {
                goToHelp4();
                return super.onTouchEvent(motionevent);
            }
        }
        return super.onTouchEvent(motionevent);
    }
}
