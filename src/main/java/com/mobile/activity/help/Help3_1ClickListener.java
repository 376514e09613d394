/*
 * Back closes this help sub-page, while the solution button opens the feedback screen instead of
 * another help page; any other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class Help3_1ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help3_1 owner;

    Help3_1ClickListener(mobile_activity_help3_1 help3_1)
    {
        owner = help3_1;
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
            owner.openFeedback();
            return;
        }
    }
}
