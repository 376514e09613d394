/*
 * Keeps ActivityAppAdd's selection state in step with the grid. Each selection stores the position
 * and view, which EnterKeyListener later reads, and passes the index to the adapter. When the
 * selection is cleared nothing changes, so the last stored values remain.
 */
package com.game.motionelf.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityAppAdd activity;

    ItemSelectedListener(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedPosition = position;
        this.activity.selectedView = view;

        ((AppSelectionAdapter)parent.getAdapter()).setSelectedIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
