package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that the TV screens' layouts name; TVRelativeLayout scales its size.
 */
public class TVTextView extends TextView {

    public TVTextView(Context context) {
        super(context);
    }

    public TVTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
