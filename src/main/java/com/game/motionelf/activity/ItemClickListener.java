/*
 * Adds the clicked app from ActivityAppAdd's grid. The row view's tag is cast to AppViewHolder and
 * its item is handed to handleVideoEvent, the same path EnterKeyListener takes for the D-pad
 * centre key.
 */
package com.game.motionelf.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAppAdd activity;

    ItemClickListener(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AppViewHolder holder = (AppViewHolder) view.getTag();

        this.activity.handleVideoEvent(holder.getInfo());
    }
}
