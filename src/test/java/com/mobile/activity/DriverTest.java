package com.mobile.activity;

import static com.mobile.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.KeyEvent;

import com.android.motionelf.FloatingWindow;
import com.android.motionelf.TormerenAppActivity;
import com.android.motionelf.engine.TouchEngine;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityScanBluetooth;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.start.StartApp;
import com.mobile.activity.help.*;
import com.tormeren.net.callbacks.FileUtils;
import com.velverex.DeviceState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The driver screen as the hall's device button opens it, fed by the key-mapping service that the
 * hall starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {

    ActivityMotionelf hall;

    @Before
    public void openHall() throws Exception {
        DeviceState.driver = 0;
        AppConfig.x9Version = "";
        AppConfig.refreshOnStart = false;
        hall = hall();
        // The key-mapping service that the hall starts.
        StartApp.runService(StartApp.trampoline);
        // Reported before: no server notice comes up unless a test asks for it.
        FileUtils.setNeedReport(hall, false);
    }

    ActivityController<mobile_activity_driver> open() {
        hall.openDeviceOrDriver();
        return Robolectric.buildActivity(mobile_activity_driver.class, next(hall, mobile_activity_driver.class)).setup();
    }

    /** What ServiceState.broadcastState sends. */
    static void service(int driver, int x9, int root, int x9Type, int x9Et, int x9EtCm) {
        send(new Intent("tormeren_gamepad_service_event").putExtra("action", "all").putExtra("driver", driver)
                .putExtra("x9", x9).putExtra("root", root).putExtra("x9ty", x9Type).putExtra("x9et", x9Et)
                .putExtra("x9etcm", x9EtCm));
    }

    static void service(String action, Object extra) {
        Intent intent = new Intent("tormeren_gamepad_service_event").putExtra("action", action);
        send(extra instanceof String ? intent.putExtra("ble_extra", (String) extra) : intent.putExtra("ble_extra", (Integer) extra));
    }

    /** A pad switched on or off, as its USB or host reader tells the service. */
    static void pad(int on) {
        FloatingWindow.instance.keyMapping.put33(new byte[] {0x43, (byte) on, 0x02, 0x00});
        idle(0);
    }

    @Test
    public void showsTheStateOfTheServiceThatTheHallStarted() throws Exception {
        mobile_activity_driver driver = open().get();
        // The engine answered its version, and that it runs without root.
        assertEquals("手柄助手已激活", text(driver, R.id.tv_driver_state));
        assertEquals("V1.0.0.0（免ROOT模式）", text(driver, R.id.tv_driver_version));
        pad(1);
        assertEquals("已连接X9(2.4G)手柄", text(driver, R.id.txt_ok_lable));
        // An X9ET over Bluetooth, as its service reports it.
        service(TouchEngine.VERSION, 1, -1, 1, 1, 1);
        service("version_ble_event", "2.0.7");
        assertEquals("已连接X9ET(蓝牙)手柄", text(driver, R.id.txt_ok_lable));
        assertEquals("固件版本：2.0.7", text(driver, R.id.txt_ok_devversion));
        assertEquals("大厅连接", text(driver, R.id.txt_x9e_connectmode));
    }

    @Test
    public void withoutTheEngineOffersActivationThroughTheService() throws Exception {
        System.setProperty("motionelf.engine", "127.0.0.1:1");
        try {
            hall = hall();
            StartApp.runService(StartApp.trampoline);
        } finally {
            System.clearProperty("motionelf.engine");
        }
        mobile_activity_driver driver = open().get();
        assertEquals("手柄助手未激活", text(driver, R.id.tv_driver_state));
        assertEquals("点击左侧图标激活手柄助手", text(driver, R.id.tv_driver_version));
        Activity hint = StartApp.open(click(driver, R.id.layout_handle_shadow, mobile_activity_common_dialog.class));
        assertEquals("手柄助手未激活", text(hint, R.id.tv_title));
        assertEquals("知道了|", buttons(hint));
        Activity trampoline = go(driver, R.id.image_drvier_state, TormerenAppActivity.class);
        assertEquals("正在检测手柄助手…", text(driver, R.id.tv_driver_state));
        // Android hands the start to the running service, which still can't reach the engine.
        List<Intent> started = shadowOf(trampoline).getAllStartedServices();
        FloatingWindow.instance.onStartCommand(started.get(started.size() - 1), 0, 2);
        idle(0);
        assertEquals("手柄助手未激活", text(driver, R.id.tv_driver_state));
        next(driver, mobile_activity_dialog_help.class);

        // The hall's "active_driver" link activates at once a driver not active.
        next(Robolectric.buildActivity(mobile_activity_driver.class, new Intent(hall, mobile_activity_driver.class)
                .putExtra("action", "active_driver")).setup().get(), TormerenAppActivity.class);
    }

    @Test
    public void scansForAnX9eAndOffersTheSettingsOnAnError() throws Exception {
        ActivityController<mobile_activity_driver> controller = open();
        mobile_activity_driver driver = controller.get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        driver.findViewById(R.id.btn_scan_x9e).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(driver).getNextStartedActivity().getAction());
        shadowOf(adapter).setEnabled(true);
        controller.pause().resume();
        assertEquals("ble_scan_event", lastBroadcast().getStringExtra("action"));
        next(driver, ActivityScanBluetooth.class);

        service("result_ble_event", 2);
        idle(500);
        answer(driver, mobile_activity_dialog.class, R.id.btn_confirm);
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(driver).getNextStartedActivity().getAction());

        // No X9 ("feizhi") among this machine's input devices.
        driver.findViewById(R.id.btn_scan_x9).performClick();
        StartApp.settle();
        next(driver, mobile_activity_x9_scan_fail.class);
    }

    @Test
    public void warnsOfAnOldDriverAndShowsTheServersNotice() throws Exception {
        // Nothing in the app sets this flag yet; the warning waits on it.
        AppConfig.refreshOnStart = true;
        FileUtils.setNeedReport(hall, true);
        mobile_activity_driver driver = open().get();
        service(0x00006500, -1, 1, -1, -1, -1);
        StartApp.settle();
        // The device is reported once a driver runs; the server's notice comes last.
        Intent notice = next(driver, mobile_activity_common_dialog.class);
        assertEquals("服务器通知：驱动已就绪", notice.getStringExtra("desc"));
        assertEquals("版本过低", next(driver, mobile_activity_common_dialog.class).getStringExtra("title"));

        // Its countdown keeps it up: neither its button nor back closes it before the end.
        Activity dialog = StartApp.open(notice);
        assertEquals("知道了(5)|", buttons(dialog));
        dialog.findViewById(R.id.btn_ok).performClick();
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(dialog.isFinishing());
        idle(5500);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void leadsIntoTheHelpPagesAndTheTests() throws Exception {
        mobile_activity_driver driver = open().get();
        click(driver, R.id.btn_help, mobile_activity_problem_help.class);
        click(driver, R.id.btn_key_test, mobile_activity_key_detect.class);
        pad(1);
        click(driver, R.id.btn_test_keymapping, mobile_activity_keymapping.class);
        mobile_activity_help_x9 help = go(driver, R.id.layout_handle_state, mobile_activity_help_x9.class);
        assertEquals("http://www.vendor.example/video/tz/a.php?id=4",
                click(help, R.id.btn_x9e, ActivityWebView.class).getStringExtra("path"));
    }
}
