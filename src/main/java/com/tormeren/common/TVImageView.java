package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that the TV screens' layouts name; TVRelativeLayout scales its size.
 */
public class TVImageView extends ImageView {

    public TVImageView(Context context) {
        super(context);
    }

    public TVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
