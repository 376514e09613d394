package com.mobile.activity.help;

import android.view.View;

/**
 * Handles the first scan-help page: back, expanding the solution panel, and opening feedback.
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
        // The whole solution layout is clickable and toggles its content open or closed.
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
