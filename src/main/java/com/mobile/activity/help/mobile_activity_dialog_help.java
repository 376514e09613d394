/*
 * Shows the driver-help dialog with back, active-way and root-way buttons and exposes the live
 * activity through the static instance field. onCreate records display metrics for DisplayUtil,
 * inflates the layout, wires all three buttons to one shared listener, and only then publishes
 * instance; finish clears it again. The two way buttons lead either to step one of the guide or to
 * a web page of video help.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;

public class mobile_activity_dialog_help extends FragmentActivity
{

    /**
     * Non-null only between the end of onCreate and finish; onBackPressed also goes through
     * finish, so it clears this too.
     */
    public static mobile_activity_dialog_help instance = null;
    Button backButton;
    public android.view.View.OnClickListener clickListener;
    TVButton wayActiveButton;
    TVButton wayRootButton;

    public mobile_activity_dialog_help()
    {
        wayActiveButton = null;
        wayRootButton = null;
        backButton = null;
        clickListener = new DialogHelpClickListener(this);
    }

    private void initDisplayMetrics()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        DisplayUtil.setMetrics(displaymetrics);
    }

    public void finish()
    {
        super.finish();
        instance = null;
    }

    public void initViews()
    {
        setContentView(R.layout.mobile_layout_activity_dialog_driverhelp);
        backButton = (TVButton)findViewById(R.id.btn_back);
        wayActiveButton = (TVButton)findViewById(R.id.btn_way_active);
        wayRootButton = (TVButton)findViewById(R.id.btn_way_root);
        backButton.setOnClickListener(clickListener);
        wayActiveButton.setOnClickListener(clickListener);
        wayRootButton.setOnClickListener(clickListener);
    }

    public void onBackPressed()
    {
        finish();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initDisplayMetrics();
        initViews();
        instance = this;
    }

    public void openStep1()
    {
        startActivity(new Intent(this, mobile_activity_step1.class));
    }

    public void openVideoHelp()
    {
        Intent intent = new Intent(this, ActivityWebView.class);
        // The web view activity receives a fixed page address under the path extra.
        intent.putExtra("path", "http://www.vendor.example/video/tz/a.php?id=2");
        startActivity(intent);
    }
}
