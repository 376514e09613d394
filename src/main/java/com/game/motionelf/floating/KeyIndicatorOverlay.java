/*
 * The lifecycle runs createOverlay, then setActive, then toggleOverlay, pauseOverlay or
 * resumeOverlay, then destroy. createOverlay adds the window hidden and resets the flags, so
 * nothing appears until setActive marks the overlay inited. refreshKeys reads the config entries
 * held by FloatingWindow.instance.packageChecker, hides every key view, then positions and shows
 * one per placeable entry. Showing the root also needs pendingShow, and needs
 * FloatingConfig.overlayVisible or gameConnected to be true; toggleOverlay writes the first of
 * these globally.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.game.motionelf.R;

/**
 * Manages a transparent fullscreen overlay showing game key mappings.
 * Keys are placed at their configured screen positions.
 */
public class KeyIndicatorOverlay {
    public Context context;
    private WindowManager windowManager;
    View root;
    public View btnA;
    public View btnB;
    public View btnX;
    public View btnY;
    public View btnUp;
    public View btnLeft;
    public View btnRight;
    public View btnDown;
    public View btnL1;
    public View btnR1;
    public View btnR2;
    public View btnStart;
    public View btnLt;
    public View btnThr;
    /**
     * Set by setActive; until then pauseOverlay, resumeOverlay, toggleOverlay and showIfReady do
     * nothing.
     */
    boolean inited = false;
    boolean showing = false;
    /**
     * Tracks what the user toggled; it is separate from pendingShow, which setActive controls.
     */
    boolean expanded = true;
    boolean locked = false;
    boolean pendingShow = false;

    public KeyIndicatorOverlay(Context ctx) {
        context = ctx;
    }

    public void showIfReady() {
        if (inited && pendingShow && (FloatingConfig.overlayVisible || FloatingConfig.gameConnected)) {
            root.setVisibility(View.VISIBLE);
        }
    }

    public void setStatusText(String message) {
    }

    /**
     * Masking keeps the low six bits: keyCode 68 & 63 = 4, so btnA is placed, and with x 0.25 it
     * lands at pixel 320 of the default 1280 width. Keys 19 to 63 are skipped.
     */
    public void refreshKeys() {
        hideAllKeys();
        if (FloatingWindow.instance != null) {
            for (int i = 0; i < FloatingWindow.instance.packageChecker.entries.size(); i++) {
                ConfigEntry entry = (ConfigEntry) FloatingWindow.instance.packageChecker.entries.get(i);
                int key = entry.keyCode & 63;
                if (key < 19) {
                    // Keys 16 and 17 and disabled entries get a label but no position. Among the
                    // remaining keys, only types 1, 21, 22, 23 and 27 are placed.
                    if (key != 16 && key != 17 && entry.enabled) {
                        if (entry.type == 1 || entry.type == 21 || entry.type == 27 || entry.type == 22 || entry.type == 23) {
                            placeKey(key, (int) (entry.x * (float) FloatingConfig.screenWidth), (int) (entry.y * (float) FloatingConfig.screenHeight));
                        }
                    }
                    setKeyLabel(key, entry.label);
                }
            }
            setStatusText(FloatingState.toastText);
        }
    }

    public void setKeyLabel(int keyCode, String label) {
    }

    /**
     * Moves the view's top-left corner to the given pixel position and makes it visible. Codes
     * with no matching view, such as 6, 14 and 18, do nothing.
     */
    public void placeKey(int keyCode, int x, int y) {
        switch (keyCode) {
            case 0: // up
                btnUp.setX((float) x);
                btnUp.setY((float) y);
                btnUp.setVisibility(View.VISIBLE);
                break;
            case 1: // right
                btnRight.setX((float) x);
                btnRight.setY((float) y);
                btnRight.setVisibility(View.VISIBLE);
                break;
            case 2: // down
                btnDown.setX((float) x);
                btnDown.setY((float) y);
                btnDown.setVisibility(View.VISIBLE);
                break;
            case 3: // left
                btnLeft.setX((float) x);
                btnLeft.setY((float) y);
                btnLeft.setVisibility(View.VISIBLE);
                break;
            case 4: // a
                btnA.setX((float) x);
                btnA.setY((float) y);
                btnA.setVisibility(View.VISIBLE);
                break;
            case 5: // b
                btnB.setX((float) x);
                btnB.setY((float) y);
                btnB.setVisibility(View.VISIBLE);
                break;
            case 7: // x
                btnX.setX((float) x);
                btnX.setY((float) y);
                btnX.setVisibility(View.VISIBLE);
                break;
            case 8: // y
                btnY.setX((float) x);
                btnY.setY((float) y);
                btnY.setVisibility(View.VISIBLE);
                break;
            case 9: // start
                btnStart.setX((float) x);
                btnStart.setY((float) y);
                btnStart.setVisibility(View.VISIBLE);
                break;
            case 10: // l1
                btnL1.setX((float) x);
                btnL1.setY((float) y);
                btnL1.setVisibility(View.VISIBLE);
                break;
            case 11: // r1
                btnR1.setX((float) x);
                btnR1.setY((float) y);
                btnR1.setVisibility(View.VISIBLE);
                break;
            case 12: // lt
                btnLt.setX((float) x);
                btnLt.setY((float) y);
                btnLt.setVisibility(View.VISIBLE);
                break;
            case 13: // r2
                btnR2.setX((float) x);
                btnR2.setY((float) y);
                btnR2.setVisibility(View.VISIBLE);
                break;
            case 15: // thr
                btnThr.setX((float) x);
                btnThr.setY((float) y);
                btnThr.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void hideRoot() {
        root.setVisibility(View.GONE);
    }

    /**
     * After this call hideAllKeys, placeKey and refreshKeys would throw, so destroy must be the
     * last call.
     */
    public void clearViews() {
        btnA = null;
        btnB = null;
        btnX = null;
        btnY = null;
        btnL1 = null;
        btnR1 = null;
        btnR2 = null;
        btnStart = null;
        btnUp = null;
        btnLeft = null;
        btnDown = null;
        btnRight = null;
        btnLt = null;
        btnThr = null;
    }

    /**
     * Marks the overlay inited and records whether it should show. It always refreshes the keys
     * first, so positions are current before the root becomes visible.
     */
    public void setActive(boolean active) {
        inited = true;
        pendingShow = active;
        refreshKeys();
        if (pendingShow) {
            showIfReady();
        }
    }

    /**
     * Clears the key views, then hides and detaches root. Like the other view calls, it needs
     * createOverlay to have run.
     */
    public void destroy() {
        clearViews();
        root.setVisibility(View.GONE);
        windowManager.removeView(root);
    }

    public void hideAllKeys() {
        btnA.setVisibility(View.INVISIBLE);
        btnB.setVisibility(View.INVISIBLE);
        btnX.setVisibility(View.INVISIBLE);
        btnY.setVisibility(View.INVISIBLE);
        btnUp.setVisibility(View.INVISIBLE);
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight.setVisibility(View.INVISIBLE);
        btnDown.setVisibility(View.INVISIBLE);
        btnL1.setVisibility(View.INVISIBLE);
        btnR1.setVisibility(View.INVISIBLE);
        btnR2.setVisibility(View.INVISIBLE);
        btnStart.setVisibility(View.INVISIBLE);
        btnLt.setVisibility(View.INVISIBLE);
        btnThr.setVisibility(View.INVISIBLE);
    }

    /**
     * Every key view must be looked up here, because hideAllKeys dereferences all of them without
     * null checks.
     */
    public void createOverlay() {
        root = View.inflate(context, R.layout.service_key_ind_x9_new, null);
        btnA = root.findViewById(R.id.x9_a);
        btnB = root.findViewById(R.id.x9_b);
        btnX = root.findViewById(R.id.x9_x);
        btnY = root.findViewById(R.id.x9_y);
        btnL1 = root.findViewById(R.id.x9_l1);
        btnR1 = root.findViewById(R.id.x9_r1);
        btnR2 = root.findViewById(R.id.x9_r2);
        btnStart = root.findViewById(R.id.x9_start);
        btnUp = root.findViewById(R.id.x9_up);
        btnLeft = root.findViewById(R.id.x9_left);
        btnDown = root.findViewById(R.id.x9_down);
        btnRight = root.findViewById(R.id.x9_right);
        btnLt = root.findViewById(R.id.x9_lt);
        btnThr = root.findViewById(R.id.x9_thr);
        // Resetting before adding the window keeps the overlay inert until setActive runs.
        resetState();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags |= 8;
        params.flags |= 32;
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSPARENT;
        // The window is a system overlay drawn at 70% opacity. FLAG_NOT_FOCUSABLE (8) and
        // FLAG_NOT_TOUCH_MODAL (32) keep it from taking input focus.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        params.alpha = 0.7F;
        windowManager.addView(root, params);
        // Added hidden, so a freshly created overlay never flashes before setActive.
        hideRoot();
    }

    public void pauseOverlay() {
        if (inited) {
            expanded = false;
            hideRoot();
        }
    }

    public void resumeOverlay() {
        if (inited) {
            expanded = true;
            showIfReady();
        }
    }

    /**
     * expanded starts true, so the first toggle hides. overlayVisible is set before resumeOverlay
     * because showIfReady reads it; setting it afterwards would keep the root hidden unless
     * gameConnected is true.
     */
    public void toggleOverlay() {
        if (inited) {
            if (expanded) {
                pauseOverlay();
                FloatingConfig.overlayVisible = false;
            } else {
                FloatingConfig.overlayVisible = true;
                resumeOverlay();
            }
        }
    }

    public void resetState() {
        inited = false;
        showing = false;
        pendingShow = false;
    }
}
