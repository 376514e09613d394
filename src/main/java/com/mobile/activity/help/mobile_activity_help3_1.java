/*
 * A single help sub-page with a back button and a solution button. onCreate records display
 * metrics for DisplayUtil, inflates the layout and attaches the shared click listener to both
 * buttons. Back and the system back key close the page, and the solution button opens feedback.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_feedback;

public class mobile_activity_help3_1 extends ActivityBase
{

    Button backButton;
    public android.view.View.OnClickListener clickListener;
    TVButton solutionButton;

    public mobile_activity_help3_1()
    {
        backButton = null;
        solutionButton = null;
        // Created in the constructor so it exists before initViews attaches it.
        clickListener = new Help3_1ClickListener(this);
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

    public void initViews()
    {
        setContentView(R.layout.mobile_layout_activity_help_3_1);
        backButton = (Button)findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        solutionButton = (TVButton)findViewById(R.id.btn_solution);
        solutionButton.setOnClickListener(clickListener);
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
        // Unlike the numbered help pages, this starts the feedback screen with no enterId extra.
        startActivity(new Intent(this, mobile_activity_feedback.class));
    }
}
