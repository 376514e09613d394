/*
 * Second page of the swipeable help sequence, set up like page one with display metrics, layout, a
 * shared click listener and a scroll-view touch listener. Back, the previous-hint button and a
 * right swipe go to page one, while next and a left swipe open page three. Each move starts the
 * other page and finishes this one.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_feedback;

public class mobile_activity_help2 extends ActivityBase
{

    Button backButton;
    public android.view.View.OnClickListener clickListener;
    /**
     * Open state of the solution panel, flipped by toggleSolution; false at start, so the first
     * tap on the header opens it.
     */
    boolean expanded;
    TVButton feedbackButton;
    View iconView;
    TVButton lastHintButton;
    TVButton nextHintButton;
    /**
     * Where the last finger-down landed, saved by handleTouch; the swipe test on lift compares
     * only the X value.
     */
    public float startX;
    public float startY;
    View solutionContent;
    View solutionLayout;

    public mobile_activity_help2()
    {
        lastHintButton = null;
        nextHintButton = null;
        backButton = null;
        solutionLayout = null;
        solutionContent = null;
        iconView = null;
        expanded = false;
        feedbackButton = null;
        startX = 0.0F;
        startY = 0.0F;
        clickListener = new Help2ClickListener(this);
    }

    private void initDisplayMetrics()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        DisplayUtil.setMetrics(displaymetrics);
    }

    final void goToHelp1()
    {
        startActivity(new Intent(this, mobile_activity_help1.class));
        // Reverses the forward pair: in_from_left and out_to_right here, against in_from_right and
        // out_to_left in goToHelp3.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }

    final void goToHelp3()
    {
        startActivity(new Intent(this, mobile_activity_help3.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    public void initViews()
    {
        setContentView(R.layout.mobile_layout_activity_help_2);
        findViewById(R.id.layout_scrollview).setOnTouchListener(new Help2TouchListener(this));
        backButton = (Button)findViewById(R.id.btn_back);
        nextHintButton = (TVButton)findViewById(R.id.iv_next_hint);
        lastHintButton = (TVButton)findViewById(R.id.iv_last_hint);
        backButton.setOnClickListener(clickListener);
        lastHintButton.setOnClickListener(clickListener);
        nextHintButton.setOnClickListener(clickListener);
        solutionLayout = findViewById(R.id.layout_solution);
        solutionLayout.setOnClickListener(clickListener);
        iconView = findViewById(R.id.iv_icon_s);
        solutionContent = findViewById(R.id.layout_solution_content);
        feedbackButton = (TVButton)findViewById(R.id.btn_feedback);
        feedbackButton.setOnClickListener(clickListener);
    }

    public void onBackPressed()
    {
        // The system back key steps to page one instead of leaving the help sequence.
        goToHelp1();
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
        // enterId 2 marks this page as the source; page one sends 1 and page three sends 3.
        intent.putExtra("enterId", 2);
        startActivity(intent);
    }

    /**
     * Flips the panel between gone and visible, with the icon turned 90 degrees while open.
     */
    public void toggleSolution()
    {
        if (expanded)
        {
            expanded = false;
            solutionContent.setVisibility(View.GONE);
            iconView.setRotation(0.0F);
            return;
        } else
        {
            expanded = true;
            solutionContent.setVisibility(View.VISIBLE);
            iconView.setRotation(90F);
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
            // On ACTION_UP beyond 300 pixels, the sign of the travel decides: down at 200 and up
            // at 600 is +400 and goes to page one; down at 600 and up at 200 is -400 and goes to
            // page three.
            if (motionevent.getX() - startX > 0.0F)
            {
                goToHelp1();
            } else
            if (motionevent.getX() - startX < 0.0F)
            {
                goToHelp3();
                return super.onTouchEvent(motionevent);
            }
        }
        // Every event, including one that already changed page, is also passed to the inherited
        // onTouchEvent; lifts of 300 pixels or less move nothing.
        return super.onTouchEvent(motionevent);
    }
}
