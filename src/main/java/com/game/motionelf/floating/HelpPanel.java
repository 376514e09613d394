/*
 * Fullscreen transparent menu window with four buttons and a toast line. show inflates and adds
 * it, then binds the click listeners, which forward clicks as Handler messages to the listener
 * given to show. toggleMenu, showMenu and hideMenu switch visibility and keep the floating
 * window's toolbar in step, all gated by panelEnabled, while forceHide bypasses that gate. release
 * removes the window and unbinds the listener.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;

public class HelpPanel {
    public Context context = null;
    private WindowManager windowManager;
    View panelView;
    public TVButton helpButton;
    public TVButton moreGameButton;
    public TVButton showHideButton;
    public TVButton editConfigButton;
    View helpLayout = null;
    View menuLayout = null;
    TVTextView toastText = null;
    public View rootLayout;
    boolean panelEnabled = true;
    boolean expanded = false;
    boolean visibleFlag = true;
    boolean hideFlag = false;
    boolean ignoreTouch = false;
    boolean dismissed = false;
    private int countdown = 0;
    /**
     * Read by every click listener at click time. It is null before show and after release, and
     * then clicks send nothing.
     */
    Handler listener = null;
    public Handler uiHandler = new PanelHandler(this);
    Handler delayHandler = new Handler();
    Runnable hideTask = new HidePanelTask(this);

    public HelpPanel(Context ctx) {
        context = ctx;
    }

    /**
     * Shows the help layout with FloatingState.toastText when that text is non-empty, and hides it
     * otherwise. It needs show to have run.
     */
    private void refreshToast() {
        if (!FloatingState.toastText.equals("")) {
            helpLayout.setVisibility(View.VISIBLE);
            toastText.setText(FloatingState.toastText);
        } else {
            helpLayout.setVisibility(View.GONE);
        }
    }

    public void hidePanel() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any other member touches the views. Calling it twice adds a second window
     * and loses the reference to the first.
     */
    public void show(Handler handler) {
        panelView = View.inflate(context, R.layout.service_floating_help_portrait, null);
        menuLayout = panelView.findViewById(R.id.layout_menu);
        helpLayout = panelView.findViewById(R.id.layout_help);
        toastText = (TVTextView) panelView.findViewById(R.id.tv_toast);
        rootLayout = panelView.findViewById(R.id.layout_root);
        helpButton = (TVButton) panelView.findViewById(R.id.btn_help);
        moreGameButton = (TVButton) panelView.findViewById(R.id.btn_more_game);
        showHideButton = (TVButton) panelView.findViewById(R.id.btn_show_hide_config);
        editConfigButton = (TVButton) panelView.findViewById(R.id.btn_edit_config);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE (8) and FLAG_NOT_TOUCH_MODAL (32): the full-screen panel does not
        // take key focus.
        params.flags |= 8;
        params.flags |= 32;
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSPARENT;
        windowManager.addView(panelView, params);
        bindListeners(handler);
    }

    /**
     * Precondition: show has run and release has not. Nulling listener makes later clicks silently
     * ignored.
     */
    public void release() {
        panelView.setVisibility(View.GONE);
        windowManager.removeView(panelView);
        windowManager = null;
        panelView = null;
        helpButton = null;
        moreGameButton = null;
        showHideButton = null;
        editConfigButton = null;
        rootLayout = null;
        listener = null;
    }

    /**
     * Stores the handler before attaching the click listeners, because each click listener reaches
     * it through owner.listener.
     */
    public void bindListeners(Handler handler) {
        listener = handler;
        editConfigButton.setOnClickListener(new EditConfigClickListener(this));
        helpButton.setOnClickListener(new HelpClickListener(this));
        showHideButton.setOnClickListener(new ShowHideClickListener(this));
        moreGameButton.setOnClickListener(new MoreGameClickListener(this));
        rootLayout.setOnClickListener(new RootClickListener(this));
    }

    /**
     * Counts down one tick per call. Only when a positive count reaches exactly zero does it hide
     * the menu, restore the toolbar and return true; at zero or below it returns false and changes
     * nothing.
     */
    public boolean tickCountdown() {
        if (countdown > 0) {
            countdown--;
            if (countdown == 0) {
                hideMenu();
                if (FloatingWindow.instance != null) {
                    FloatingWindow.instance.showToolbar();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * When enabled, it flips between expanded and collapsed and updates the toolbar to match. When
     * disabled, it schedules hideTask to run 3 s later, and each call schedules another run.
     */
    public void toggleMenu() {
        if (panelEnabled) {
            if (expanded) {
                hideMenu();
                if (FloatingWindow.instance != null) {
                    FloatingWindow.instance.showToolbar();
                }
            } else {
                showMenu();
                if (FloatingWindow.instance != null) {
                    FloatingWindow.instance.updateToolbar();
                }
            }
            // Any pending countdown is cancelled after a manual toggle.
            countdown = 0;
        } else {
            delayHandler.postDelayed(hideTask, 3000L);
        }
    }

    /**
     * Also refreshes the toast line, so text set in FloatingState after show appears when the menu
     * opens.
     */
    public void showMenu() {
        if (panelEnabled) {
            expanded = true;
            countdown = 0;
            panelView.setVisibility(View.VISIBLE);
            refreshToast();
        }
    }

    public void hideMenu() {
        if (panelEnabled) {
            expanded = false;
            countdown = 0;
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores panelEnabled and uses INVISIBLE rather than GONE, so the view keeps its layout
     * space.
     */
    public void forceHide() {
        expanded = false;
        countdown = 0;
        panelView.setVisibility(View.INVISIBLE);
    }
}
