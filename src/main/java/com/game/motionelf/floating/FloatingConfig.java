/*
 * Process-wide static settings and helpers for the floating overlay. It holds flags and screen
 * metrics read by other classes, names config files under the external-storage cfg directory, and
 * keeps a per-game list of local config names as JSON in the "CFGList" shared preferences. It also
 * holds string tables that are parsed into KeyRule and KeyConfig objects. connectX9 and
 * disconnectX9 toggle x9Connected, so the hint and the config request fire once per connect.
 * parseNames and toJsonArray convert between a JSONArray of {"name": ...} objects and a plain
 * list, which loadLocalCfgList and saveLocalCfgList read and write.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.velverex.DeviceState;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.floating.cfg.KeyConfig;
import com.game.motionelf.floating.cfg.KeyRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatingConfig {
    public static boolean cfgLoaded = false;
    public static boolean overlayVisible = true;
    public static boolean gameConnected = false;
    public static String currentCfgName = "";
    public static String currentGame = "";
    public static boolean pendingSave = false;
    public static int lastSelectedIndex = 0;
    public static int maxItems = 20;
    public static String lastMessage = "";
    public static boolean x9Connected = false;
    public static boolean x9Enabled = false;

    /**
     * KeyIndicatorOverlay multiplies entry coordinates by screenWidth and screenHeight. For
     * example, x 0.5 gives pixel 640 with the 1280 default.
     */
    public static int screenWidth = 1280;
    public static int screenHeight = 720;
    public static float density = 1.0F;
    public static float dpi = 160.0F;
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;

    /**
     * Each string is handed whole to the KeyRule constructor. The leading numbers 1, 21, 22, 23
     * and 27 match the entry types that KeyIndicatorOverlay.refreshKeys places on screen.
     */
    public static final String[] keyRuleDefs = new String[]{"1,0,触屏点击", "21,8192,体感按键", "22,90,左摇杆关联", "23,90,右摇杆关联", "27,0,上划屏", "27,45,右上划屏", "27,90,右划屏", "27,135,右下划屏", "27,180,下划屏", "27,225,左下划屏", "27,270,左划屏", "27,315,左上划屏"};

    /**
     * Returns the forbidden config file, copying it from the bundled asset on first use. It
     * returns null if that copy throws, and the directory is created first so the FileOutputStream
     * can open.
     */
    public static File getForbiddenCfgFile(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.android.motionelf/cfg/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cfgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.android.motionelf/cfg/forbidden.x9.cfg");
        // An existing file is returned untouched, so later asset changes are not copied over it.
        if (!cfgFile.exists()) {
            try {
                InputStream is = context.getAssets().open("cfg/forbidden.cfg");
                FileOutputStream fos = new FileOutputStream(cfgFile);
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read reports end of stream (-1) or a zero-length
                // read.
                while (true) {
                    int len = is.read(buffer);
                    if (len <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            Log.e("getForbiddenCFG", cfgFile.getPath());
        }
        return cfgFile;
    }

    /**
     * Runs once per connection. While x9Connected is true, repeat calls return at once, until
     * disconnectX9 clears it.
     */
    public static void connectX9(Context context) {
        if (x9Connected) {
            return;
        }
        if (FloatingWindow.instance != null) {
            FloatingWindow.instance.showHint(DeviceState.x9Type == 1 ? "插入黑武士X9E" : "插入黑武士X9");
        }
        // The flag is set before the request, so a second call made while the request is being
        // sent is ignored.
        x9Connected = true;
        if (FloatingWindow.instance != null) {
            boolean flagX9E = false;
            boolean flagX9 = false;
            // Only one of flagX9 and flagX9E can be true. Both stay false unless DeviceState.x9 is
            // 1, and x9Type picks which one: 0 gives flagX9, 1 gives flagX9E.
            if (DeviceState.x9 == 1) {
                if (DeviceState.x9Type == 0) {
                    flagX9 = true;
                } else if (DeviceState.x9Type == 1) {
                    flagX9E = true;
                }
            }
            FileUtils.sendConfigRequest(FloatingWindow.instance.getRequestQueue(), false, 2, flagX9, false, false, flagX9E, context, true);
        }
    }

    /**
     * Clears x9Connected only while the floating window exists. Without a window the flag stays
     * set, so connectX9 keeps returning early.
     */
    public static void disconnectX9(Context context) {
        if (x9Connected && FloatingWindow.instance != null) {
            FloatingWindow.instance.showHint("拔出黑武士X9");
            x9Connected = false;
        }
    }

    public static void onStart(Context context) {
    }

    /**
     * Resolves the local file for a game and config path, using the name built by buildCfgName
     * inside the cfg directory.
     */
    public static File getCfgFile(String gameName, String cfgPath) {
        String name = buildCfgName(gameName, cfgPath);
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.android.motionelf/cfg/" + name);
    }

    /**
     * Builds a new KeyRule list on every call, one per keyRuleDefs entry in the same order.
     */
    public static ArrayList buildKeyRules() {
        ArrayList rules = new ArrayList();
        int i = 0;
        while (i < keyRuleDefs.length) {
            KeyRule rule = new KeyRule(keyRuleDefs[i]);
            rules.add(rule);
            i++;
        }
        return rules;
    }

    /**
     * Joins the game name with the last path segment. For "race" and "a/b/x.cfg" it gives
     * "race_x.cfg", a bare "x.cfg" gives "race_x.cfg" too, and a null or empty path gives
     * "race_null".
     */
    public static String buildCfgName(String gameName, String cfgPath) {
        if (cfgPath == null || cfgPath.equals("")) {
            return gameName + "_" + "null";
        }
        int idx = cfgPath.lastIndexOf("/");
        if (idx >= 0) {
            return gameName + "_" + cfgPath.substring(idx + 1);
        }
        return gameName + "_" + cfgPath;
    }

    public static final String[] modeDefs = new String[]{"1,0,5,0,摇杆模式", "3,0,0,0,划屏模式", "4,15,0,0,视角模式", "9,0,0,0,原生模式", "2,0,0,0,按键模式"};
    /**
     * Filled lazily by getModeList and shared by every caller, so changes a caller makes to the
     * returned list are seen everywhere.
     */
    public static ArrayList modeList = new ArrayList();

    /**
     * Builds the KeyConfig entries only while the list is empty, so later calls return the same
     * instance. Without synchronization, two first calls running at once could both fill it.
     */
    public static ArrayList getModeList() {
        if (modeList.size() <= 0) {
            for (int i = 0; i < modeDefs.length; i++) {
                KeyConfig k = new KeyConfig(modeDefs[i]);
                modeList.add(k);
            }
        }
        return modeList;
    }

    public static final String[] firmwareCmdsA = new String[]{"230,0", "230,1"};
    public static final String[] firmwareCmdsB = new String[]{"232,0", "232,1"};
    public static final String[] firmwareCmdsC = new String[]{"231,0", "231,1"};

    /**
     * Turns a JSONArray of objects into their "name" strings in the same order.
     */
    public static ArrayList parseNames(Context context, JSONArray arr) {
        ArrayList result = new ArrayList();
        // A null or empty array yields three empty strings instead of an empty list.
        if (arr == null || arr.length() == 0) {
            for (int i = 0; i < 3; i++) {
                result.add("");
            }
        } else {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject item = arr.getJSONObject(i);
                    result.add(item.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.add("");
                }
            }
        }
        return result;
    }

    /**
     * Reads the array saved by saveLocalCfgList under gameName + "_local". It returns null if the
     * key is absent, stored empty, or unparseable.
     */
    public static JSONArray loadLocalCfgList(Context context, String gameName) {
        SharedPreferences sp = context.getSharedPreferences("CFGList", 0);
        String stored = sp.getString(gameName + "_local", "");
        if (stored.equals("")) {
            return null;
        }
        JSONArray parsed = null;
        try {
            parsed = new JSONArray(stored);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Inverse of parseNames: each list element becomes {"name": element}. An element that put
     * rejects still adds an empty object, keeping positions aligned.
     */
    public static JSONArray toJsonArray(Context context, ArrayList names) {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            JSONObject item = new JSONObject();
            try {
                item.put("name", names.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(item);
        }
        return arr;
    }

    /**
     * Overwrites the stored list for this game in the private (mode 0) "CFGList" preferences,
     * under the same key loadLocalCfgList reads.
     */
    public static void saveLocalCfgList(Context context, String gameName, JSONArray arr) {
        SharedPreferences sp = context.getSharedPreferences("CFGList", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(gameName + "_local", arr.toString());
        // commit writes synchronously, so a following loadLocalCfgList sees the new value.
        editor.commit();
    }

    /**
     * The pattern allows zero digits, so "" returns true. "12" is true and "1a" or "-1" are false.
     */
    public static boolean isNumeric(String value) {
        return Pattern.compile("[0-9]*").matcher(value).matches();
    }
}
