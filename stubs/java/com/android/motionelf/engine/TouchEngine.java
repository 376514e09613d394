package com.android.motionelf.engine;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the touch-injection engine: the separate program on the device that the key-mapping
 * service's KeyMapping talks to, which turns gamepad reports into touches on the screen using the
 * key-mapping packets it was sent. That program is not part of this build. This stand-in takes the
 * same messages in-process and records them (the 33-byte pad frames, the 8-byte mapping packets,
 * mapping on/off, touch flip, OTG mode, rotation fix, IDC reset, pointer positions, start and
 * reset); it injects no touches. A run makes it report a pad key (reportKey), as the engine does
 * when it reads one from a report. One engine runs per device, so every connect gets the same one.
 */
public class TouchEngine {

    private static final String TAG = "TouchEngine";

    /** The version the engine reports, one part a byte: V1.0.0.0. */
    public static final int VERSION = 0x01000000;

    private static TouchEngine instance = null;

    /** Pad frames (0x41 report, 0x43 pad on/off), copied as sent, oldest first. */
    public final List<byte[]> frames = new ArrayList<byte[]>();
    /** Key-mapping packets (0x90 sync, 0xA1..0xAF buttons, 0xC0/0xC1 sticks), copied as sent. */
    public final List<byte[]> packets = new ArrayList<byte[]>();
    /** Every other command, as text, oldest first. */
    public final List<String> commands = new ArrayList<String>();

    public boolean connected = false;
    public boolean running = false;
    public boolean configurationEnabled = false;
    public boolean touchFlip = false;
    public int otgMode = 0;
    public int rotation = 0;
    /** Where the engine reports the keys it reads from the pad, by id. */
    private Handler keyHandler = null;

    public static synchronized TouchEngine connect(Context context) {
        if (instance == null) {
            instance = new TouchEngine();
        }
        instance.connected = true;
        instance.record("connect");
        return instance;
    }

    private synchronized void record(String command) {
        commands.add(command);
        Log.d(TAG, command);
    }

    public int getVersion() {
        return VERSION;
    }

    /** The stand-in runs without root. */
    public boolean isRooted() {
        return false;
    }

    public synchronized void put33(byte[] frame) {
        frames.add(frame.clone());
    }

    public synchronized void put(byte[] packet) {
        packets.add(packet.clone());
    }

    public void setKeyHandler(Handler handler) {
        keyHandler = handler;
    }

    /** The engine read a key from a pad report and tells the service its id. */
    public void reportKey(int key) {
        record("key " + key);
        if (keyHandler != null) {
            keyHandler.sendEmptyMessage(key);
        }
    }

    public void setConfigurationEnabled(boolean enabled) {
        configurationEnabled = enabled;
        record("configuration " + enabled);
    }

    public void setTouchFlip(boolean flip) {
        touchFlip = flip;
        record("ts_flip " + flip);
    }

    public void setOtgMode(int mode) {
        otgMode = mode;
        record("otg " + mode);
    }

    public void setRotation(int fix) {
        rotation = fix;
        record("rotation " + fix);
    }

    public void resetIdc() {
        record("reset_idc");
    }

    public void setPointer(int keyId, int x, int y) {
        record("pointer " + keyId + " " + x + "," + y);
    }

    /** Starts the engine program. */
    public void execute() {
        running = true;
        record("execute");
    }

    /** Restarts the engine program with an empty mapping. */
    public synchronized void reset() {
        packets.clear();
        configurationEnabled = false;
        record("reset");
    }

    public void disconnect() {
        connected = false;
        record("disconnect");
    }
}
