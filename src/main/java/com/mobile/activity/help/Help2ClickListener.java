/*
 * Maps clicks on the second help page: back and the previous-hint button both return to page one,
 * the solution header toggles its panel, next moves to page three, and feedback opens the feedback
 * screen; other views do nothing.
 */
package com.mobile.activity.help;

import android.view.View;

class Help2ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help2 owner;

    Help2ClickListener(mobile_activity_help2 help2)
    {
        owner = help2;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.goToHelp1();
            return;
        }
        if (view == owner.solutionLayout)
        {
            owner.toggleSolution();
            return;
        }
        if (view == owner.lastHintButton)
        {
            owner.goToHelp1();
            return;
        }
        if (view == owner.nextHintButton)
        {
            owner.goToHelp3();
            return;
        }
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
    }
}
