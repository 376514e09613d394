package com.game.motionelf.floating;

/**
 * Runnable that resets the floating view while its panel is showing
 */
class HideFloatingTask implements Runnable {
    /** Reference to the floating window service */
    final FloatingWindow window;

    HideFloatingTask(FloatingWindow w) {
        window = w;
    }

    @Override
    public void run() {
        // Does nothing unless the panel is showing, so an already hidden view is left alone.
        if (window.floatingView != null && window.floatingView.isPanelShowing()) {
            window.resetFloatingView();
        }
    }
}
