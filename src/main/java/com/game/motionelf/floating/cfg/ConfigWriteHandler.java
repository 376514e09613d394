/*
 * Handler that renames one config slot and applies it. It stores the new name in the panel's list
 * and saves that list for the current game, then copies the slot's file from external storage into
 * the panel, refreshes it and closes it.
 */
package com.game.motionelf.floating.cfg;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import org.json.JSONArray;

import com.game.motionelf.floating.FloatingConfig;

class ConfigWriteHandler extends Handler {

    final KeyConfigPanel menu;

    ConfigWriteHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        int group = message.what;
        String name = (String)message.obj;
        // message.what is the slot index and must be an existing position in cfgNames; message.obj
        // is the new name.
        menu.cfgNames.set(group, name);
        JSONArray arr = FloatingConfig.toJsonArray(menu.context, menu.cfgNames);
        FloatingConfig.saveLocalCfgList(menu.context, FloatingConfig.currentGame, arr);
        // Example: slot 2 for current game g resolves to the file g.2.x9.cfg inside the cfg folder
        // under external storage.
        String cfgFileName = String.format(".%d.x9.cfg", new Object[] { Integer.valueOf(group) });
        File groupDir = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(
                "/Android/data/com.android.motionelf/cfg/").toString(), FloatingConfig.currentGame + cfgFileName);

        menu.copyCfgFile(groupDir);
        menu.refreshVisibility();
        menu.sendCloseMessage();
    }
}
