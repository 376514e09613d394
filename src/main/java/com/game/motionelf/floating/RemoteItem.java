/*
 * Holds one remote entry's name, description, URL and a local selection flag, filled from JSON or
 * through setters.
 */
package com.game.motionelf.floating;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteItem {
    private String name = "";
    private String desc = "";
    private String url = "";
    private boolean selected = false;

    public RemoteItem() {
    }

    /**
     * Each key is read in its own try, so a missing "desc" leaves only desc as "" while name and
     * url are still read. Errors are just logged.
     */
    public RemoteItem(JSONObject json) {
        try {
            name = json.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            desc = json.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            url = json.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setName(String value) {
        name = value;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String value) {
        url = value;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
