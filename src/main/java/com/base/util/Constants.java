package com.base.util;

/**
 * Addresses of the hall's web API. A request appends its URL-encoded JSON parameters to the
 * address, as the "data" value.
 */
public class Constants {

    static final String API = "http://www.vendor.example/dev/da/api.php?action=";

    /** The in-game guide of a game. */
    public static String getBaseUrl() {
        return API + "get_game_skill&data=";
    }

    /** The shared key configurations of a game. */
    public static String getCfgListUrl() {
        return API + "get_cfg_list&data=";
    }

    public static String getCheckUpdateUrl() {
        return API + "check_new_version&data=";
    }

    public static String getGameCfgUrl() {
        return API + "get_game_cfg&data=";
    }

    public static String getGameListUrl() {
        return API + "get_all_pkgnames";
    }

    public static String getUpdateUrl() {
        return API + "get_new_update";
    }
}
