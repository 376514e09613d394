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
        // The active and root buttons open two different follow-up pages.
        if (view == owner.wayActiveButton)
        {
            owner.openWayActive();
            return;
        }
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
        if (view == owner.wayRootButton)
        {
            owner.openWayRoot();
            return;
        }
        if (view == owner.lastHintButton)
        {
            owner.goToHelp3();
            return;
        }
        // Next moves past the fourth page.
        if (view == owner.nextHintButton)
        {
            owner.goToNextPage();
            return;
        }
        // Opens the video help, the same as the root choice in the help dialog.
        if (view == owner.videoButton)
        {
            owner.openVideoHelp();
            return;
        }
    }
}
