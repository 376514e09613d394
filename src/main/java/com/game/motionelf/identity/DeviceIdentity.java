package com.game.motionelf.identity;

import com.game.motionelf.ApplicationApp;
import com.tormeren.net.callbacks.FileUtils;

/**
 * The id this device reports itself under.
 */
public class DeviceIdentity {

    private static DeviceIdentity instance = null;

    private String id = null;

    public static synchronized DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity();
        }
        return instance;
    }

    public String getId() {
        if (id == null) {
            id = FileUtils.getDeviceId(ApplicationApp.getInstance());
        }
        return id;
    }
}
