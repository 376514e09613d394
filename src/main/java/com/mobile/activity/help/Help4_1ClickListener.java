/*
 * Handles only the back button of this sub-page by closing the activity; clicks from every other
 * view are ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class Help4_1ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help4_1 owner;

    Help4_1ClickListener(mobile_activity_help4_1 help4_1)
    {
        owner = help4_1;
    }

    public void onClick(View view)
    {
        if (view == owner.backButton)
        {
            owner.closeActivity();
            return;
        }
    }
}
