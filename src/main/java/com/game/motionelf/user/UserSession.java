package com.game.motionelf.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.game.motionelf.activity.ActivityMotionelf;
import com.tormeren.net.callbacks.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device's registration with the catalogue server: the user id the server gave it (0 until
 * post_userinfo has answered, then kept across runs) and the device facts it registers with.
 */
public class UserSession {

    private static UserSession instance = null;

    private Context context = null;
    private int userId = 0;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void init(ActivityMotionelf activity) {
        this.context = activity.getApplicationContext();
        this.userId = prefs().getInt("userid", 0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("UserSession", Context.MODE_PRIVATE);
    }

    public int getUserId() {
        return userId;
    }

    /** Keeps the id the server answered post_userinfo with. */
    public void setUserId(int userId) {
        this.userId = userId;
        if (context != null) {
            prefs().edit().putInt("userid", userId).commit();
        }
    }

    /** The device facts post_userinfo registers. */
    public JSONObject getUserInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceid", FileUtils.getDeviceId(context));
            info.put("mac", FileUtils.getMacAddress(context));
            info.put("brand", Build.BRAND);
            info.put("model", FileUtils.getDeviceModel());
            info.put("sysversion", FileUtils.getSystemVersion());
            info.put("version", FileUtils.getVersionName(context));
            info.put("devicetype", FileUtils.getDeviceType(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
