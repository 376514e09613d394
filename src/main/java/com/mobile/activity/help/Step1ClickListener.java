/*
 * Feedback opens the feedback screen, back closes this step-one activity, and next moves to step
 * two; views are compared by identity in that order and any other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

/**
 * Forwards the step-one screen's feedback, back and next buttons to the activity.
 */
class Step1ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_step1 owner;

    Step1ClickListener(mobile_activity_step1 step1)
    {
        owner = step1;
    }

    public void onClick(View view)
    {
        if (view == owner.feedbackButton)
        {
            owner.openFeedback();
            return;
        }
        if (view == owner.backButton)
        {
            owner.closeActivity();
            return;
        }
        if (view == owner.nextButton)
        {
            owner.goToStep2();
            return;
        }
    }
}
