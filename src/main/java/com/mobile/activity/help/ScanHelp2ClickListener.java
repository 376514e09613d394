package com.mobile.activity.help;

import android.view.View;

/**
 * Handles the second scan-help page: back, and the ok and fail buttons showing their result.
 */
class ScanHelp2ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_x9_scan_help_2 owner;

    ScanHelp2ClickListener(mobile_activity_x9_scan_help_2 x9_scan_help_2)
    {
        owner = x9_scan_help_2;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.closeActivity();
            return;
        }
        if (view == owner.okButton)
        {
            owner.showOkResult();
            return;
        }
        if (view == owner.failButton)
        {
            owner.showFailResult();
            return;
        }
    }
}
