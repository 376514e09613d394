/*
 * Routes clicks on the feedback screen: the post button opens the x9 selection only when
 * checkLogin passes, the back button finishes the activity, and any other view is ignored.
 */
package com.mobile.activity;

import android.view.View;

class FeedbackClickListener
    implements android.view.View.OnClickListener
{

    final mobile_activity_feedback owner;

    FeedbackClickListener(mobile_activity_feedback feedback)
    {
        owner = feedback;
    }

    public void onClick(View view)
    {
        if (view == owner.postButton)
        {
            if (owner.checkLogin())
            {
                owner.showX9Selection();
                return;
            }
        } else
        if (view == owner.backButton)
        {
            owner.finish();
            return;
        }
    }
}
