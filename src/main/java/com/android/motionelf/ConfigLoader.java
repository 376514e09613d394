package com.android.motionelf;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads a per-model key-mapping file, records each parsed line in entries and pushes an encoded
 * 8-byte packet per line through FloatingWindow.instance.keyMapping when that is present.
 */
public class ConfigLoader {
    public Context context;
    private String logTag = "======RemoteSensorListener======";
    byte[] packet;
    public ArrayList entries = new ArrayList();
    /**
     * Resolved once at class load; the per-app directory on external storage is checked before the
     * internal one.
     */
    private static final String externalConfigDir = Environment.getExternalStorageDirectory() + "/Android/data/" + "com.android.motionelf" + "/cfg/";
    private static String internalConfigDir;

    public ConfigLoader(Context context) {
        super();
        this.context = context;
        this.packet = new byte[ServiceState.maxSlots];
        // Static but set per instance, so findConfigFile only sees the internal path after a
        // ConfigLoader has been constructed; before that the internal candidate path begins with
        // "null".
        internalConfigDir = this.context.getFilesDir().getAbsolutePath() + "/cfg/";
    }

    /**
     * Returns the external "<model>.x9.cfg" if it exists, else the internal one, else null; any
     * exception also yields null.
     */
    public static File findConfigFile(String model) {
        File stick_cfg = null;
        try {

            String external = externalConfigDir + model + ".x9.cfg";
            stick_cfg = new File(external);

            if (!stick_cfg.exists()) {
                String internal = internalConfigDir + model + ".x9.cfg";
                stick_cfg = new File(internal);

                if (!stick_cfg.exists()) {
                    stick_cfg = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            stick_cfg = null;
        }
        return stick_cfg;
    }

    /**
     * Parses a 5- or 6-column button line, emits at most one packet, and returns the next free
     * slot: startSlot+1 if a packet was sent, otherwise startSlot unchanged.
     */
    public int parseButtonLine(String[] pos, int startSlot) {
        int type;
        float pressure;
        float deadzone;
        int index;
        boolean enabled;
        int threshold;
        int radius;
        String label = null;
        int slot = startSlot;
        // Any non-numeric column throws NumberFormatException here, which aborts the whole load
        // loop in load().
        type = Integer.valueOf(pos[0]).intValue();
        pressure = Float.valueOf(pos[1]).floatValue();
        deadzone = Float.valueOf(pos[2]).floatValue();

        // Column 3 packs two values: the low 8 bits are the index and bit 8 (0x100) clears
        // enabled, e.g. 257 gives index 1, disabled.
        index = Integer.valueOf(pos[3]).intValue() & 0x00FF;
        enabled = (Integer.valueOf(pos[3]).intValue() & 0x100) == 0;
        threshold = Integer.valueOf(pos[4]);
        byte powX;
        byte powY;
        // the optional sixth column is either a numeric radius or a label
        if (pos.length == 6) {
            if (ServiceState.isNumeric(pos[5])) {
                radius = Integer.valueOf(pos[5]);
            } else {
                label = pos[5];
                // A sixth column that is a label leaves radius at the same default 15 as a missing
                // column.
                radius = 15;
            }
        } else {
            radius = 15;
        }
        // Both position bytes use scaleX; the value is wrapped to one byte, e.g. pressure 0.5 with
        // scaleX 1 gives 128, while 1.0 wraps to 0.
        powX = (byte) ((int) (256.0F * pressure * ServiceState.scaleX) & 0xFF);
        powY = (byte) ((int) (256.0F * deadzone * ServiceState.scaleX) & 0xFF);
        // Type 6 lines produce neither an entry nor a packet, and the slot is not advanced.
        if (type != 6) {
            if (type == 12) {
                Settings.changed = true;
            }
            // Bit 0x40 is set on the type before it is stored in the entry and in packet byte 6.
            type |= 0x40;
            // Indexes above 28 are not recorded in entries; none of the packet branches below
            // handle them either.
            if (index <= 28)
                addEntry(pressure, deadzone, type, index, threshold, label, enabled, 1);
            if (index == 1) {
                packet[0] = (byte) (0xA1);
                packet[1] = powX;
                packet[2] = powY;
                packet[3] = 0;
                packet[4] = 0;
                packet[5] = 0;
                packet[6] = (byte) type;
                packet[7] = (byte) slot;
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);

            } else if (index == 3) {
                packet[0] = (byte) (0xA8);
                packet[1] = (byte) (threshold & 0xFF);
                packet[2] = (byte) ((threshold >> 8) & 0xFF);
                packet[3] = 0;
                packet[4] = 0;
                packet[5] = 0;
                packet[6] = (byte) type;
                packet[7] = (byte) slot;
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);

            } else if (index >= 11 && index <= 14) {
                packet[0] = (byte) (0xA2);
                packet[1] = (byte) (-128);
                packet[2] = (byte) (-128);
                packet[3] = 0;
                packet[4] = 0;
                if (index == 11)
                    packet[3] = (byte) (-20);
                else if (index == 12)
                    packet[4] = (byte) (-20);
                else if (index == 14)
                    packet[4] = (byte) (20);
                else if (index == 13)
                    packet[3] = (byte) (20);
                packet[5] = 0xA;
                packet[6] = (byte) (type);
                packet[7] = (byte) (slot);
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);

            } else if (index == 27) {
                packet[0] = (byte) (0xA2);
                packet[1] = powX;
                packet[2] = powY;
                // Threshold is an angle in degrees and radius the length, so bytes 3 and 4 hold x
                // = sin and y = -cos; e.g. 90 degrees with radius 15 gives about (15, 0), 0
                // degrees gives (0, -15).
                packet[3] = (byte) ((int) (Math.sin(threshold * 3.14 / 180) * radius));
                packet[4] = (byte) ((int) (-Math.cos(threshold * 3.14 / 180) * radius));
                packet[5] = 0xA;
                packet[6] = (byte) (type);
                packet[7] = (byte) (slot);
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);
            } else if (index == 21) {
                packet[0] = (byte) 0xA3;
                packet[1] = powX;
                packet[2] = powY;
                packet[3] = (byte) (threshold & 0xFF);
                packet[4] = (byte) ((threshold >> 8) & 0xFF);
                packet[5] = 0;
                packet[6] = (byte) type;
                packet[7] = (byte) slot;
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);

            } else if (index == 22) {
                packet[0] = (byte) 0xAD;
                packet[1] = powX;
                packet[2] = powY;
                packet[3] = (byte) 0;
                // Only the low byte of threshold fits here; larger values are truncated.
                packet[4] = (byte) threshold;
                packet[5] = 0;
                packet[6] = (byte) type;
                packet[7] = (byte) slot;
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);

            } else if (index == 23) {
                packet[0] = (byte) 0xAE;
                packet[1] = powX;
                packet[2] = powY;
                packet[3] = (byte) 0;
                packet[4] = (byte) threshold;
                packet[5] = 0;
                packet[6] = (byte) type;
                packet[7] = (byte) slot;
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);

            } else if (index == 24) {
                packet[0] = (byte) 0xAF;
                packet[1] = (byte) threshold;
                packet[2] = 0;
                packet[3] = 0;
                packet[4] = 0;
                packet[5] = 0;
                packet[6] = (byte) type;
                packet[7] = (byte) slot;
                slot++;
                if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
                    FloatingWindow.instance.keyMapping.put(packet);

            }
        }
        return slot;
    }

    public void reset() {
        entries.clear();
        Settings.lastDirection = 0;
        Settings.holding = false;
        Settings.changed = false;
        Settings.lastButton = 0;
        Settings.label = "";
    }

    /**
     * Parameter names do not match the fields: keyCode receives the type, keyType the index, index
     * the threshold, and threshold the curve value.
     */
    public void addEntry(float pressure, float deadzone, int keyCode,
                         int keyType, int threshold, String label, boolean enabled, float curve) {
        MappingEntry entry = new MappingEntry();
        entry.keyCode = keyCode;
        entry.keyType = keyType;
        entry.pressure = pressure;
        entry.deadzone = deadzone;
        entry.index = threshold;
        entry.label = label;
        entry.enabled = enabled;
        entry.threshold = curve;
        entries.add(entry);
    }

    /**
     * Only byte 0 is overwritten, so the remaining bytes keep whatever the last parsed line left
     * in the shared packet.
     */
    public void sendSyncPacket(byte[] packet) {
        packet[0] = (byte) 0x90;
        if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
            FloatingWindow.instance.keyMapping.put(packet);
    }

    boolean wheelEvent;

    /**
     * Parses an 8- or 9-column stick line; column 0 selects 0xC0 (codes 0xf0/0xf2) or 0xC1
     * (0xf1/0xf3), and any other code is ignored with no entry and no packet.
     */
    public void parseStickLine(String[] pos) {

        float posX = Float.valueOf(pos[1]).floatValue();
        float posY = Float.valueOf(pos[2]).floatValue();
        float angleoffset = Float.valueOf(pos[3]).floatValue();
        String label = null;
        if (pos.length == 9) {
            label = pos[8];
        }
        // Position is a fraction scaled by 256 with no masking, so values at or above 0.5 become
        // negative bytes.
        byte powX = (byte) ((int) (posX * 256));
        byte powY = (byte) ((int) (posY * 256));
        byte angle = (byte) ((int) (angleoffset * 256));
        if (Integer.valueOf(pos[0]).intValue() == 0xf0 || Integer.valueOf(pos[0]).intValue() == 0xf2) {
            packet[0] = (byte) 0xc0;
            addEntry(posX, posY, 16, 0, 0, label, true, angleoffset);
        } else if (Integer.valueOf(pos[0]).intValue() == 0xf1 || Integer.valueOf(pos[0]).intValue() == 0xf3) {
            packet[0] = (byte) 0xc1;
            addEntry(posX, posY, 17, 0, 0, label, true, angleoffset);
            // Marks that a 0xC1 stick was configured, which stops load() from adding its default
            // stick line.
            wheelEvent = true;
        } else
            return;

        packet[1] = powX;
        packet[2] = powY;
        packet[3] = angle;
        // Columns 4..7 are copied as raw bytes; values outside -128..127 keep only their low 8
        // bits.
        packet[4] = (byte) Integer.valueOf(pos[4]).byteValue();
        packet[5] = (byte) Integer.valueOf(pos[5]).byteValue();
        packet[6] = (byte) Integer.valueOf(pos[6]).byteValue();
        packet[7] = (byte) Integer.valueOf(pos[7]).byteValue();
        if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null)
            FloatingWindow.instance.keyMapping.put(packet);
    }

    /**
     * Returns true only when a config file was found and read to the end without an exception;
     * state is reset first either way.
     */
    public boolean load(String model, boolean remote) {
        File stick_cfg;
        int slots;

        String strLine;
        String[] pos;

        stick_cfg = findConfigFile(model);
        wheelEvent = false;
        try {
            reset();
            if (stick_cfg != null) {
                if (remote)
                    sendSyncPacket(packet);
                slots = 0;
                FileInputStream fstream = new FileInputStream(stick_cfg);
                InputStreamReader isr = new InputStreamReader(fstream, "GB2312");
                BufferedReader bReader= new BufferedReader(isr);

                // Reading stops at end of file, at the first empty line, or once slots reaches
                // ServiceState.timeout, so later lines are skipped.
                while (slots < ServiceState.timeout && (strLine = bReader.readLine()) != null && !strLine.equals("")) {
                    strLine = strLine.replace("\r\n", "");
                    // The line is split on commas with no trimming, so spaces around numbers make
                    // Integer.valueOf throw and end the load.
                    pos = strLine.split(",");
                    if (pos != null && (pos.length == 5 || pos.length == 6))
                        slots = parseButtonLine(pos, slots);
                    if (pos != null && (pos.length == 8 || pos.length == 9)) {
                        parseStickLine(pos);
                    }

                    // Two-column lines set global options keyed 230..233; other keys are silently
                    // ignored.
                    if (pos != null && pos.length == 2) {
                        if (Integer.valueOf(pos[0]).intValue() == 230) {
                            Settings.lastDirection = (byte) Integer.valueOf(pos[1]).intValue();
                        }
                        if (Integer.valueOf(pos[0]).intValue() == 231) {
                            if (Integer.valueOf(pos[1]).intValue() == 0)
                                Settings.holding = false;
                            else Settings.holding = true;
                        }
                        if (Integer.valueOf(pos[0]).intValue() == 232) {
                            if (Integer.valueOf(pos[1]).intValue() == 0)
                                Settings.lastButton = 0;
                            else Settings.lastButton = 1;
                        }
                        if (Integer.valueOf(pos[0]).intValue() == 233) {
                            Settings.label = pos[1];
                            // A literal backslash-n in the file becomes a real newline in the
                            // label.
                            Settings.label = Settings.label.replace("\\n", "\n");
                        }
                    }
                }

                isr.close();
                // Adds a default stick line (code 243, which parseStickLine ignores) when no type
                // 12 button, no 230 option and no 0xC1 stick was loaded.
                if (!Settings.changed && Settings.lastDirection == 0 && !wheelEvent)
                    parseStickLine(new String[]{String.valueOf(243), "0", "0", "0", "10", "0", "0", "0", "移动鼠标"});
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure a sync packet is still sent so the receiver is not left with a
            // partial mapping.
            sendSyncPacket(packet);
        }
        return false;

    }

    /**
     * Clears all mapping state and sends only the sync packet without reading any file.
     */
    public void reload() {
        reset();
        sendSyncPacket(packet);
    }
}
