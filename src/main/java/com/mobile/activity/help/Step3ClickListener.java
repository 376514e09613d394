package com.mobile.activity.help;

import android.view.View;

/**
 * Handles step three; back and last both go back, next finishes the guide, feedback opens the
 * feedback screen.
 */
class Step3ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_step3 owner;

    Step3ClickListener(mobile_activity_step3 step3)
    {
        owner = step3;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.goToStep2();
            return;
        }
        if (view == owner.lastButton)
        {
            owner.goToStep2();
            return;
        }
        if (view == owner.nextButton)
        {
            owner.closeDialogAndFinish();
            return;
        }
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
    }
}
