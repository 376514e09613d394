/*
 * Tracks one draggable key button over the config panel. It remembers the button's home position,
 * follows the finger in raw screen coordinates, tells a tap from a drag and reports each phase to
 * the panel's Handler through fixed message codes. DragTouchListener feeds events into
 * onTouchEvent, and showAt places a handle from saved relative coordinates. Dropping the handle on
 * the anchor view sends it home through reset. setAnchor must run before any drag, because the
 * overlap test reads anchorView.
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
 * 拖拽按钮处理器 - 管理键位拖拽操作
 */
public class DragHandle {
    public ImageView button;
    public float lastX;
    public float lastY;
    public float moveX;
    public float moveY;
    public float originX = 0;
    public float originY = 0;
    public float pivotX = 0;
    public float pivotY = 0;
    public boolean active = false;
    public boolean idle = true;
    public Context context;
    /**
     * Rule built from a definition string. It stays null until the first touch or showAt, and
     * reset clears it again.
     */
    public KeyRule pendingMode = null;
    /**
     * 1 while a finger is down, 2 while moving, 0 after release.
     */
    public int touchState = 0;
    public int moveFlag = 0;
    public ImageView anchorView;
    public int index;
    /**
     * Gates setShown; the constructor seeds it from the button's visibility.
     */
    public boolean shown = true;
    Handler handler;
    /**
     * Raw position of the last ACTION_DOWN, used to measure how far the finger has travelled.
     */
    private float downX = 0;
    private float downY = 0;
    private boolean moved = false;

    public DragHandle(Context context, ImageView button, int index, Handler handler) {
        this.context = context;
        this.button = button;
        this.index = index;
        this.handler = handler;
        button.setOnTouchListener(new DragTouchListener(this));
        button.setAlpha(1.0f);
        this.shown = button.getVisibility() == View.VISIBLE;
    }

    public void ensureMode() {
        if (pendingMode == null) {
            pendingMode = new KeyRule(FloatingConfig.keyRuleDefs[0]);
        }
    }

    /**
     * relX and relY are fractions of the screen size, and the result is pulled back inside maxX
     * and maxY. Example: with maxY 1000, height 100 and a computed y of 950, 950 + 100 exceeds
     * 1000, so y becomes 1000 - 150 = 850.
     */
    public void showAt(float relX, float relY, String rule, float maxX, float maxY) {
        // A zero origin means the home position has not been captured yet, so the first placement
        // records it for reset.
        if (originX == 0 && originY == 0) {
            originX = button.getX();
            originY = button.getY();
        }
        moveX = AppSettings.screenWidth * relX;
        moveY = AppSettings.screenHeight * relY;
        float w = (float)button.getWidth();
        float h = (float)button.getHeight();
        float x = moveX + w > maxX ? maxX - w : moveX;
        float y = moveY + h > maxY ? maxY - h * 1.5f : moveY;
        moveX = x;
        moveY = y;
        button.setX(moveX);
        button.setY(moveY);
        button.setVisibility(View.VISIBLE);
        active = true;
        shown = true;
        setMode(rule);
        button.setAlpha(0.5f);
    }

    public void onTouchEvent(MotionEvent event, View view) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first press after construction or reset captures the home position,
                // ensures a rule and sends index + 1000; every press then sends 0 and 100.
                if (idle) {
                    idle = false;
                    if (!active) {
                        if (originX == 0 && originY == 0) {
                            originX = view.getX();
                            originY = view.getY();
                        }
                        ensureMode();
                        active = true;
                    }
                    handler.sendEmptyMessage(index + 1000);
                }
                touchState = 1;
                // The previous position is kept so that a tap can restore it on release instead of
                // leaving the raw touch point.
                lastX = moveX;
                lastY = moveY;
                moveX = event.getRawX();
                moveY = event.getRawY();
                downX = moveX;
                downY = moveY;
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(100);
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                moveFlag = 1;
                moveX = event.getRawX();
                moveY = event.getRawY();
                button.setX(moveX);
                button.setY(moveY);
                // The threshold is a quarter of the button size in integer pixels: a 120 px wide
                // button needs 30 px of travel on either axis. Once set, moved stays true until
                // the next press.
                boolean movedEnough =
                    Math.abs(moveX - downX) >= button.getWidth() / 4 ||
                    Math.abs(moveY - downY) >= button.getHeight() / 4;
                if (!moved && movedEnough) {
                    moved = true;
                }
                // Sends 101 while the button covers the anchor view and 100 otherwise, on every
                // move event.
                if (isOverlapping()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(100);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if no move ever passed the threshold and the
                // final point is still within it.
                boolean notMovedMuch =
                    !moved &&
                    Math.abs(moveX - downX) < button.getWidth() / 4 &&
                    Math.abs(moveY - downY) < button.getHeight() / 4;
                if (notMovedMuch) {
                    moveX = lastX;
                    moveY = lastY;
                    // Message 200 carries this handle, so the receiver knows which key was tapped.
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = this;
                    handler.sendMessage(msg);
                }
                touchState = 0;
                button.setAlpha(0.5f);
                // Dropping the button on the anchor view sends it home and clears its rule.
                if (isOverlapping()) {
                    reset();
                }
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(102);
                break;
        }
    }

    public void setAnchor(ImageView anchor) {
        this.anchorView = anchor;
    }

    public void setMode(String mode) {
        pendingMode = new KeyRule(mode);
    }

    /**
     * The argument takes effect only while the shown field is true; when the field is false the
     * call changes nothing.
     */
    public void setShown(boolean shown) {
        if (this.shown) {
            button.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void reset() {
        button.setAlpha(1.0f);
        // A home position of exactly 0,0 is treated as never captured, so the button is left where
        // it is.
        if (originX != 0 || originY != 0) {
            button.setX(originX);
            button.setY(originY);
        }
        pivotX = 0;
        pivotY = 0;
        moveX = 0;
        moveY = 0;
        active = false;
        shown = true;
        idle = true;
        pendingMode = null;
    }

    /**
     * Compares doubled centres against summed sizes, which asks whether the centres are closer
     * than half the combined size on each axis. Example: an anchor at x 0 with width 100 and a
     * button at x 80 with width 50 give |100 - 210| = 110 < 150, so they overlap horizontally.
     * Edges that only touch do not count, because the test is strict.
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
