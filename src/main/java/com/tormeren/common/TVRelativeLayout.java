/*
 * A RelativeLayout that, once inflated from XML, rescales the fixed sizes and margins of its
 * direct children by the global DisplayUtil.scale factor.
 */
package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TVRelativeLayout extends RelativeLayout {

    boolean layoutScaled = false;

    public TVRelativeLayout(Context context) {
        super(context);
    }

    public TVRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int scaleDimension(int input) {
        return (int) (input * DisplayUtil.scale);
    }   // end scale dimension();

    /**
     * Multiplies each positive width, height and margin by DisplayUtil.scale and truncates the
     * result; for example, scale 1.5 turns width 101 into 151. Zero and the negative MATCH_PARENT
     * and WRAP_CONTENT codes are left alone. Only direct children are touched, and each must carry
     * RelativeLayout.LayoutParams. A second call on the same layout scales the values again.
     */
    public void scaleChildren(RelativeLayout layout) {

        final int childCount = layout.getChildCount();

        RelativeLayout.LayoutParams lp;

        for (int i = 0; i < childCount; i++) {
            final View child = layout.getChildAt(i);
            lp = (LayoutParams) child.getLayoutParams();

            if (lp.width > 0) {
                lp.width = scaleDimension(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scaleDimension(lp.height);
            }
            if (lp.leftMargin > 0) {
                lp.leftMargin = scaleDimension(lp.leftMargin);
            }
            if (lp.rightMargin > 0) {
                lp.rightMargin = scaleDimension(lp.rightMargin);
            }
            if (lp.topMargin > 0) {
                lp.topMargin = scaleDimension(lp.topMargin);
            }
            if (lp.bottomMargin > 0) {
                lp.bottomMargin = scaleDimension(lp.bottomMargin);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // after all sub views have been inflated from xml file, this method will be called.

        // scale layout width and height.
        scaleChildren(this);
    }// end on finish inflate



// end class.
}
