/*
 * Forwards every touch on the first help page's scroll view to the activity's swipe handler and
 * returns whatever it returns.
 */
package com.mobile.activity.help;

import android.view.MotionEvent;
import android.view.View;

class Help1TouchListener
    implements android.view.View.OnTouchListener
{

    final mobile_activity_help1 owner;

    Help1TouchListener(mobile_activity_help1 help1)
    {
        owner = help1;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return owner.handleTouch(motionevent);
    }
}
