package com.android.motionelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.android.motionelf.engine.TouchEngine;
import com.game.motionelf.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The key-mapping service: its start, its control channel and the key test. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    /**
     * Starts the service as the hall does, through TormerenAppActivity, as on a fresh device, with
     * the stand-ins of a run (the engine's among them).
     */
    static FloatingWindow start() throws IOException, InterruptedException {
        StartApp.prepare();
        FloatingWindow.instance = null;
        DeviceState.x9Enabled = DeviceState.rootEnabled = ServiceState.paused = ServiceState.running = false;
        DeviceState.x9Type = DeviceState.x9ExtType = -1;
        ServiceState.currentApp = "";
        TouchEngine.get().clear();
        TormerenAppActivity activity = Robolectric.buildActivity(TormerenAppActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedService();
        FloatingWindow window = Robolectric.buildService(FloatingWindow.class, intent).create().startCommand(0, 1).get();
        // Until the engine answers its version (if it can be reached).
        for (int i = 0; i < 100 && DeviceState.driver == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return window;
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

    /** Lets the service run until the condition holds: what the engine gets comes over a socket. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startsInTheForegroundAndTellsTheHallAndTheOverlay() throws Exception {
        FloatingWindow window = start();
        Notification notification = shadowOf(window).getLastForegroundNotification();
        assertEquals("com.game.motionelf.activity.ActivityStart",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The poller and the overlay's "ask the server for the game's config" (type 6).
        assertEquals(MainService.class.getName(), shadowOf(window).getNextStartedService().getComponent().getClassName());
        assertTrue(overlayTypes().contains(6));
        Intent state = sent("tormeren_gamepad_service_event", "all").get(0);
        assertEquals(-1, state.getIntExtra("x9", 0));
        assertEquals(1, state.getIntExtra("root", 0));
        // The engine answered its version, which the hall hears as the driver's.
        assertEquals(TouchEngine.VERSION, sent("tormeren_gamepad_service_event", "driver").get(0).getIntExtra("driver", 0));

        // A pad switched on: the notification says so, the overlay hears the driver state (type 2).
        window.keyMapping.put33(new byte[] {0x43, 0x01, 0x02, 0x00});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT),
                shadowOf(window).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(1, sent("tormeren_gamepad_service_event", "x9").get(0).getIntExtra("x9", 0));
        assertTrue(overlayTypes().contains(2));
        await(() -> TouchEngine.get().frames.size() == 1);
    }

    @Test
    public void withoutTheEngineTheServiceRunsAndTheDriverStaysUnknown() throws Exception {
        StartApp.prepare();
        System.setProperty("motionelf.engine", "127.0.0.1:1");
        try {
            FloatingWindow window = start();
            assertEquals(0, DeviceState.driver);
            assertEquals(0, sent("tormeren_gamepad_service_event", "all").get(0).getIntExtra("driver", -1));
            window.keyMapping.put33(new byte[] {0x43, 0x01, 0x02, 0x00});
            assertTrue(DeviceState.x9Enabled);
        } finally {
            System.clearProperty("motionelf.engine");
            FloatingWindow.instance = null;
        }
    }

    @Test
    public void stopServiceEndsTheServiceAndItsProcess() throws Exception {
        FloatingWindow window = start();
        send("stop_service", null);
        assertTrue(shadowOf(window).isStoppedBySelf());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        await(() -> TouchEngine.get().commands.contains("exit"));
        assertEquals(1, sent("keymapping_test_event", "stop_testing").size());
    }

    @Test
    public void keyTestHearsThePadKeysWhileItAsks() throws Exception {
        start();
        TouchEngine engine = TouchEngine.get();
        // The pad's hot-key 0xE shows the game's overlay (type 5); the key test does not ask yet.
        engine.reportKey(0xE);
        await(() -> overlayTypes().contains(5));
        send("km_enable_key_event", true);
        engine.reportKey(5);
        await(() -> !sent("keymapping_test_event", "km_key_event").isEmpty());
        List<Intent> keys = sent("keymapping_test_event", "km_key_event");
        assertEquals(1, keys.size());
        assertEquals(5, keys.get(0).getIntExtra("extra", -1));
    }

    @Test
    public void controlChannelSetsTheEngine() throws Exception {
        start();
        List<String> commands = TouchEngine.get().commands;
        send("set_rotation_event", 3);
        send("set_otg_mode", 1);
        // With root the USB reader pauses instead; an unknown action changes nothing.
        DeviceState.rootEnabled = true;
        send("set_otg_mode", 1);
        send("no_such_action", 1);
        send("set_rotation_event", 4);
        await(() -> commands.contains("rotation 4"));
        assertEquals(Arrays.asList("connect", "rotation 3", "otg 1", "rotation 4"), new ArrayList<>(commands));
        assertTrue(ServiceState.paused);
    }
}
