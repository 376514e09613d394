/*
 * Passes each touch on the third help page's scroll view to the activity's handleTouch and returns
 * its result unchanged.
 */
package com.mobile.activity.help;

import android.view.MotionEvent;
import android.view.View;

class Help3TouchListener
    implements android.view.View.OnTouchListener
{

    final mobile_activity_help3 owner;

    Help3TouchListener(mobile_activity_help3 help3)
    {
        owner = help3;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return owner.handleTouch(motionevent);
    }
}
