package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The statistics actions (com.game.motionelf.stats.StatsReporter, and the overlay's reporter): a
 * user behaviour (motionelf_user_behavior: version, channel, mac, box, type, value) and a failed
 * download address (motionelf_url_error: pkgname, url), each kept in memory in the order received.
 * Error code 3: a missing type or value, or a missing pkgname or url.
 */
public class StatsActions {

    private static final JSONArray behaviors = new JSONArray();
    private static final JSONArray urlErrors = new JSONArray();

    static void register(ApiServer server) {
        server.register("motionelf_user_behavior", params -> {
            if (isMissing(params.get("type")) || isMissing(params.get("value"))) {
                return ApiServer.error("motionelf_user_behavior", 3, "missing type or value");
            }
            JSONObject report = new JSONObject();
            for (String key : new String[] {"version", "channel", "mac", "box", "type", "value"}) {
                report.put(key, params.get(key));
            }
            synchronized (StatsActions.class) {
                behaviors.put(report);
            }
            return ApiServer.ok("motionelf_user_behavior");
        });
        server.register("motionelf_url_error", params -> {
            if (isMissing(params.get("pkgname")) || params.get("url") == null) {
                return ApiServer.error("motionelf_url_error", 3, "missing pkgname or url");
            }
            JSONObject report = new JSONObject().put("pkgname", params.get("pkgname")).put("url", params.get("url"));
            synchronized (StatsActions.class) {
                urlErrors.put(report);
            }
            return ApiServer.ok("motionelf_url_error");
        });
    }

    private static boolean isMissing(String value) {
        return value == null || value.isEmpty();
    }

    /** The behaviour reports received so far. */
    public static synchronized JSONArray behaviors() {
        return behaviors;
    }

    /** The failed-address reports received so far. */
    public static synchronized JSONArray urlErrors() {
        return urlErrors;
    }
}
