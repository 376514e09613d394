package com.android.motionelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Starts the service as the hall does, through TormerenAppActivity, as on a fresh device. */
    static FloatingWindow start() {
        FloatingWindow.instance = null;
        DeviceState.x9Enabled = DeviceState.rootEnabled = ServiceState.paused = ServiceState.running = false;
        DeviceState.x9Type = DeviceState.x9ExtType = -1;
        ServiceState.currentApp = "";
        TouchEngine engine = TouchEngine.connect(RuntimeEnvironment.getApplication());
        engine.frames.clear();
        engine.packets.clear();
        TormerenAppActivity activity = Robolectric.buildActivity(TormerenAppActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedService();
        return Robolectric.buildService(FloatingWindow.class, intent).create().startCommand(0, 1).get();
    }

    /** A hall screen's broadcast on the control channel. */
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

    static List<Intent> sent(String channel, String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (channel.equals(intent.getAction()) && action.equals(intent.getStringExtra("action"))) {
                found.add(intent);
            }
        }
        return found;
    }

    static List<Integer> overlayTypes() {
        List<Integer> types = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            types.add(intent.getIntExtra("type", -1));
        }
        return types;
    }

    static void waitForFrames(TouchEngine engine, int count) throws InterruptedException {
        for (int i = 0; i < 100 && engine.frames.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(engine.frames.size() >= count);
    }

    @Test
    public void startsInTheForegroundAndTellsTheHallAndTheOverlay() {
        FloatingWindow window = start();
        Notification notification = shadowOf(window).getLastForegroundNotification();
        assertEquals("com.game.motionelf.activity.ActivityStart",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The poller and the overlay's "ask the server for the game's config" (type 6).
        assertEquals(MainService.class.getName(), shadowOf(window).getNextStartedService().getComponent().getClassName());
        assertTrue(overlayTypes().contains(6));
        Intent state = sent("tormeren_gamepad_service_event", "all").get(0);
        assertEquals(TouchEngine.VERSION, state.getIntExtra("driver", 0));
        assertEquals(-1, state.getIntExtra("x9", 0));
        assertEquals(1, state.getIntExtra("root", 0));

        // A pad switched on: the notification says so, the overlay hears the driver state (type 2).
        window.keyMapping.put33(new byte[] {0x43, 0x01, 0x02, 0x00});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT),
                shadowOf(window).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(1, sent("tormeren_gamepad_service_event", "x9").get(0).getIntExtra("x9", 0));
        assertTrue(overlayTypes().contains(2));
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
        TouchEngine engine = start().keyMapping.engine;
        engine.reportKey(4);
        send("km_enable_key_event", true);
        engine.reportKey(5);
        // The pad's hot-key 0xE shows the game's overlay (type 5).
        engine.reportKey(0xE);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> keys = sent("keymapping_test_event", "km_key_event");
        assertEquals(2, keys.size());
        assertEquals(5, keys.get(0).getIntExtra("extra", -1));
        assertTrue(overlayTypes().contains(5));
    }

    @Test
    public void controlChannelSetsTheEngine() {
        TouchEngine engine = start().keyMapping.engine;
        send("set_rotation_event", 3);
        send("set_otg_mode", 1);
        assertEquals(3, engine.rotation);
        assertEquals(1, engine.otgMode);
        // With root the USB reader pauses instead; an unknown action changes nothing.
        engine.otgMode = 0;
        DeviceState.rootEnabled = true;
        send("set_otg_mode", 1);
        send("no_such_action", 1);
        assertEquals(0, engine.otgMode);
        assertTrue(ServiceState.paused);
    }
}
