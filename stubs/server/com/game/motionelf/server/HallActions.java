package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * The actions of the hall's game pages (com.game.motionelf.fragment): the charts, a category's
 * games page by page, the search and its hot words, a game's detail, and the catalogue's
 * collections, answered from data/hall.json. Each needs the user id that post_userinfo gave.
 */
class HallActions {

    static void register(ApiServer server) {
        server.register("get_top_list", params -> {
            // The charts: each section's title and its games.
            JSONObject data = load(params, "get_top_list");
            JSONArray sections = data.getJSONArray("top");
            JSONArray result = new JSONArray();
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                result.put(new JSONObject().put("title", section.getString("title"))
                        .put("games", games(data, section.getJSONArray("games"))));
            }
            return ApiServer.ok("get_top_list").put("result", result);
        });
        server.register("get_game_list", params -> page(params, "get_game_list", "categories"));
        server.register("get_tvgames_list", params -> page(params, "get_tvgames_list", "tv_categories"));
        server.register("get_collection_info", params -> page(params, "get_collection_info", "collections"));
        server.register("get_collection_list", params -> {
            // The catalogue's collections: id, name and how many games each holds.
            JSONArray all = load(params, "get_collection_list").getJSONArray("collections");
            JSONArray result = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                result.put(new JSONObject().put("id", item.getInt("id")).put("name", item.getString("name"))
                        .put("num", item.getJSONArray("games").length()));
            }
            return ApiServer.ok("get_collection_list").put("result", result);
        });
        server.register("get_hot_search", params ->
                ApiServer.ok("get_hot_search").put("result", load(params, "get_hot_search").getJSONArray("hot_words")));
        server.register("get_search_game", params -> {
            // The games whose name or package holds the keyword; an empty keyword is refused.
            JSONObject data = load(params, "get_search_game");
            String keyword = params.get("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return ApiServer.error("get_search_game", 3, "missing keyword");
            }
            String word = keyword.trim().toLowerCase(Locale.ROOT);
            JSONArray all = data.getJSONArray("games");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject game = all.getJSONObject(i);
                if (game.getString("name").toLowerCase(Locale.ROOT).contains(word)
                        || game.getString("pkgname").toLowerCase(Locale.ROOT).contains(word)) {
                    found.put(card(game));
                }
            }
            return ApiServer.ok("get_search_game").put("result",
                    new JSONObject().put("keyword", keyword).put("total", found.length()).put("games", found));
        });
        server.register("get_game_detail", params -> {
            // A game with its pictures, videos and related games (their cards).
            JSONObject data = load(params, "get_game_detail");
            JSONObject game = find(data, number(params, "id", -1));
            if (game == null) {
                return ApiServer.error("get_game_detail", 5, "unknown game");
            }
            JSONObject result = new JSONObject(game.toString());
            result.put("related", games(data, game.getJSONArray("related")));
            return ApiServer.ok("get_game_detail").put("result", result);
        });
    }

    /** hall.json, once the request shows a registered user. */
    static JSONObject load(Map<String, String> params, String action) throws JSONException {
        if (!CatalogActions.registered(params.get("userid"))) {
            throw new JSONException(action + ": unknown userid");
        }
        return ApiServer.loadData("hall.json");
    }

    /**
     * A page of one list (a category or a collection) named by id: count games from page (from 1);
     * the answer says the list's name, the page and the number of games in all.
     */
    static JSONObject page(Map<String, String> params, String action, String key) throws JSONException {
        JSONObject data = load(params, action);
        int id = number(params, "id", -1);
        int page = Math.max(1, number(params, "page", 1));
        int count = number(params, "count", 8);
        if (count <= 0) {
            return ApiServer.error(action, 3, "missing count");
        }
        JSONArray lists = data.getJSONArray(key);
        for (int i = 0; i < lists.length(); i++) {
            JSONObject list = lists.getJSONObject(i);
            if (list.getInt("id") == id) {
                JSONArray all = games(data, list.getJSONArray("games"));
                JSONArray part = new JSONArray();
                for (int j = (page - 1) * count; j < Math.min(all.length(), page * count); j++) {
                    part.put(all.get(j));
                }
                return ApiServer.ok(action).put("result", new JSONObject().put("id", id)
                        .put("name", list.getString("name")).put("page", page)
                        .put("total", all.length()).put("games", part));
            }
        }
        return ApiServer.error(action, 5, "unknown list");
    }

    /** The cards of the games with the given ids. */
    static JSONArray games(JSONObject data, JSONArray ids) throws JSONException {
        JSONArray cards = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject game = find(data, ids.getInt(i));
            if (game != null) {
                cards.put(card(game));
            }
        }
        return cards;
    }

    /** What a list shows of a game: id, name, icon, size and package. */
    static JSONObject card(JSONObject game) throws JSONException {
        return new JSONObject().put("id", game.getInt("id")).put("name", game.getString("name"))
                .put("icon", game.getString("icon")).put("size", game.getString("size"))
                .put("pkgname", game.getString("pkgname"));
    }

    static JSONObject find(JSONObject data, int id) throws JSONException {
        JSONArray all = data.getJSONArray("games");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static int number(Map<String, String> params, String name, int fallback) {
        String value = params.get(name);
        return value != null && value.matches("-?[0-9]+") ? Integer.parseInt(value) : fallback;
    }
}
