/*
 * Only the back button is handled on this sub-page; it closes the activity, and clicks on any
 * other view do nothing.
 */
package com.mobile.activity.help;

import android.view.View;

class Help3_3ClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_help3_3 owner;

    Help3_3ClickListener(mobile_activity_help3_3 help3_3)
    {
        owner = help3_3;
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
