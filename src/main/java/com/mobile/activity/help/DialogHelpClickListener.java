/*
 * Dispatches clicks on the driver-help dialog by view identity: back finishes it, the active-way
 * button opens step one of the guide, and the root-way button opens the video help page.
 */
package com.mobile.activity.help;

import android.view.View;

class DialogHelpClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_dialog_help owner;

    DialogHelpClickListener(mobile_activity_dialog_help dialog_help)
    {
        owner = dialog_help;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.finish();
            return;
        }
        if (view == owner.wayActiveButton)
        {
            owner.openStep1();
            return;
        }
        if (view == owner.wayRootButton)
        {
            owner.openVideoHelp();
            return;
        }
    }
}
