/*
 * On the scan-failure page, back closes the activity and the solution button opens the first
 * scan-help page; any other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class ScanFailClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_x9_scan_fail owner;

    ScanFailClickListener(mobile_activity_x9_scan_fail x9_scan_fail)
    {
        owner = x9_scan_fail;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.closeActivity();
            return;
        }
        if (view == owner.solutionButton)
        {
            owner.openScanHelp1();
            return;
        }
    }
}
