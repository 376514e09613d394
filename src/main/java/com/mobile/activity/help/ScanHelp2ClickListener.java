package com.mobile.activity.help;

import android.view.View;

/**
 * Handles the second scan-help page with the same three actions as the first.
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
        // Tapping the solution layout flips it between shown and hidden.
        if (view == owner.solutionLayout)
        {
            owner.toggleSolution();
            return;
        }
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
    }
}
