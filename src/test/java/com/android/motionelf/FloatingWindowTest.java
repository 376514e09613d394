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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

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
    static FloatingWindow start() throws Exception {
        StartApp.prepare();
        return StartApp.runService(new Intent(RuntimeEnvironment.getApplication(), TormerenAppActivity.class));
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
        assertEquals(-1, sent("tormeren_gamepad_service_event", "all").get(0).getIntExtra("x9", 0));
        // The engine answered its version, which the hall hears as the driver's, and that it does
        // not run as root (the service's broadcasts say -1).
        Intent driver = sent("tormeren_gamepad_service_event", "driver").get(0);
        assertEquals(TouchEngine.VERSION, driver.getIntExtra("driver", 0));
        assertEquals(-1, driver.getIntExtra("root", 0));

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
    public void aRemoteStartStartsTheEnginesProgram() throws Exception {
        StartApp.prepare();
        StartApp.runService(new Intent(RuntimeEnvironment.getApplication(), TormerenAppActivity.class)
                .putExtra("ble", "remote"));
        await(() -> TouchEngine.get().commands.contains("execute"));
        ServiceState.debugMode = false;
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
        // An engine without root leaves the OTG mode to the service's USB reader, which pauses; an
        // unknown action changes nothing.
        send("set_otg_mode", 1);
        send("no_such_action", 1);
        send("set_rotation_event", 4);
        await(() -> commands.contains("rotation 4"));
        assertEquals(Arrays.asList("connect", "rotation 3", "rotation 4"), new ArrayList<>(commands));
        assertTrue(ServiceState.paused);
    }
}
