package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The actions of the hall's menu screens (com.game.motionelf.activity.manager): the self-update
 * check and the in-game guide of a game, answered from data/manager.json.
 */
class ManagerActions {

    static void register(ApiServer server) {
        server.register("check_new_version", params -> {
            // The app sends its channel; the newest version, its APK and its notes come back.
            if (params.get("channel") == null) {
                return ApiServer.error("check_new_version", 3, "missing channel");
            }
            JSONObject version = ApiServer.loadData("manager.json").getJSONObject("version");
            return ApiServer.ok("check_new_version").put("result", version);
        });
        server.register("get_game_skill", params -> {
            // The guide of the game named by pkgname: its top entries and its list; a game
            // without a guide gets two empty arrays.
            String pkg = params.get("pkgname");
            if (pkg == null || pkg.isEmpty()) {
                return ApiServer.error("get_game_skill", 3, "missing pkgname");
            }
            JSONObject skills = ApiServer.loadData("manager.json").getJSONObject("skills");
            JSONObject game = skills.optJSONObject(pkg);
            return ApiServer.ok("get_game_skill").put("pkgname", pkg)
                    .put("top", game == null ? new JSONArray() : game.getJSONArray("top"))
                    .put("list", game == null ? new JSONArray() : game.getJSONArray("list"));
        });
    }
}
