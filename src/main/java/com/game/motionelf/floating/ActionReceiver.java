package com.game.motionelf.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velverex.DeviceState;

/**
 * Takes the "tormeren_floating_server_event" broadcasts: the engine's device state and foreground
 * app, and the hall coming to the front, which closes the game's UI.
 */
class ActionReceiver extends BroadcastReceiver {
    final FloatingWindow window;

    ActionReceiver(FloatingWindow w) {
        window = w;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if ("all".equals(action)) {
            window.loadConfigFromIntent(intent);
            window.stateHandler.sendEmptyMessage(1);
        } else if ("update_floating".equals(action)) {
            window.pid = intent.getStringExtra("pid");
            FloatingConfig.currentGame = intent.getStringExtra("pkg");
            DeviceState.x9 = intent.getIntExtra("x9", -1);
            window.stateHandler.sendEmptyMessage(0);
        } else if ("close_floating".equals(action)) {
            window.onStopGame();
        }
    }
}
