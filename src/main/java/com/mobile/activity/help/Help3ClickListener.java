/*
 * Maps clicks on the third help page: back and previous-hint both return to page two, the
 * active-way button tries key mapping, next moves to page four, and feedback opens the feedback
 * screen; other views do nothing.
 */
package com.mobile.activity.help;

import android.view.View;

class Help3ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help3 owner;

    Help3ClickListener(mobile_activity_help3 help3)
    {
        owner = help3;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.goToHelp2();
            return;
        }
        if (view == owner.wayActiveButton)
        {
            owner.openKeymapping();
            return;
        }
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
        if (view == owner.lastHintButton)
        {
            owner.goToHelp2();
            return;
        }
        if (view == owner.nextHintButton)
        {
            owner.goToHelp4();
            return;
        }
    }
}
