package com.mobile.activity.help;

import android.view.View;

/**
 * Handles the first scan-help page: back, "it works" showing the result, and "it fails" opening
 * the second page.
 */
class ScanHelp1ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_x9_scan_help_1 owner;

    ScanHelp1ClickListener(mobile_activity_x9_scan_help_1 x9_scan_help_1)
    {
        owner = x9_scan_help_1;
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
            owner.showResultLayout();
            return;
        }
        if (view == owner.failButton)
        {
            owner.openScanHelp2();
            return;
        }
    }
}
