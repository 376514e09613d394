/*
 * Plain mutable record of a label, path, URL, enabled flag and status, with status starting at -1.
 */
package com.game.motionelf.floating;

public class PendingCfg {
    public String label = "";
    public String path = null;
    public String cfgUrl = null;
    public boolean enabled = false;
    public int status = -1;
}
