/*
 * Back closes this help sub-page and the solution button opens the feedback screen through the
 * activity; any other clicked view falls through with no effect.
 */
package com.mobile.activity.help;

import android.view.View;

class Help3_2ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help3_2 owner;

    Help3_2ClickListener(mobile_activity_help3_2 help3_2)
    {
        owner = help3_2;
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
