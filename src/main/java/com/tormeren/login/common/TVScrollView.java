/*
 * A ScrollView that reports its vertical scroll offset to an optional listener on every touch
 * event it receives. When a finger lifts, it also posts a message to its handler 5 ms later.
 */
package com.tormeren.login.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TVScrollView extends ScrollView {
	
	  int scrollY;
	  Handler handler = new ScrollHandler(this);
	  OnScrollListener listener;
	  
	  public TVScrollView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	  }

	  public TVScrollView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	  }
	  
	  @Override
	  public boolean onTouchEvent(MotionEvent ev) {
	    // The offset is read before super.onTouchEvent runs, so it is the position left by earlier
	    // events, not the one this event produces; with no listener set, nothing is reported.
	    if (listener != null) {
	      scrollY = getScrollY();
	      listener.onScroll(scrollY);
	    }
	    switch (ev.getAction()) {
	    case MotionEvent.ACTION_UP:
	      // notify the handler shortly after the touch ends
	      handler.sendMessageDelayed(handler.obtainMessage(), 5);
	      break;
	    default:
	      break;
	    }
	    return super.onTouchEvent(ev);
	  }

	  public void setOnScrollListener(OnScrollListener onScrollListener) {
	    listener = onScrollListener;
	  }
	}
