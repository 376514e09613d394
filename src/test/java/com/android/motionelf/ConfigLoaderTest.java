package com.android.motionelf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.motionelf.engine.TouchEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** A game's key mapping: found for the game in front and sent to the engine as packets. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    static void writeConfig(Context context, String name, byte[] content) throws Exception {
        // A copy an earlier test left on the sdcard would be read first.
        File found = ConfigLoader.findConfigFile(name);
        if (found != null) {
            found.delete();
        }
        File file = new File(context.getFilesDir(), "cfg/" + name + ".x9.cfg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    static int[] opcodes(TouchEngine engine) {
        return new ArrayList<>(engine.packets).stream().mapToInt(packet -> packet[0] & 0xFF).toArray();
    }

    @Test
    public void theGameInFrontGetsItsMapping() throws Exception {
        FloatingWindow window = FloatingWindowTest.start();
        TouchEngine engine = TouchEngine.get();
        writeConfig(window, "com.example.racing",
                Files.readAllBytes(new File("stubs/server/files/cfg/com.example.racing.x9.cfg").toPath()));
        ServiceState.startMapping(window);
        shadowOf(Looper.getMainLooper()).idle();
        // The game comes to the front.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.racing";
        game.applicationInfo = new ApplicationInfo();
        shadowOf(window.getPackageManager()).installPackage(game);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                game.packageName, 4242, null);
        process.importance = 100;
        shadowOf(window.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        ServiceController<MainService> poller = Robolectric.buildService(MainService.class).create();
        for (int i = 0; i < 60 && engine.packets.size() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        poller.destroy();
        assertEquals("com.example.racing", ServiceState.currentApp);
        // The sync, three buttons, the file's stick and the default mouse stick.
        assertArrayEquals(new int[] {0x90, 0xA1, 0xA1, 0xA1, 0xC0, 0xC1}, opcodes(engine));
        FloatingWindowTest.await(() -> engine.configurationEnabled);
    }

    @Test
    public void linesBecomePacketsAsTheFormatSays() throws Exception {
        FloatingWindow window = FloatingWindowTest.start();
        TouchEngine engine = TouchEngine.get();
        ConfigLoader loader = new ConfigLoader(window);
        String lines = "4,0.5000,0.2500,257,0\n"   // index 1, disabled by bit 0x100
                + "6,0.1000,0.1000,1,0\n"           // type 6: no packet
                + "7,0.1000,0.1000,13,0\n"          // d-pad right
                + "8,0.5000,0.5000,27,90,15\n"      // angle 90, radius 15
                + "9,0.5000,0.5000,21,300\n"        // threshold over two bytes
                + "241,0.5000,0.2500,0.1000,1,2,3,4,右摇杆\n"
                + "231,1\n233,按住\\n瞄准\n\n"
                + "4,0.1000,0.1000,1,0\n";          // after the empty line: not read
        writeConfig(window, "game", lines.getBytes(Charset.forName("GB2312")));
        assertTrue(loader.load("game", false));
        FloatingWindowTest.await(() -> engine.packets.size() == 5);
        assertArrayEquals(new byte[] {(byte) 0xA1, -128, 64, 0, 0, 0, 0x44, 0}, engine.packets.get(0));
        assertArrayEquals(new byte[] {(byte) 0xA2, -128, -128, 20, 0, 10, 0x47, 1}, engine.packets.get(1));
        assertArrayEquals(new byte[] {(byte) 0xA2, -128, -128, 14, 0, 10, 0x48, 2}, engine.packets.get(2));
        assertArrayEquals(new byte[] {(byte) 0xA3, -128, -128, 44, 1, 0, 0x49, 3}, engine.packets.get(3));
        assertArrayEquals(new byte[] {(byte) 0xC1, -128, 64, 25, 1, 2, 3, 4}, engine.packets.get(4));
        assertEquals(5, engine.packets.size());
        assertFalse(((MappingEntry) loader.entries.get(0)).enabled);
        assertTrue(Settings.holding);
        assertEquals("按住\n瞄准", Settings.label);

        // A broken line ends the load with a sync packet; a game without a file loads nothing (the
        // game's five packets come next).
        engine.packets.clear();
        writeConfig(window, "broken", " 4,0.5,0.5,1,0\n".getBytes());
        assertFalse(loader.load("broken", false));
        assertFalse(loader.load("no.such.game", true));
        loader.load("game", false);
        FloatingWindowTest.await(() -> engine.packets.size() == 6);
        assertArrayEquals(new int[] {0x90, 0xA1, 0xA2, 0xA2, 0xA3, 0xC1}, opcodes(engine));
    }
}
