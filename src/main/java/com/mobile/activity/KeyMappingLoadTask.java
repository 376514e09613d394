package com.mobile.activity;

import android.content.Context;

import com.game.motionelf.floating.GameConfigManager;
import com.game.motionelf.model.BleHandler;
import com.game.motionelf.response.AppDataCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads, off the UI thread, where each key of the test mapping touches the screen, then has the
 * activity move its buttons there.
 */
class KeyMappingLoadTask implements Runnable {
    final mobile_activity_keymapping activity;

    KeyMappingLoadTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    /**
     * Reads the test mapping (test_keymapping.x9.cfg, copied from the assets when missing) into
     * AppDataCache.keyMappings. A key line is "key,x,y,code,type[,label]" and a stick line
     * "242,x,y,..." with 8 or 9 columns; x and y are fractions of the landscape screen.
     */
    static void loadKeyMappings(Context context) {
        ArrayList list = new ArrayList();
        File file = GameConfigManager.copyTestConfig(context);
        if (file != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "GB2312"));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split(",");
                    if (parts.length == 5 || parts.length == 6 || parts.length == 8 || parts.length == 9) {
                        BleHandler handler = new BleHandler();
                        handler.keyId = Integer.parseInt(parts[0].trim());
                        handler.xRatio = Float.parseFloat(parts[1].trim());
                        handler.yRatio = Float.parseFloat(parts[2].trim());
                        list.add(handler);
                    }
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList keyMappings = AppDataCache.getInstance().keyMappings;
        synchronized (keyMappings) {
            keyMappings.clear();
            keyMappings.addAll(list);
        }
    }

    @Override
    public void run() {
        loadKeyMappings(this.activity);
        this.activity.handler.sendEmptyMessage(0);
    }
}
