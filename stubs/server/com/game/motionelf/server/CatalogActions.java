package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The catalogue actions of the hall's main screen (com.game.motionelf.report.EventReporter),
 * answered from data/catalog.json: the device registration that gives a user id, the lists the
 * sync timer fetches, the start pictures, the self-help problems, and the device, download and
 * uninstall reports.
 */
class CatalogActions {

    /** The user id given to each registered device, and the counts of the reports. */
    static final Map<String, Integer> users = new HashMap<>();
    static final Map<String, Integer> reports = new HashMap<>();

    static void register(ApiServer server) {
        server.register("post_userinfo", params -> {
            // A device is known by its id, MAC and model; the model is always sent.
            String model = params.get("model");
            if (model == null || model.isEmpty()) {
                return ApiServer.error("post_userinfo", 3, "missing model");
            }
            String device = params.get("deviceid") + "/" + params.get("mac") + "/" + model;
            synchronized (users) {
                users.putIfAbsent(device, 1000 + users.size() + 1);
                return ApiServer.ok("post_userinfo").put("result",
                        new JSONObject().put("userid", users.get(device)));
            }
        });
        list(server, "get_re_games", "recommend");
        list(server, "get_re_videos", "videos");
        list(server, "get_all_games", "games");
        list(server, "get_category_info", "categories");
        list(server, "get_category_tvgames", "tv_categories");
        list(server, "get_start_images", "start_images");
        list(server, "get_extra_games", "extra_games");
        server.register("get_problem_list", params -> {
            // The problems of the asked type.
            if (params.get("type") == null) {
                return ApiServer.error("get_problem_list", 3, "missing type");
            }
            int type = Integer.parseInt(params.get("type"));
            JSONArray all = ApiServer.loadData("catalog.json").getJSONArray("problems");
            JSONArray result = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("type") == type) {
                    result.put(all.getJSONObject(i));
                }
            }
            return ApiServer.ok("get_problem_list").put("result", result);
        });
        server.register("report_device", params -> {
            if (params.get("deviceid") == null || params.get("model") == null) {
                return ApiServer.error("report_device", 3, "missing deviceid or model");
            }
            count("report_device");
            return ApiServer.ok("report_device")
                    .put("notice", ApiServer.loadData("catalog.json").getString("notice"));
        });
        report(server, "report_uninstall");
        report(server, "report_download");
    }

    /** An action of the sync timer: needs the user id post_userinfo gave, answers one data entry. */
    static void list(ApiServer server, String action, String key) {
        server.register(action, params -> {
            if (!registered(params.get("userid"))) {
                return ApiServer.error(action, 4, "unknown userid");
            }
            return ApiServer.ok(action).put("result", ApiServer.loadData("catalog.json").get(key));
        });
    }

    /** A report of a game: counted, answered with ok. */
    static void report(ApiServer server, String action) {
        server.register(action, params -> {
            if (params.get("id") == null) {
                return ApiServer.error(action, 3, "missing id");
            }
            count(action + "/" + params.get("id"));
            return ApiServer.ok(action);
        });
    }

    /** A user id as post_userinfo gives them: a positive number. */
    static boolean registered(String userId) {
        return userId != null && userId.matches("[0-9]+") && Integer.parseInt(userId) > 0;
    }

    static void count(String key) {
        synchronized (reports) {
            reports.merge(key, 1, Integer::sum);
        }
    }
}
