/*
 * Selects the first grid item after a list refresh. It is skipped when the grid has no child views
 * yet, for example when the list is empty.
 */
package com.game.motionelf.activity;

class SelectFirstRunnable implements Runnable {
    final ActivityAppAdd activity;

    SelectFirstRunnable(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.gridView.getChildCount() > 0) {
            this.activity.gridView.setSelection(0);
        }
    }
}
