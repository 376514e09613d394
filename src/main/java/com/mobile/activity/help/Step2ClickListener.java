/*
 * On step two, back and the previous button both return to step one and next moves to step three;
 * any other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class Step2ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_step2 owner;

    Step2ClickListener(mobile_activity_step2 step2)
    {
        owner = step2;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.goToStep1();
            return;
        }
        if (view == owner.lastButton)
        {
            owner.goToStep1();
            return;
        }
        if (view == owner.nextButton)
        {
            owner.goToStep3();
            return;
        }
    }
}
