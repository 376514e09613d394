/*
 * Relays every touch it receives to the fourth help page's handleTouch, returning that method's
 * result as the consumed flag.
 */
package com.mobile.activity.help;

import android.view.MotionEvent;
import android.view.View;

class Help4TouchListener
    implements android.view.View.OnTouchListener
{

    final mobile_activity_help4 owner;

    Help4TouchListener(mobile_activity_help4 help4)
    {
        owner = help4;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return owner.handleTouch(motionevent);
    }
}
