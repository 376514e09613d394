/*
 * Wraps a focusable tile that plays a scale animation when it gains or loses focus, and draws a
 * padded frame around itself while focused. The view's tag is read once at construction by
 * initFromTag. It picks the animation style (center, bottom or none) and decides whether focus
 * brings the tile to the front of its parent. Focus changes go through onFocusChanged, which
 * reorders and refreshes the root view and then starts the grow or shrink animation. onDraw paints
 * the frame only while the view holds focus. Animations load lazily, and the first one loaded for
 * each slot is reused for the life of the view.
 */
package com.tormeren.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.game.motionelf.R;

public class TVItemContainer extends TVRelativeLayout {

    // 0: scale around the center, 1: scale from the bottom, -1: no scaling.
    private int animationType = -1;

    /* selection animations.*/
    private Animation scaleInAnimation;
    private Animation scaleOutAnimation;

    /**
     * Extra margin in pixels that the focus frame extends past each edge. For example, a density
     * of 2.0 gives 10 px. The value is truncated to int once, when the view is created.
     */
    private int focusPadding = (int) (5.0F * DisplayUtil.density);
    private Drawable focusDrawable;
    private Rect drawingRect;
    private Rect focusBounds;

    /**
     * 1 makes a focused tile call bringToFront. Only the type_detail_pics tag sets 0, which keeps
     * the parent's existing child order.
     */
    private int zOrderMode = 1;
    private boolean focusEnabled = true;

    private void playNoScaleAnimation() {
        // Shares the scaleInAnimation slot with playScaleSmallAnimation, which returns early when
        // animationType is negative. So for no-scale tiles this slot only ever holds the no-scale
        // animation, and it plays on both focus gain and loss.
        if (null == scaleInAnimation) {
            scaleInAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.anim_scale_nothing_bottom);
        }
        startAnimation(scaleInAnimation);
    }

    //缩小显示
    private void playScaleSmallAnimation() {
        // Does nothing for no-scale tiles. Type 0 loads the center variant and any other
        // non-negative type loads the bottom one, once.
        if (animationType >= 0) {
            if (null == scaleInAnimation) {
                if (animationType == 0) {
                    scaleInAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.anim_scale_small_center);
                } else {
                    scaleInAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.anim_scale_small_bottom);
                }
            }
            startAnimation(scaleInAnimation);
        }
    }

    //放大显示
    private void playScaleBigAnimation() {
        // Mirror of the shrink path: the grow animation is cached in scaleOutAnimation, center for
        // type 0 and bottom otherwise.
        if (animationType >= 0) {
            if (null == scaleOutAnimation) {
                if (animationType == 0) {
                    scaleOutAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.anim_scale_big_center);
                } else {
                    scaleOutAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.anim_scale_big_bottom);
                }
            }
            startAnimation(scaleOutAnimation);
        }
    }// end play scale big animation.


    public TVItemContainer(Context context) {
        super(context);
        initFromTag();
    }

    public TVItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromTag();
    }

    public TVItemContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromTag();
    }

    // reads the animation type from the view tag and sets up focus drawing.
    protected void initFromTag() {

        // load animation type and get z-order setting.
        final Object tag = getTag();
        // Tag strings not listed here keep the defaults: no scaling, focus frame on,
        // bring-to-front on. type1, type3 and type_search_keyboard all mean bottom scaling.
        if (tag != null && tag instanceof String) {
            String tagStr = (String) tag;
            if (tagStr.equals("type1")) {
                animationType = 1;
            } else if (tagStr.equals("type2")) {
                animationType = 0;
            } else if (tagStr.equals("type3")) {
                animationType = 1;
            } else if (tagStr.equals("type_search_keyboard")) {
                animationType = 1;
            } else if (tagStr.equals("viewpager_item")) {
                animationType = -1;
            } else if (tagStr.equals("type_no_scale")) {
                animationType = -1;
            } else if (tagStr.equals("type_detail_pics")) {
                animationType = -1;
                focusEnabled = true;
                zOrderMode = 0;
            }
        }

        // enable caching
        setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

        // ViewGroups skip onDraw by default; clearing this flag is what lets onDraw paint the
        // focus frame.
        setWillNotDraw(false);

        drawingRect = new Rect();
        focusBounds = new Rect();

        // drawble for focused view.
        focusDrawable = getResources().getDrawable(R.drawable.selected_out_draw_frame);

        // Turns on the ViewGroup hook that lets a layout choose the order in which its children
        // are drawn.
        setChildrenDrawingOrderEnabled(true);

    }// end init from tag.

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }// end draw();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }// end on attached to window.

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusEnabled && hasFocus()) {
            // getDrawingRect includes the scroll offset, so the frame follows the visible area.
            // For example, a 200x100 view with 10 px padding gets frame bounds (-10,-10,210,110).
            super.getDrawingRect(drawingRect);

            focusBounds.set(
                    -focusPadding + drawingRect.left,
                    -focusPadding + drawingRect.top,
                    focusPadding + drawingRect.right,
                    focusPadding + drawingRect.bottom
            );

            focusDrawable.setBounds(focusBounds);
            // Saved and restored so any canvas state changed by the drawable does not carry into
            // the drawing that follows.
            canvas.save();
            focusDrawable.draw(canvas);
            canvas.restore();
        }

        // Children are drawn after onDraw returns, so they appear over the frame painted above.
        super.onDraw(canvas);
    }// end onDraw(Canvas);

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect
            previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // bringToFront moves this tile to the end of its parent's child list, so it paints
            // over its neighbours while enlarged.
            if (zOrderMode == 1) {
                bringToFront();
            }

            // The root is laid out and redrawn so the new child order and the frame show up before
            // the animation starts.
            getRootView().requestLayout();
            getRootView().invalidate();
            if (animationType >= 0) {
                playScaleBigAnimation();
            } else {
                playNoScaleAnimation();
            }
        } else {
            // On focus loss the tile shrinks back; no-scale tiles replay the same animation they
            // used on gain.
            if (animationType >= 0) {
                playScaleSmallAnimation();
            } else {
                playNoScaleAnimation();
            }
        }
    }// end on focus changed; when to bring view to front with scaling




// end class.
}
