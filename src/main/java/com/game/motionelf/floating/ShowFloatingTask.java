package com.game.motionelf.floating;

/**
 * Runnable that shows the floating key-config view
 */
class ShowFloatingTask implements Runnable {
    /** Reference to the floating window service */
    final FloatingWindow window;

    ShowFloatingTask(FloatingWindow w) {
        window = w;
    }

    @Override
    public void run() {
        // Show the floating view in state 1
        window.showFloatingView(1);
    }
}
