/*
 * First page of a swipeable help sequence. onCreate records display metrics for DisplayUtil and
 * inflates the layout. It wires the buttons to one shared click listener and the scroll view to a
 * touch listener, and those listeners call back into the methods below. A right swipe or back
 * closes the page, while a left swipe or the next button opens page two and finishes this one, so
 * pages replace each other.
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

public class mobile_activity_help1 extends ActivityBase
{

    Button backButton;
    public android.view.View.OnClickListener clickListener;
    /**
     * Open state of the solution panel, flipped by toggleSolution; it starts false, so the first
     * tap on the header opens it.
     */
    boolean expanded;
    TVButton feedbackButton;
    View iconView;
    TVButton nextHintButton;
    /**
     * Position of the last finger-down, saved by handleTouch; only the X value is used when the
     * finger lifts.
     */
    public float startX;
    public float startY;
    View solutionContent;
    View solutionLayout;

    public mobile_activity_help1()
    {
        backButton = null;
        nextHintButton = null;
        solutionLayout = null;
        solutionContent = null;
        iconView = null;
        expanded = false;
        feedbackButton = null;
        startX = 0.0F;
        startY = 0.0F;
        clickListener = new Help1ClickListener(this);
    }

    private void initDisplayMetrics()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        DisplayUtil.setMetrics(displaymetrics);
    }

    final void closeActivity()
    {
        finish();
    }

    final void goToHelp2()
    {
        startActivity(new Intent(this, mobile_activity_help2.class));
        // Runs the in_from_right and out_to_left animations, and finishing afterwards drops this
        // page rather than leaving it under page two.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    public void initViews()
    {
        setContentView(R.layout.mobile_layout_activity_help_1);
        findViewById(R.id.layout_scrollview).setOnTouchListener(new Help1TouchListener(this));
        backButton = (Button)findViewById(R.id.btn_back);
        nextHintButton = (TVButton)findViewById(R.id.iv_next_hint);
        backButton.setOnClickListener(clickListener);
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
        closeActivity();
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
        // Tags the feedback intent with enterId 1; pages two and three send 2 and 3.
        intent.putExtra("enterId", 1);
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
            // Reached on ACTION_UP with more than 300 pixels of sideways travel; for example, down
            // at 100 and up at 500 is +400, which closes the page, and the reverse, -400, opens
            // page two.
            if (motionevent.getX() - startX > 0.0F)
            {
                closeActivity();
            } else
            if (motionevent.getX() - startX < 0.0F)
            {
                goToHelp2();
                return super.onTouchEvent(motionevent);
            }
        }
        // Every event also goes to the inherited onTouchEvent, including one that already changed
        // page; travel of 300 or less does nothing more.
        return super.onTouchEvent(motionevent);
    }
}
