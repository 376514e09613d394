package com.android.motionelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.android.motionelf.engine.TouchEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The key-mapping service: its start, its control channel and the key test. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    /**
     * Starts the service as the hall does, through TormerenAppActivity, with the engine's records
     * and the service's statics as on a fresh device.
     */
    static FloatingWindow start() {
        FloatingWindow.instance = null;
        DeviceState.driver = 0;
        DeviceState.x9Enabled = false;
        DeviceState.rootEnabled = false;
        DeviceState.x9Type = -1;
        DeviceState.x9ExtType = -1;
        ServiceState.currentApp = "";
        ServiceState.paused = false;
        ServiceState.running = false;
        MainService.testMapping = false;
        TouchEngine engine = TouchEngine.connect(RuntimeEnvironment.getApplication());
        engine.frames.clear();
        engine.packets.clear();
        engine.commands.clear();
        TormerenAppActivity activity = Robolectric.buildActivity(TormerenAppActivity.class).setup().get();
        Intent intent = shadowOf(activity).getNextStartedService();
        assertTrue(activity.isFinishing());
        return Robolectric.buildService(FloatingWindow.class, intent).create().startCommand(0, 1).get();
    }

    static void send(String action, Object extra) {
        Intent intent = new Intent("tormeren_floating_service_event").putExtra("action", action);
        if (extra instanceof Integer) {
            intent.putExtra("extra", (Integer) extra);
        } else if (extra instanceof Boolean) {
            intent.putExtra("extra", (Boolean) extra);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The broadcasts sent on the channel with the given "action" extra, oldest first. */
    static List<Intent> sent(String channel, String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (channel.equals(intent.getAction()) && action.equals(intent.getStringExtra("action"))) {
                found.add(intent);
            }
        }
        return found;
    }

    /** Idles the main looper until the engine holds count frames, for up to 5 s. */
    static void waitForFrames(TouchEngine engine, int count) throws InterruptedException {
        for (int i = 0; i < 100 && engine.frames.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("frames: " + engine.frames.size(), engine.frames.size() >= count);
    }

    @Test
    public void startsInTheForegroundAndTellsTheHallAndTheOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        FloatingWindow window = start();

        Notification notification = shadowOf(window).getLastForegroundNotification();
        assertEquals("com.game.motionelf.activity.ActivityStart",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        Intent overlay = null;
        boolean poller = false;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            poller |= MainService.class.getName().equals(intent.getComponent().getClassName());
            if ("com.game.motionelf.floating.FloatingWindow".equals(intent.getComponent().getClassName())) {
                overlay = intent;
            }
        }
        assertTrue(poller);
        assertEquals(6, overlay.getIntExtra("type", -1));
        assertEquals(String.valueOf(Process.myPid()), overlay.getStringExtra("pid"));
        // The hall hears the engine's version as the driver, no pad and no root.
        Intent state = sent("tormeren_gamepad_service_event", "all").get(0);
        assertEquals(TouchEngine.VERSION, state.getIntExtra("driver", 0));
        assertEquals(-1, state.getIntExtra("x9", 0));
        assertEquals(1, state.getIntExtra("root", 0));

        // A pad turns the notification to "connected" and tells the overlay the driver state.
        CharSequence idle = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        window.keyMapping.put33(new byte[] {0x43, 0x01, 0x02, 0x00});
        shadowOf(Looper.getMainLooper()).idle();
        Notification connected = shadowOf(window).getLastForegroundNotification();
        assertNotEquals(idle, connected.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(1, sent("tormeren_gamepad_service_event", "x9").get(0).getIntExtra("x9", 0));
    }

    @Test
    public void stopServiceEndsTheServiceAndItsProcess() {
        FloatingWindow window = start();
        send("stop_service", null);
        assertTrue(shadowOf(window).isStoppedBySelf());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(window.keyMapping.engine.connected);
        assertEquals(1, sent("keymapping_test_event", "stop_testing").size());
    }

    @Test
    public void keyTestHearsThePadKeysWhileItAsks() {
        FloatingWindow window = start();
        TouchEngine engine = window.keyMapping.engine;
        engine.reportKey(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent("keymapping_test_event", "km_key_event").size());

        send("km_enable_key_event", true);
        engine.reportKey(4);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> keys = sent("keymapping_test_event", "km_key_event");
        assertEquals(1, keys.size());
        assertEquals(4, keys.get(0).getIntExtra("extra", -1));
        // The pad's hot-key 0xE toggles the overlay of the game in front.
        engine.reportKey(0xE);
        shadowOf(Looper.getMainLooper()).idle();
        Intent overlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (overlay != null && overlay.getIntExtra("type", -1) != 5) {
            overlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(5, overlay.getIntExtra("type", -1));
    }

    @Test
    public void controlChannelSetsTheEngine() {
        FloatingWindow window = start();
        TouchEngine engine = window.keyMapping.engine;
        send("set_rotation_event", 3);
        send("reset_idc", null);
        send("set_otg_mode", 1);
        assertEquals(3, engine.rotation);
        assertTrue(engine.commands.contains("reset_idc"));
        assertEquals(1, engine.otgMode);
        assertFalse(ServiceState.paused);
        // With root the USB reader pauses instead; an unknown action changes nothing.
        engine.otgMode = 0;
        DeviceState.rootEnabled = true;
        send("set_otg_mode", 1);
        send("no_such_action", 1);
        assertEquals(0, engine.otgMode);
        assertTrue(ServiceState.paused);
    }
}
