/*
 * Maps clicks on the first help page to its activity by view identity: back closes it, the
 * solution header toggles the panel, next moves to page two, and feedback opens the feedback
 * screen.
 */
package com.mobile.activity.help;

import android.view.View;

class Help1ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help1 owner;

    Help1ClickListener(mobile_activity_help1 help1)
    {
        owner = help1;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.closeActivity();
            return;
        }
        if (view == owner.solutionLayout)
        {
            owner.toggleSolution();
            return;
        }
        if (view == owner.nextHintButton)
        {
            owner.goToHelp2();
            return;
        }
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
    }
}
