package com.android.motionelf;

import android.os.Build;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Reconnects forever: after a read error, a closed stream or a failed connect it waits 5 seconds
 * and tries again.
 */
class HostConnectTask implements Runnable {
    final HostLink linkOwner;

    HostConnectTask(HostLink hostLink) {
        this.linkOwner = hostLink;
    }

    @Override
    public void run() {
        Socket socket;
        byte[] buffer=new byte[128];
        while (true) {
            try {
                // On a product whose name contains "nox" the second host address is used,
                // otherwise the first.
                if(Build.PRODUCT.contains("nox")) {socket = new Socket(linkOwner.hostAddresses[1], 13524); }
                else {socket = new Socket(linkOwner.hostAddresses[0], 13524);}
                linkOwner.output = socket.getOutputStream();
                linkOwner.input = socket.getInputStream();
                byte[] bytes = buffer;
                boolean z = true;
                while (z) {
                    int len = linkOwner.input.read(bytes);
                    if (len > 0) {
                        byte b = bytes[9];

                    } else {
                        if (len < 0) {
                            z = false;
                        }
                    }
                    // Runs after every read including zero-length and end-of-stream reads, so the
                    // previous buffer contents may be forwarded again.
                    linkOwner.sendData(buffer);
                }
            } catch (UnknownHostException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

    }
}
