package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-game overlay's actions (com.game.motionelf.floating): the date of the last change to the
 * game list (get_new_update), the package prefixes of the games that have configs
 * (get_all_pkgnames), a game's default config file (get_game_cfg) and the shared configs of a game
 * (get_cfg_list), all from data/floating.json, whose config files lie under files/cfg; and the
 * report of the pads in use (motionelf_device_config), kept in memory. Error codes: 3 a missing
 * pkgname, 4 no default config for the game.
 */
public class FloatingActions {

    private static final JSONArray deviceReports = new JSONArray();

    static void register(ApiServer server) {
        server.register("get_new_update", params -> ApiServer.ok("get_new_update")
                .put("date", data().getLong("update_date")));
        server.register("get_all_pkgnames", params -> ApiServer.ok("get_all_pkgnames")
                .put("games", data().getJSONArray("games")));
        server.register("get_game_cfg", params -> {
            String pkgname = params.get("pkgname");
            if (pkgname == null || pkgname.isEmpty()) {
                return ApiServer.error("get_game_cfg", 3, "missing pkgname");
            }
            JSONObject cfg = data().getJSONObject("game_cfgs").optJSONObject(pkgname);
            if (cfg == null) {
                return ApiServer.error("get_game_cfg", 4, "no config for " + pkgname);
            }
            return ApiServer.ok("get_game_cfg").put("pkgname", pkgname).put("cfg", cfg);
        });
        server.register("get_cfg_list", params -> {
            String pkgname = params.get("pkgname");
            if (pkgname == null || pkgname.isEmpty()) {
                return ApiServer.error("get_cfg_list", 3, "missing pkgname");
            }
            JSONArray list = data().getJSONObject("cfg_lists").optJSONArray(pkgname);
            return ApiServer.ok("get_cfg_list").put("pkgname", pkgname)
                    .put("list", list == null ? new JSONArray() : list);
        });
        server.register("motionelf_device_config", params -> {
            JSONObject report = new JSONObject();
            for (String key : new String[] {"start", "type", "x9", "m3", "ph", "x9e", "online", "deviceid", "box"}) {
                report.put(key, params.get(key));
            }
            synchronized (FloatingActions.class) {
                deviceReports.put(report);
            }
            return ApiServer.ok("motionelf_device_config");
        });
    }

    private static JSONObject data() {
        return ApiServer.loadData("floating.json");
    }

    /** The pad reports received so far. */
    public static synchronized JSONArray deviceReports() {
        return deviceReports;
    }
}
