package com.game.motionelf.activity.manager;

import static com.game.motionelf.activity.manager.ActivityFunctionTest.fromMenu;
import static com.game.motionelf.activity.manager.ActivityFunctionTest.lastBroadcast;
import static com.game.motionelf.activity.manager.ActivityFunctionTest.next;
import static com.game.motionelf.activity.manager.ActivityFunctionTest.openHall;
import static com.game.motionelf.activity.manager.ActivityFunctionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.motionelf.BluetoothServiceTest;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.start.StartApp;
import com.game.motionelf.video.ActivityVideoPlayerLive;
import com.mobile.activity.mobile_activity_driver;
import com.tormeren.common.TVItemContainer;
import com.tormeren.login.TormerenLogin;
import com.tormeren.login.util.LoginManager;
import com.velverex.AppSettings;
import com.velverex.DeviceState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The other screens of the hall's menu, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    final int orientationMode = AppSettings.orientationMode;
    final int driver = DeviceState.driver;

    @After
    public void tearDown() {
        AppSettings.orientationMode = orientationMode;
        DeviceState.driver = driver;
        ActivityFunctionTest.leaveHall();
    }

    static Activity open(Activity from) throws Exception {
        return StartApp.open(next(from));
    }

    /** The view showing the text, searched from root. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void deviceCardsOpenTheirPages() throws Exception {
        AppSettings.orientationMode = 1;
        ActivityMotionelf hall = openHall();
        // The key-mapping service that the hall starts, on a device with Bluetooth LE.
        BluetoothServiceTest.bluetoothOn();
        StartApp.runService(StartApp.trampoline);
        hall.handleMenuAction(1);
        ActivityController<ActivityDevice> controller = Robolectric.buildActivity(ActivityDevice.class, next(hall)).setup();
        Activity devices = controller.get();
        assertEquals("版本 V1.0.0.0", text(devices, R.id.item_1, R.id.tv_status));
        // The Bluetooth pad's card: connected once an X9E is, when the user comes back.
        assertEquals("未连接", text(devices, R.id.item_5, R.id.tv_status));
        BluetoothServiceTest.connectX9e();
        controller.pause().resume();
        assertEquals("已连接", text(devices, R.id.item_5, R.id.tv_status));
        // Once the pad goes, its card offers the scan again when it takes the focus.
        BluetoothServiceTest.disconnectX9e();
        controller.pause().resume();
        assertEquals("未连接", text(devices, R.id.item_5, R.id.tv_status));
        devices.findViewById(R.id.item_5).requestFocus();
        assertEquals(View.VISIBLE, devices.findViewById(R.id.item_5).findViewById(R.id.layout_btn).getVisibility());
        assertEquals("X9 手柄", text(devices, R.id.item_3, R.id.tv_name));
        devices.findViewById(R.id.item_3).performClick();
        Intent video = next(hall);
        assertEquals(ActivityVideoPlayerLive.class.getName(), video.getComponent().getClassName());
        assertEquals("http://videos.example/x9_show.mp4", video.getStringExtra("path"));

        devices.findViewById(R.id.item_2).performClick();
        Activity kongkong = open(hall);
        assertTrue(kongkong instanceof ActivityKongkong);
        kongkong.findViewById(R.id.layout_root).performClick();
        assertTrue(kongkong.isFinishing());

    }

    @Test
    public void serviceButtonsOpenTheStatementTheVideosAndTheHelpImages() throws Exception {
        Activity service = fromMenu(openHall(), 8);
        service.findViewById(R.id.TVButton01).performClick();
        Activity x9 = open(service);
        assertEquals(3, ((ViewPager) x9.findViewById(R.id.viewPager)).getAdapter().getCount());
        service.findViewById(R.id.TVButton03).performClick();
        Activity m3 = open(service);
        assertEquals(2, ((ViewPager) m3.findViewById(R.id.viewPager)).getAdapter().getCount());

        service.findViewById(R.id.tutorial_button_tv).performClick();
        assertEquals("http://videos.example/gamehall_box_help.mp4", next(service).getStringExtra("path"));

        service.findViewById(R.id.service_button).performClick();
        Activity statement = open(service);
        statement.findViewById(R.id.layout_root).performClick();
        assertTrue(statement.isFinishing());
    }

    @Test
    public void userPageLogsInFirstThenShowsTheAccount() throws Exception {
        ActivityMotionelf hall = openHall();
        LoginManager.getInstance().setLoggedIn(false);
        AppConfig.messageCount = 2;
        Activity user = fromMenu(hall, 3);
        Intent loginIntent = next(user);
        Activity login = StartApp.open(loginIntent);
        assertTrue(login instanceof TormerenLogin);
        ((EditText) login.findViewById(R.id.et_account)).setText("player1");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        StartApp.settle();
        shadowOf(user).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        assertEquals("用户名：player1", text(user, R.id.tv_username));
        assertEquals("2", text(user, R.id.tv_msg_count));
        assertEquals("uid", lastBroadcast().getStringExtra("action"));
        assertEquals(1001L, lastBroadcast().getLongExtra("extra", 0));

        user.findViewById(R.id.btn_short_msg).performClick();
        assertEquals("http://bbs.vendor.example/home.php?mod=space&do=pm", next(user).getStringExtra("path"));
        assertEquals(View.GONE, user.findViewById(R.id.tv_msg_count).getVisibility());
    }

    @Test
    public void shopTilesOpenTheirPageInTheBrowserOrElseInTheWebScreen() throws Exception {
        ActivityMotionelf hall = openHall();
        View tile = find(hall.getWindow().getDecorView(), "购买手柄");
        while (!(tile instanceof TVItemContainer)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Activity shop = open(hall);
        assertTrue(shop instanceof ActivityBuyHandle);
        shop.findViewById(R.id.item_2).performClick();
        Intent browser = next(shop);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://detail.tmall.com/item.htm?id=524157858679", browser.getDataString());

        // With no browser on the device, the app's own web screen shows the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shop.findViewById(R.id.item_4).performClick();
        ActivityWebView web = (ActivityWebView) open(shop);
        assertEquals("https://detail.tmall.com/item.htm?id=37034287027",
                shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
        assertEquals(0, shadowOf(web).getResultIntent().getIntExtra("result", -1));
    }

    @Test
    public void driverMaskOpensTheDriverPageOnTheFirstTouch() throws Exception {
        AppSettings.orientationMode = 2;
        ActivityMotionelf hall = openHall();
        hall.openMaskDriverDetect();
        Activity mask = open(hall);
        long now = SystemClock.uptimeMillis();
        mask.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(mask.isFinishing());
        assertEquals(mobile_activity_driver.class.getName(), next(hall).getComponent().getClassName());
    }

    @Test
    public void bleScanCountsDownAndBackCancelsIt() throws Exception {
        Activity scan = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ActivityScanBluetooth.class));
        assertEquals("40", text(scan, R.id.txtCountDown));
        StartApp.settle();
        assertTrue(Integer.parseInt(text(scan, R.id.txtCountDown)) < 40);
        scan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(scan.isFinishing());
        assertEquals(1, shadowOf(scan).getResultIntent().getIntExtra("result", 0));
    }

    @Test
    public void startImageShowsTheServersPictureAndClosesOnATap() throws Exception {
        StartApp.prepare();
        ArrayList<String> list = new ArrayList<String>();
        list.add("http://www.vendor.example/hall/icon/540.png");
        Activity remote = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ActivityLoadImageRemote.class)
                .putExtra("list", list).putExtra("period", 0));
        StartApp.settle();
        assertNotNull(((ImageView) remote.findViewById(R.id.iv_start_img)).getDrawable());
        assertEquals(View.VISIBLE, remote.findViewById(R.id.txt_hint).getVisibility());
        remote.findViewById(R.id.iv_bg_img).performClick();
        assertTrue(remote.isFinishing());
    }
}
