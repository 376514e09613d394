/*
 * On the scan-success page, back closes the activity and the single other button, named just
 * button, opens the scan-help screen through openScanHelp.
 */
package com.mobile.activity.help;

import android.view.View;

class ScanOkClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_x9_scan_ok owner;

    ScanOkClickListener(mobile_activity_x9_scan_ok x9_scan_ok)
    {
        owner = x9_scan_ok;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.closeActivity();
            return;
        }
        if (view == owner.button)
        {
            owner.openScanHelp();
            return;
        }
    }
}
