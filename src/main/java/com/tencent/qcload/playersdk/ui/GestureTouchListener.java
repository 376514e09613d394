/*
 * Turns touches on the video frame into controller, seek and volume gestures. A press records the
 * start point, shows the controller and closes any open settings or stream panel, and a release
 * hides the gesture hint. During a move, once the finger has gone more than 50 pixels on either
 * axis from the last anchor, the larger axis decides: horizontal seeks forward or back, vertical
 * lowers or raises volume. The hint text then shows the new time or volume. Every event also goes
 * to the frame's gesture detector.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcload.playersdk.common.ResourceUtil;

class GestureTouchListener implements View.OnTouchListener {
    final VideoRootFrame frame;
    /**
     * Anchor point that is reset after each step, so one long drag fires repeatedly.
     */
    float startX;
    float currentX;
    float startY;
    float currentY;
    float deltaX;
    float deltaY;

    GestureTouchListener(VideoRootFrame videoRootFrame) {

        frame = videoRootFrame;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        // On ACTION_DOWN the controller is shown and any open settings or stream panel is closed.
        case MotionEvent.ACTION_DOWN:
            startX = motionevent.getX();
            startY = motionevent.getY();
            frame.showController();
            LinearLayout linearlayout = (LinearLayout) frame.findViewById(ResourceUtil.getResourceId("id",
                "qcloud_player_settings_container"));
            if (linearlayout != null && linearlayout.getVisibility() == View.VISIBLE) {
                linearlayout.setVisibility(View.GONE);
            }
            LinearLayout linearlayout3 = (LinearLayout) frame.findViewById(ResourceUtil.getResourceId("id",
                "qcloud_player_select_stream_container"));
            if (linearlayout3 != null && linearlayout3.getVisibility() == View.VISIBLE) {
                linearlayout3.setVisibility(View.GONE);
            }
            break;

        case MotionEvent.ACTION_UP:
            view.performClick();
            frame.gestureHintView.setVisibility(View.GONE);
            break;

        case MotionEvent.ACTION_MOVE:
            TextView textview1 = (TextView) frame.findViewById(ResourceUtil.getResourceId("id", "current_num"));
            TextView textview2 = (TextView) frame.findViewById(ResourceUtil.getResourceId("id", "total_num"));
            currentX = motionevent.getX();
            currentY = motionevent.getY();
            deltaX = currentX - startX;
            deltaY = currentY - startY;
            // A move from x=100 to x=170 with a y change of 20 gives deltaX 70, which is over 50
            // and larger than deltaY, so it seeks forward and re-anchors at x=170.
            if (Math.abs(deltaX) > 50F || Math.abs(deltaY) > 50F) {
                frame.gestureHintView.setVisibility(View.VISIBLE);
                startX = currentX;
                startY = currentY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (deltaX > 0.0F) {
                        frame.controller.seekForward();
                    } else {
                        frame.controller.seekBackward();
                    }
                    textview2.setText(frame.controller.getEndTime());
                    textview1.setText(frame.controller.getMCurrentTime());
                } else {
                    // Screen y grows downward, so dragging down lowers the volume.
                    if (deltaY > 0.0F) {
                        frame.volumeDown();
                    } else {
                        frame.volumeUp();
                    }
                    textview1.setText(String.valueOf(frame.audioManager.getStreamVolume(3)));
                    textview2.setText(String.valueOf(frame.audioManager.getStreamMaxVolume(3)));
                }
            }
            break;
        }
        frame.gestureDetector.onTouchEvent(motionevent);
        // Returning true marks each event consumed, so later MOVE and UP events keep coming here.
        return true;
    }
}
