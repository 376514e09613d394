/*
 * Lets the D-pad centre key on ActivityAppAdd's grid add the selected app, the same way a click
 * does.
 */
package com.game.motionelf.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final ActivityAppAdd activity;

    EnterKeyListener(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Acts only on the first key-down of D-pad centre, so holding the key (repeat count above
        // 0) adds the app once. Key-ups and other keys return false and fall through to default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getRepeatCount() <= 0 &&
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // selectedView is kept by ItemSelectedListener. Its tag is expected to be the row's
            // AppViewHolder, whose item is passed to handleVideoEvent.
            final Object obj = this.activity.selectedView.getTag();

            if (obj != null && obj instanceof AppViewHolder) {
                AppViewHolder holder = (AppViewHolder) obj;
                this.activity.handleVideoEvent(holder.getInfo());

                return true;
            }

        }

        return false;
    }
}
