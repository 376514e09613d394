/*
 * Sends each touch on the second help page's scroll view to that activity's handleTouch, whose
 * boolean becomes this listener's result.
 */
package com.mobile.activity.help;

import android.view.MotionEvent;
import android.view.View;

class Help2TouchListener
    implements android.view.View.OnTouchListener
{

    final mobile_activity_help2 owner;

    Help2TouchListener(mobile_activity_help2 help2)
    {
        owner = help2;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return owner.handleTouch(motionevent);
    }
}
