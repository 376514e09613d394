package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). Umeng's servers are
 * not part of this build: each event and page session is kept in memory and written to the log
 * instead of being sent.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** Every event recorded so far, as "id" or "id data", oldest first. */
    public static final List<String> events = new ArrayList<String>();

    private static void record(String entry) {
        synchronized (events) {
            events.add(entry);
        }
        Log.i(TAG, entry);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> data) {
        record(eventId + " " + data);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId + " " + label);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    /** The online configuration is the built-in one: there is nothing to fetch. */
    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "online config: built-in");
    }
}
