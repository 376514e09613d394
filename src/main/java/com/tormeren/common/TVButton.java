package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The Button that the TV screens' layouts name; TVRelativeLayout scales its size.
 */
public class TVButton extends Button {

    public TVButton(Context context) {
        super(context);
    }

    public TVButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
