package com.mobile.activity.help;

import android.view.View;

/**
 * Routes the fourth help page's buttons. Back and last hint both return to page three.
 */
class Help4ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help4 owner;

    Help4ClickListener(mobile_activity_help4 help4)
    {
        owner = help4;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.goToHelp3();
            return;
        }
        // The three solution buttons open the three follow-up pages.
        if (view == owner.solutionButton1)
        {
            owner.openHelp4_1();
            return;
        }
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
        if (view == owner.solutionButton2)
        {
            owner.openHelp4_2();
            return;
        }
        if (view == owner.lastHintButton)
        {
            owner.goToHelp3();
            return;
        }
        // There is no page after the fourth: next does what a left swipe does.
        if (view == owner.nextHintButton)
        {
            owner.onSwipeLeft();
            return;
        }
        if (view == owner.solutionButton3)
        {
            owner.openHelp4_3();
            return;
        }
    }
}
