package com.android.motionelf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.motionelf.engine.TouchEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * The PC feeder of x86 emulators, played by a socket on 127.0.0.1 (the surefire run sets
 * motionelf.host). This machine is no x86 emulator, so the test makes the link as initComponents
 * does on one.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLinkTest {

    @Test
    public void feederReportsReachTheEngine() throws Exception {
        FloatingWindow window = FloatingWindowTest.start();
        TouchEngine engine = TouchEngine.get();
        byte[] report = new byte[32];
        Arrays.fill(report, (byte) 0x7F);
        report[3] = 0x10;
        try (ServerSocket feeder = new ServerSocket(13524, 1, InetAddress.getByName("127.0.0.1"))) {
            feeder.setSoTimeout(10000);
            new HostLink(window);
            try (Socket pc = feeder.accept()) {
                OutputStream out = pc.getOutputStream();
                out.write(report);
                out.flush();
                FloatingWindowTest.await(() -> engine.frames.size() >= 2);
            }
        }
        assertArrayEquals(new byte[] {0x43, 0x01, 0x0a, 0x00}, Arrays.copyOf(engine.frames.get(0), 4));
        byte[] frame = engine.frames.get(1);
        assertEquals(0x41, frame[0]);
        assertArrayEquals(report, Arrays.copyOfRange(frame, 1, 33));
        assertTrue(DeviceState.x9Enabled);
    }
}
