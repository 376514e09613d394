/*
 * Plain pair of strings tied to a LocalResourceManager; the constructor always overwrites the ""
 * defaults, so null arguments stay null.
 */
package com.game.motionelf.stats;

public class KeyValue {
    final LocalResourceManager owner;
    public String key = "";
    public String value = "";

    public KeyValue(LocalResourceManager manager,String key, String value) {
        this.owner = manager;
        this.key = key;
        this.value = value;
    }
}
