package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The EditText that the TV screens' layouts name; TVRelativeLayout scales its size.
 */
public class TVEditText extends EditText {

    public TVEditText(Context context) {
        super(context);
    }

    public TVEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
