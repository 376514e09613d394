package com.mobile.activity.help;

import android.view.View;

/**
 * Handles step three; back and last both go back, next advances, done finishes the guide.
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
            owner.goBack();
            return;
        }
        if (view == owner.lastButton)
        {
            owner.goBack();
            return;
        }
        if (view == owner.nextButton)
        {
            owner.goToNextStep();
            return;
        }
        // The done button calls complete rather than moving to another step.
        if (view == owner.doneButton)
        {
            owner.complete();
            return;
        }
    }
}
