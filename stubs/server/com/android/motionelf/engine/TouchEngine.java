package com.android.motionelf.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the touch-injection engine: the separate program on the device that the key-mapping
 * service's KeyMapping talks to through a socket, which turns gamepad reports into touches on the
 * screen using the key-mapping packets it was sent. That program is not part of this build. This
 * stand-in is a small socket server on the address of the setting "motionelf.engine" (host:port,
 * 127.0.0.1:13530 by default, as KeyMapping reads it) that speaks KeyMapping's messages (their
 * format is in its Javadoc): it answers its version on each connection, records the pad frames,
 * the mapping packets and every command it gets, and injects no touches. A run makes it report a
 * pad key (reportKey), as the engine does when it reads one from a report, to the newest
 * connection: the service that runs now.
 * <p>
 * It lives in stubs/server, beside the web API stand-in, because only the tests and the start
 * command start it, both through StartApp.prepare() (once per JVM); so the app's own code knows
 * nothing of it and the runs have one place where their stand-ins start.
 */
public class TouchEngine {

    /** The version the engine reports, one part a byte: V1.0.0.0. */
    public static final int VERSION = 0x01000000;

    private static TouchEngine running = null;

    /** Pad frames (0x41 report, 0x43 pad on/off), as sent, oldest first. */
    public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    /** Key-mapping packets (0x90 sync, 0xA1..0xAF buttons, 0xC0/0xC1 sticks), as sent. */
    public final List<byte[]> packets = Collections.synchronizedList(new ArrayList<byte[]>());
    /** Every other message and each connection, as text ("otg 1", "exit"...), oldest first. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    public volatile boolean configurationEnabled = false;

    private final ServerSocket server;
    private OutputStream newest = null;

    private TouchEngine(ServerSocket server) {
        this.server = server;
    }

    /** Starts the stand-in once for this JVM, on the address of "motionelf.engine". */
    public static synchronized TouchEngine start() throws IOException {
        if (running == null) {
            String[] address = System.getProperty("motionelf.engine", "127.0.0.1:13530").split(":");
            running = new TouchEngine(new ServerSocket(Integer.parseInt(address[1]), 50,
                    InetAddress.getByName(address[0])));
            Thread accept = new Thread(running::accept, "TouchEngine");
            accept.setDaemon(true);
            accept.start();
        }
        return running;
    }

    /** The stand-in this JVM started. */
    public static TouchEngine get() {
        return running;
    }

    private void accept() {
        while (true) {
            try {
                Socket client = server.accept();
                Thread serve = new Thread(() -> serve(client), "TouchEngine client");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            DataInputStream input = new DataInputStream(socket.getInputStream());
            synchronized (this) {
                newest = socket.getOutputStream();
                newest.write(new byte[] {'V', 5, (byte) (VERSION >> 24), (byte) (VERSION >> 16),
                        (byte) (VERSION >> 8), (byte) VERSION, 0});
            }
            commands.add("connect");
            while (true) {
                int type = input.readUnsignedByte();
                byte[] payload = new byte[input.readUnsignedByte()];
                input.readFully(payload);
                take((char) type, payload);
            }
        } catch (IOException e) {
            // The service closed the connection.
        }
    }

    private void take(char type, byte[] payload) {
        switch (type) {
            case 'F': frames.add(payload); break;
            case 'P': packets.add(payload); break;
            case 'C':
                configurationEnabled = payload[0] == 1;
                commands.add("configuration " + configurationEnabled);
                break;
            case 'T': commands.add("ts_flip " + (payload[0] == 1)); break;
            case 'O': commands.add("otg " + payload[0]); break;
            case 'R': commands.add("rotation " + payload[0]); break;
            case 'M':
                commands.add("pointer " + (payload[0] & 0xFF) + " " + ((payload[1] & 0xFF) << 8 | payload[2] & 0xFF)
                        + "," + ((payload[3] & 0xFF) << 8 | payload[4] & 0xFF));
                break;
            case 'I': commands.add("reset_idc"); break;
            case 'E': commands.add("execute"); break;
            case 'Z':
                packets.clear();
                configurationEnabled = false;
                commands.add("reset");
                break;
            case 'X': commands.add("exit"); break;
            default: commands.add("unknown " + type);
        }
    }

    /** The engine read a key from a pad report and tells the service its id. */
    public synchronized void reportKey(int key) throws IOException {
        commands.add("key " + key);
        newest.write(new byte[] {'K', 1, (byte) key});
    }

    /** Forgets what was recorded, for the next test. */
    public void clear() {
        frames.clear();
        packets.clear();
        commands.clear();
        configurationEnabled = false;
    }
}
