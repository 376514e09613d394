package com.mobile.activity;

import static com.mobile.activity.Screens.answer;
import static com.mobile.activity.Screens.follow;
import static com.mobile.activity.Screens.idle;
import static com.mobile.activity.Screens.next;
import static com.mobile.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.android.motionelf.FloatingWindow;
import com.android.motionelf.TormerenAppActivity;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityScanBluetooth;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.start.StartApp;
import com.mobile.activity.help.mobile_activity_dialog_help;
import com.mobile.activity.help.mobile_activity_problem_help;
import com.mobile.activity.help.mobile_activity_x9_scan_fail;
import com.velverex.DeviceState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The driver screen, as the hall's device button opens it, fed by the engine service's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {

    ActivityMotionelf hall;

    @Before
    public void openHall() throws Exception {
        DeviceState.driver = 0;
        AppConfig.x9Version = "";
        AppConfig.refreshOnStart = false;
        hall = Screens.hall();
    }

    ActivityController<mobile_activity_driver> openDriver() {
        hall.openDeviceOrDriver();
        return Robolectric.buildActivity(mobile_activity_driver.class, next(hall, mobile_activity_driver.class)).setup();
    }

    /** What ServiceState.broadcastState sends. */
    static void serviceSends(int driver, int x9, int root, int x9Type, int x9Et, int x9EtCm) {
        Intent intent = new Intent("tormeren_gamepad_service_event").putExtra("action", "all")
                .putExtra("driver", driver).putExtra("x9", x9).putExtra("root", root)
                .putExtra("x9ty", x9Type).putExtra("x9et", x9Et).putExtra("x9etcm", x9EtCm);
        send(intent);
    }

    static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle(0);
    }

    static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void showsEachStateTheServiceBroadcasts() throws Exception {
        mobile_activity_driver driver = openDriver().get();
        assertEquals("正在检测手柄助手…", text(driver, R.id.tv_driver_state));

        serviceSends(-1, -1, -1, -1, -1, -1);
        assertEquals("手柄助手未激活", text(driver, R.id.tv_driver_state));
        // A failure that a broadcast reports on the open screen leads into the help pages.
        next(driver, mobile_activity_dialog_help.class);

        serviceSends(0x01020304, 1, -1, 0, 0, 0);
        assertEquals("手柄助手已激活", text(driver, R.id.tv_driver_state));
        assertEquals("V1.2.3.4（免ROOT模式）", text(driver, R.id.tv_driver_version));
        assertEquals(View.VISIBLE, driver.findViewById(R.id.tv_driver_hint).getVisibility());
        assertEquals("已连接X9(2.4G)手柄", text(driver, R.id.txt_ok_lable));
        assertEquals(View.VISIBLE, driver.findViewById(R.id.btn_test_keymapping).getVisibility());
        assertEquals(View.GONE, driver.findViewById(R.id.btn_scan_x9).getVisibility());

        serviceSends(0x01020304, 1, 1, 1, 1, 1);
        send(new Intent("tormeren_gamepad_service_event").putExtra("action", "version_ble_event")
                .putExtra("ble_extra", "2.0.7"));
        assertEquals("V1.2.3.4（ROOT模式）", text(driver, R.id.tv_driver_version));
        assertEquals("已连接X9ET(蓝牙)手柄", text(driver, R.id.txt_ok_lable));
        assertEquals("固件版本：2.0.7", text(driver, R.id.txt_ok_devversion));
        assertEquals("大厅连接", text(driver, R.id.txt_x9e_connectmode));
    }

    @Test
    public void activatesTheDriverThroughTheService() throws Exception {
        mobile_activity_driver driver = openDriver().get();
        serviceSends(-1, -1, -1, -1, -1, -1);
        next(driver, mobile_activity_dialog_help.class);
        driver.findViewById(R.id.image_drvier_state).performClick();
        idle(0);
        assertEquals("正在检测手柄助手…", text(driver, R.id.tv_driver_state));
        Activity trampoline = follow(driver, TormerenAppActivity.class);
        List<Intent> services = shadowOf(trampoline).getAllStartedServices();
        assertEquals(FloatingWindow.class.getName(),
                services.get(services.size() - 1).getComponent().getClassName());

        // The hall's "active_driver" link activates at once, but only a driver that is not active.
        Intent link = new Intent(hall, mobile_activity_driver.class).putExtra("action", "active_driver");
        DeviceState.driver = -1;
        next(Robolectric.buildActivity(mobile_activity_driver.class, link).setup().get(), TormerenAppActivity.class);
        DeviceState.driver = 0x01000000;
        assertEquals(null, shadowOf(Robolectric.buildActivity(mobile_activity_driver.class, link).setup().get())
                .getNextStartedActivity());
    }

    @Test
    public void scansForAnX9eOverBluetoothAndOffersTheSettingsOnAnError() throws Exception {
        ActivityController<mobile_activity_driver> controller = openDriver();
        mobile_activity_driver driver = controller.get();
        serviceSends(0x01020304, -1, 1, -1, -1, -1);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        driver.findViewById(R.id.btn_scan_x9e).performClick();
        assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE",
                shadowOf(driver).getNextStartedActivity().getAction());
        shadowOf(adapter).setEnabled(true);
        controller.pause().resume();
        assertEquals("ble_scan_event", broadcasts().get(broadcasts().size() - 1).getStringExtra("action"));
        next(driver, ActivityScanBluetooth.class);

        send(new Intent("tormeren_gamepad_service_event").putExtra("action", "result_ble_event")
                .putExtra("ble_extra", 2));
        idle(500);
        answer(driver, mobile_activity_dialog.class, R.id.btn_confirm);
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(driver).getNextStartedActivity().getAction());
    }

    @Test
    public void looksForAnX9AmongTheInputDevices() throws Exception {
        mobile_activity_driver driver = openDriver().get();
        driver.findViewById(R.id.btn_scan_x9).performClick();
        // No "feizhi" pad is plugged into this machine.
        StartApp.settle();
        next(driver, mobile_activity_x9_scan_fail.class);
    }

    @Test
    public void warnsOfAnOldDriverAndShowsTheServersNotice() throws Exception {
        AppConfig.refreshOnStart = true;
        mobile_activity_driver driver = openDriver().get();
        serviceSends(0x00006500, -1, 1, -1, -1, -1);
        StartApp.settle();
        // Once a driver runs, the device is reported; the server's notice comes up (last) with a countdown.
        Intent notice = next(driver, mobile_activity_common_dialog.class);
        assertEquals("服务器通知：驱动已就绪", notice.getStringExtra("desc"));
        Intent low = next(driver, mobile_activity_common_dialog.class);
        assertEquals("手柄助手版本过低，部分功能无法使用，请更新后重新激活。", low.getStringExtra("desc"));
        assertEquals(5, notice.getIntExtra("countdown", 0));
    }

    @Test
    public void leadsIntoTheHelpPagesAndTheTests() throws Exception {
        mobile_activity_driver driver = openDriver().get();
        driver.findViewById(R.id.layout_handle_shadow).performClick();
        assertEquals("手柄助手未激活", next(driver, mobile_activity_common_dialog.class).getStringExtra("title"));
        driver.findViewById(R.id.btn_help).performClick();
        next(driver, mobile_activity_problem_help.class);
        driver.findViewById(R.id.btn_key_test).performClick();
        next(driver, mobile_activity_key_detect.class);

        serviceSends(0x01020304, 1, 1, 1, 0, 0);
        driver.findViewById(R.id.btn_test_keymapping).performClick();
        next(driver, mobile_activity_keymapping.class);
        driver.findViewById(R.id.layout_handle_state).performClick();
        mobile_activity_help_x9 help = follow(driver, mobile_activity_help_x9.class);
        help.findViewById(R.id.btn_x9e).performClick();
        assertEquals("http://www.vendor.example/video/tz/a.php?id=4",
                next(help, ActivityWebView.class).getStringExtra("path"));
        help.findViewById(R.id.btn_x9).performClick();
        assertEquals("http://www.vendor.example/video/tz/a.php?id=3",
                next(help, ActivityWebView.class).getStringExtra("path"));
        help.findViewById(R.id.layout_top).performClick();
        assertTrue(help.isFinishing());
    }
}
