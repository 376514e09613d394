/*
 * Runs the activity's startup check for every message it receives, ignoring the message's what and
 * payload.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Message;

class MotionelfHandler extends Handler
    {
        final ActivityMotionelf activity;
        
        MotionelfHandler(ActivityMotionelf activity)
        {
            super();
            this.activity = activity;
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            activity.checkStartupTask();
        }
    }
