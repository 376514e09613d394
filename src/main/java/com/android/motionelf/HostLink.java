package com.android.motionelf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Connects in the background to a fixed host port and forwards every read buffer as a 33-byte
 * report.
 */
public class HostLink {
    Context context;
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    OutputStream output;
    InputStream input;
    boolean initialized = false;
    public String[] hostAddresses = {System.getProperty("motionelf.host", "10.0.2.2"), System.getProperty("motionelf.host.nox", "172.16.151.2")};

    public HostLink(Context context) {
        this.output = null;
        this.input = null;

        this.context = context;

        connect();

    }

    public void sendHandshake() {
        if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null) {
            byte[] cmd = new byte[33];
            cmd[0] = 0x43;
            cmd[1] = 0x01;
            cmd[2] = 0x0a;
            cmd[3] = 0x00;
            // Handshake frames start with 0x43 and are zero-padded to 33 bytes.
            FloatingWindow.instance.keyMapping.put33(cmd);
        }
    }

    public void sendData(byte[] data) {
        if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null) {
            // The handshake is sent once, before the first data frame; initialized is never
            // cleared afterwards.
            if(!initialized)
            {
                //send handshake
                initialized = true;
                sendHandshake();
            }
            byte[] actualdata = new byte[33];
            actualdata[0] = 0x41;
            int i;
            // Requires data to be at least 32 bytes; the frame is 0x41 followed by those 32 bytes.
            for (i = 0; i < 32; i++)
                actualdata[i + 1] = data[i];
            FloatingWindow.instance.keyMapping.put33(actualdata);
        }
    }

    public void connect() {
        new Thread(new HostConnectTask(this)).start();
    }
}
