/*
 * A ScrollView that reports its scroll offset to an optional listener on every touch event. When a
 * finger lifts, it queues a message on a ScrollHandler bound to this view.
 */
package com.tormeren.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tormeren.login.common.OnScrollListener;

public class TVScrollView extends ScrollView {

    int lastScrollY;
    OnScrollListener scrollListener;

    Handler scrollHandler = new ScrollHandler(this);

    public TVScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != scrollListener) {
            // The offset is read before super.onTouchEvent applies this event's movement, so it
            // reflects the previous position.
            lastScrollY = getScrollY();
            scrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // An empty message, delivered 5 ms after the finger lifts, so the handler runs
                // after this UP event has been processed.
                Message msg = scrollHandler.obtainMessage();
                scrollHandler.sendMessageDelayed(msg, 5);
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

// end class.
}
