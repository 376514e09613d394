/*
 * Tracks one key button that can be dragged and resized. It keeps the button centred under the
 * finger, remembers its home position and base size, and scales it only for config types 0, 1 and
 * 3. ScaleTouchListener feeds events into onTouchEvent and each touch phase goes to the panel's
 * Handler by message code. showAt restores a saved placement and scale, and reset returns the
 * button home when it is dropped on the anchor view. setAnchor must run before a drag, and the
 * base size must be captured before scaling, because applyScale divides by baseWidth.
 */
package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.game.motionelf.floating.FloatingConfig;
import com.velverex.AppSettings;

/**
 * 缩放拖拽按钮处理器 - 管理键位拖拽和缩放操作
 */
public class ScaleDragHandle {
    public ImageView button;
    public float touchX;
    public float touchY;
    public float prevX;
    public float prevY;
    public float originX = 0;
    public float originY = 0;
    /**
     * Unscaled button size, captured together with the origin; half of baseWidth centres the
     * button on both axes.
     */
    public float baseWidth;
    public float baseHeight;
    public boolean active = false;
    public boolean idle = true;
    public Context context;
    public KeyConfig mode = null;
    public ImageView anchorView;
    /**
     * Pixel size derived from the scale: applyScale stores twice the radius, and getOffset stores
     * half the scaled width.
     */
    public float scaledSize;
    Handler handler;
    private float downX = 0;
    private float downY = 0;
    private boolean moved = false;

    public ScaleDragHandle(Context context, ImageView button, Handler handler) {
        this.context = context;
        this.button = button;
        this.handler = handler;
        this.button.setOnTouchListener(new ScaleTouchListener(this));
        this.button.setAlpha(1.0f);
    }

    public void ensureMode() {
        if (mode == null) {
            mode = new KeyConfig(FloatingConfig.modeDefs[0]);
        }
    }

    /**
     * scale is a fraction of screen height treated as a radius, so the target size is twice that.
     * Example: screen height 1080 and scale 0.1 give 108 px and a scaledSize of 216; with a 72 px
     * base width the view scale becomes 3.
     */
    public void applyScale(float scale) {
        float sizePx = AppSettings.screenHeight * scale;
        float s = sizePx * 2.0f / baseWidth;
        scaledSize = sizePx * 2.0f;
        button.setScaleX(s);
        button.setScaleY(s);
    }

    public void showAt(float relX, float relY, float scale, String modeDef, float maxX, float maxY) {
        // The first placement records the home position and base size; later placements reuse
        // them.
        if (originX == 0 && originY == 0) {
            originX = button.getX();
            originY = button.getY();
            baseWidth = button.getWidth();
            baseHeight = button.getHeight();
        }
        touchX = AppSettings.screenWidth * relX;
        touchY = AppSettings.screenHeight * relY;
        float w = (float)button.getWidth();
        float h = (float)button.getHeight();
        // Clamps the point so the button fits inside maxX and maxY, then offsets it by half the
        // base width to centre it.
        if (touchX + w > maxX) {
            touchX = maxX - w;
        }
        if (touchY + h > maxY) {
            touchY = maxY - h;
        }
        button.setX(touchX - getHalfWidth());
        button.setY(touchY - getHalfWidth());
        button.setVisibility(View.VISIBLE);
        active = true;
        setMode(modeDef);
        // Only types 0, 1 and 3 are resized; any other type keeps its natural size and has its
        // stored scale zeroed.
        if (mode == null || (mode.getType() != 0 && mode.getType() != 1 && mode.getType() != 3)) {
            button.setScaleX(1.0f);
            button.setScaleY(1.0f);
            if (mode != null) {
                mode.setScale(0f);
            }
        } else {
            applyScale(scale);
        }
        button.setAlpha(0.5f);
    }

    public void onTouchEvent(MotionEvent event, View view) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first press after construction or reset captures the home position and
                // base size and ensures a rule.
                if (idle) {
                    idle = false;
                    if (!active) {
                        if (originX == 0 && originY == 0) {
                            originX = view.getX();
                            originY = view.getY();
                            baseWidth = view.getWidth();
                            baseHeight = view.getHeight();
                        }
                        ensureMode();
                        active = true;
                    }
                }
                // The previous centre is kept so that a tap can restore it on release.
                prevX = touchX;
                prevY = touchY;
                touchX = event.getRawX();
                touchY = event.getRawY();
                downX = touchX;
                downY = touchY;
                button.setAlpha(0.5f);
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(100);
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                touchY = event.getRawY();
                // Centring uses the unscaled half width on both axes, so the finger stays at the
                // button's centre whatever the view scale.
                float offset = getHalfWidth();
                view.setX(touchX - offset);
                view.setY(touchY - offset);
                // The threshold is a quarter of the button size in integer pixels: 72 px needs 18
                // px of travel on either axis.
                boolean movedEnough =
                    Math.abs(touchX - downX) >= button.getWidth() / 4 ||
                    Math.abs(touchY - downY) >= button.getHeight() / 4;
                if (!moved && movedEnough) {
                    moved = true;
                }
                // Sends 101 while the button covers the anchor view and 100 otherwise.
                if (isOverlapping()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(100);
                }
                break;

            case MotionEvent.ACTION_UP:
                boolean notMovedMuch =
                    !moved &&
                    Math.abs(touchX - downX) < button.getWidth() / 4 &&
                    Math.abs(touchY - downY) < button.getHeight() / 4;
                // A tap restores the previous centre and sends 300 carrying this handle.
                if (notMovedMuch) {
                    touchX = prevX;
                    touchY = prevY;
                    Message msg = new Message();
                    msg.what = 300;
                    msg.obj = this;
                    handler.sendMessage(msg);
                }
                // Message 1 goes out on every release, before the overlap check can reset the
                // handle.
                handler.sendEmptyMessage(1);
                if (isOverlapping()) {
                    reset();
                }
                handler.sendEmptyMessage(102);
                break;
        }
    }

    public void setAnchor(ImageView anchor) {
        this.anchorView = anchor;
    }

    public void setMode(String mode) {
        this.mode = new KeyConfig(mode);
    }

    public void setShown(boolean shown) {
        button.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Requires a rule; with mode null the call fails.
     */
    public void resetScale() {
        mode.setScale(0f);
    }

    /**
     * Clears the scale as well as the position, so a reused handle starts at natural size; mode
     * stays null until the next touch or showAt.
     */
    public void reset() {
        button.setScaleX(1.0f);
        button.setScaleY(1.0f);
        button.setAlpha(1.0f);
        if (originX != 0 || originY != 0) {
            button.setX(originX);
            button.setY(originY);
        }
        touchX = 0;
        touchY = 0;
        active = false;
        idle = true;
        mode = null;
    }

    public float getScale() {
        return button.getScaleX();
    }

    /**
     * Steps by 0.1 with a cap of 8, so 7.95 becomes 8.
     */
    public void zoomIn() {
        float s = button.getScaleX() + 0.1f;
        if (s > 8.0f) {
            s = 8.0f;
        }
        button.setScaleX(s);
        button.setScaleY(s);
    }

    /**
     * Has a floor of 0.1, so 0.15 steps to 0.1 rather than 0.05.
     */
    public void zoomOut() {
        float s = button.getScaleX() - 0.1f;
        if (s < 0.1f) {
            s = 0.1f;
        }
        button.setScaleX(s);
        button.setScaleY(s);
    }

    public float getHalfWidth() {
        return baseWidth / 2.0f;
    }

    /**
     * For resizable types the offset is the scaled radius: scale 3 on a 72 px base gives 108.
     * Other types report the rule's stored scale, and no rule gives 0.
     */
    public float getOffset() {
        if (mode == null || (mode.getType() != 0 && mode.getType() != 1 && mode.getType() != 3)) {
            return mode == null ? 0f : mode.getScale();
        }
        scaledSize = button.getScaleX() * baseWidth / 2.0f;
        return scaledSize;
    }

    /**
     * The same strict centre-distance test DragHandle uses: the two overlap only when the centres
     * are closer than half the combined size on both axes.
     */
    public boolean isOverlapping() {
        int w1 = anchorView.getWidth();
        int h1 = anchorView.getHeight();
        float x1 = anchorView.getX();
        float y1 = anchorView.getY();
        float right1 = x1 + w1;
        float bottom1 = y1 + h1;

        int w2 = button.getWidth();
        int h2 = button.getHeight();
        float x2 = button.getX();
        float y2 = button.getY();
        float right2 = x2 + w2;
        float bottom2 = y2 + h2;

        boolean horizontalOverlap = Math.abs((x1 + right1) - (x2 + right2)) < ((right1 - x1) + (right2 - x2));
        boolean verticalOverlap = Math.abs((y1 + bottom1) - (y2 + bottom2)) < ((bottom1 - y1) + (bottom2 - y2));

        return horizontalOverlap && verticalOverlap;
    }
}
