package com.game.motionelf.floating.cfg;

import static com.game.motionelf.floating.FloatingWindowTest.GAME;
import static com.game.motionelf.floating.FloatingWindowTest.app;
import static com.game.motionelf.floating.FloatingWindowTest.cfgDir;
import static com.game.motionelf.floating.FloatingWindowTest.gameInFront;
import static com.game.motionelf.floating.FloatingWindowTest.idle;
import static com.game.motionelf.floating.FloatingWindowTest.openKeyPanel;
import static com.game.motionelf.floating.FloatingWindowTest.readCfg;
import static com.game.motionelf.floating.FloatingWindowTest.shown;
import static com.game.motionelf.floating.FloatingWindowTest.toastShows;
import static com.game.motionelf.floating.FloatingWindowTest.touch;
import static com.game.motionelf.floating.FloatingWindowTest.waitFor;
import static com.game.motionelf.floating.FloatingWindowTest.writeCfg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.motionelf.ServiceState;
import com.android.motionelf.engine.TouchEngine;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.FloatingWindowTest;
import com.velverex.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The key-config panel, opened from the help panel's edit button over a game whose config is on the
 * sdcard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class KeyConfigPanelTest {

    static final String CFG = "4,0.8500,0.7000,1,0\n5,0.9200,0.5800,1,0\n7,0.7800,0.5800,1,0\n"
            + "242,0.1500,0.7000,0.1000,1,0,5,0\n243,0.8500,0.3000,0.1000,1,0,5,0\n";

    com.android.motionelf.FloatingWindow engine;

    @Before
    public void setUp() throws IOException {
        FloatingWindowTest.prepare();
    }

    @After
    public void tearDown() throws InterruptedException {
        FloatingWindowTest.stop();
    }

    void openPanelOver(String cfg) throws IOException {
        writeCfg(GAME + ".x9.cfg", cfg);
        engine = FloatingWindowTest.startEngine();
        gameInFront(engine);
        openKeyPanel();
    }

    static View handle(int id) {
        return shown(R.id.active_cfg, id);
    }

    /** Drags with a finger from the handle's corner to (x, y) on the screen. */
    static void drag(View handle, float x, float y) {
        touch(handle, MotionEvent.ACTION_DOWN, handle.getX() + 2, handle.getY() + 2);
        touch(handle, MotionEvent.ACTION_MOVE, x, y);
        touch(handle, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static void tap(View handle) {
        touch(handle, MotionEvent.ACTION_DOWN, handle.getX() + 2, handle.getY() + 2);
        touch(handle, MotionEvent.ACTION_UP, handle.getX() + 2, handle.getY() + 2);
        idle();
    }

    static void click(int id) {
        shown(id).performClick();
        idle();
    }

    static void pick(int position) {
        ListView list = (ListView) shown(R.id.listview);
        list.performItemClick(null, position, position);
        idle();
    }

    /** Whether the engine got a packet with these bytes: position, value, position, value... */
    static boolean sent(int... bytes) {
        for (byte[] packet : new ArrayList<>(TouchEngine.get().packets)) {
            boolean all = true;
            for (int i = 0; i < bytes.length; i += 2) {
                all &= packet[bytes[i]] == (byte) bytes[i + 1];
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMovedKeyIsSavedAndLoadsBackIntoTheOverlayAndTheEngine() throws Exception {
        openPanelOver(CFG);
        drag(handle(R.id.x9_a), AppSettings.screenWidth / 2f, AppSettings.screenHeight / 2f);
        TouchEngine.get().packets.clear();
        click(R.id.active_cfg);

        assertEquals("4,0.5000,0.5000,1,0\n5,0.9200,0.5800,1,0\n7,0.7800,0.5800,1,0\n"
                + "243,0.8500,0.3000,0.1000,1,0,5,0\n242,0.1500,0.7000,0.1000,1,0,5,0\n230,0\n232,0\n231,0\n",
                readCfg(GAME + ".x9.cfg"));
        assertNull(shown(R.id.active_cfg));
        View key = shown(R.id.x9_a);
        assertEquals((int) (0.5f * FloatingConfig.screenWidth), (int) key.getX());
        assertEquals((int) (0.5f * FloatingConfig.screenHeight), (int) key.getY());
        waitFor(() -> sent(0, 0xA1, 6, 4 | 0x40, 1, (int) (256.0F * 0.5f * ServiceState.scaleX)));
    }

    @Test
    public void closeDropsTheChangesAndBringsTheKeysBack() throws Exception {
        openPanelOver(CFG);
        drag(handle(R.id.x9_a), AppSettings.screenWidth / 2f, AppSettings.screenHeight / 2f);
        click(R.id.close);

        assertEquals(CFG, readCfg(GAME + ".x9.cfg"));
        assertNull(shown(R.id.active_cfg));
        assertEquals((int) (0.85f * FloatingConfig.screenWidth), (int) shown(R.id.x9_a).getX());
    }

    @Test
    public void theEditorsAndTheBinChangeWhatIsSaved() throws Exception {
        openPanelOver(CFG);
        tap(handle(R.id.x9_b));
        pick(6);
        tap(handle(R.id.x9_left_js));
        click(R.id.btn_zoom_in);
        click(R.id.btn_cancel);
        tap(handle(R.id.x9_right_js));
        pick(2);
        View bin = handle(R.id.btn_plus);
        drag(handle(R.id.x9_x), bin.getX(), bin.getY());
        click(R.id.advanced_manager);
        click(R.id.layout_motion);
        assertEquals(app().getString(R.string.cfg_title_motion_enable), ((TextView) shown(R.id.tv_title_show)).getText());
        click(R.id.btn_confirm);
        TouchEngine.get().packets.clear();
        click(R.id.active_cfg);

        // The stick grows by a tenth of its size: 72 px of 720 become 76.
        assertEquals("4,0.8500,0.7000,1,0\n5,0.9200,0.5800,27,90,右划屏\n243,0.8500,0.3000,0.0000,4,15,0,0,视角模式\n"
                + "242,0.1500,0.7000,0.1056,1,0,5,0\n230,0\n232,1\n231,0\n", readCfg(GAME + ".x9.cfg"));
        waitFor(() -> sent(0, 0xA2, 6, 5 | 0x40) && sent(0, 0xC1, 4, 4, 5, 15) && sent(0, 0xC0, 4, 1, 6, 5));
    }

    @Test
    public void linesTheCodeCannotPlaceAreKeptAside() throws Exception {
        openPanelOver(CFG + "6,0.5000,0.5000,1,0\n250,1\n9,0.1000\n");
        click(R.id.active_cfg);

        assertTrue(readCfg(GAME + ".x9.cfg").endsWith("231,0\n6,0.5000,0.5000,1,0\n250,1\n9,0.1000\n"));
    }

    @Test
    public void saveAsWritesASlotUnderTheNameGivenAndMakesItTheConfig() throws Exception {
        openPanelOver(CFG);
        drag(handle(R.id.x9_a), AppSettings.screenWidth / 2f, AppSettings.screenHeight / 2f);
        click(R.id.advanced_manager);
        click(R.id.layout_saveas);
        assertEquals("空位2", ((TextView) shown(R.id.btn_save2)).getText().toString());
        click(R.id.btn_save2);
        assertEquals("空位2（已选）", ((TextView) shown(R.id.btn_save2)).getText().toString());
        click(R.id.btn_confirm);
        TextView name = (TextView) shown(R.id.txt_enter_name);
        assertEquals("配置2", name.getText().toString());
        name.setText("漂移赛");
        click(R.id.btn_confirm);

        String slot = readCfg(GAME + ".1.x9.cfg");
        assertTrue(slot.startsWith("4,0.5000,0.5000,1,0\n"));
        assertEquals(slot, readCfg(GAME + ".x9.cfg"));
        assertEquals("[{\"name\":\"\"},{\"name\":\"漂移赛\"},{\"name\":\"\"}]",
                app().getSharedPreferences("CFGList", 0).getString(GAME + "_local", ""));
        assertEquals((int) (0.5f * FloatingConfig.screenWidth), (int) shown(R.id.x9_a).getX());
    }

    @Test
    public void importAppliesASavedSlot() throws Exception {
        writeCfg(GAME + ".2.x9.cfg", "4,0.3000,0.3000,1,0\n");
        app().getSharedPreferences("CFGList", 0).edit().putString(GAME + "_local",
                "[{\"name\":\"\"},{\"name\":\"\"},{\"name\":\"我的\"}]").commit();
        openPanelOver(CFG);
        click(R.id.advanced_manager);
        click(R.id.layout_import);
        ListView list = (ListView) shown(R.id.listview);
        assertEquals("我的", ((ConfigItem) list.getAdapter().getItem(0)).getName());
        pick(0);
        click(R.id.btn_confirm);

        assertEquals("4,0.3000,0.3000,1,0\n", readCfg(GAME + ".x9.cfg"));
        assertEquals((int) (0.3f * FloatingConfig.screenWidth), (int) shown(R.id.x9_a).getX());
        assertNull(shown(R.id.x9_b));
    }

    @Test
    public void importDownloadsAConfigFromTheServersList() throws Exception {
        openPanelOver(CFG);
        click(R.id.advanced_manager);
        click(R.id.layout_import);
        waitFor(() -> ((ListView) shown(R.id.listview)).getAdapter().getCount() == 2);
        ListView list = (ListView) shown(R.id.listview);
        assertEquals("竞速", ((ConfigItem) list.getAdapter().getItem(0)).getName());
        assertEquals("漂移", ((ConfigItem) list.getAdapter().getItem(1)).getName());
        pick(1);
        click(R.id.btn_confirm);

        String drift = new String(Files.readAllBytes(Paths.get("stubs/server/files/cfg/shared/racing_drift.x9.cfg")), "GB2312");
        waitFor(() -> drift.equals(readCfg(GAME + ".x9.cfg")));
        assertTrue(new File(cfgDir(), GAME + "_racing_drift.x9.cfg").exists());
        assertEquals((int) (0.7f * FloatingConfig.screenWidth), (int) shown(R.id.x9_a).getX());
    }

    @Test
    public void clearDeletesTheGamesConfigAndTheOverlayGoes() throws Exception {
        openPanelOver(CFG);
        File internal = new File(app().getFilesDir(), "cfg/" + GAME + ".x9.cfg");
        internal.createNewFile();
        click(R.id.clean_cfg);

        assertFalse(new File(cfgDir(), GAME + ".x9.cfg").exists());
        assertFalse(internal.exists());
        assertTrue(toastShows("配置已清空"));
        assertNull(shown(R.id.btn_main));
        assertNull(shown(R.id.x9_a));
    }

    @Test
    public void disableMakesTheForbiddenConfigTheGamesConfig() throws Exception {
        openPanelOver(CFG);
        click(R.id.advanced_manager);
        click(R.id.layout_forbidden);
        assertEquals(app().getString(R.string.cfg_title_disable), ((TextView) shown(R.id.tv_title_show)).getText());
        click(R.id.btn_confirm);

        InputStream asset = app().getAssets().open("cfg/forbidden.cfg");
        assertEquals(new Scanner(asset, "GB2312").useDelimiter("\\A").next(), readCfg(GAME + ".x9.cfg"));
        assertNull(shown(R.id.x9_a));
        assertFalse(engine.keyMappingActive);
    }
}
