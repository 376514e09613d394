package com.mobile.activity;

import static com.mobile.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.game.motionelf.R;
import com.velverex.DeviceState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The key-mapping test as the driver opens it, fed by the service's "keymapping_test_event" broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class KeymappingTest {

    static final String A = "开始检测手柄A键\n请按A键";
    static final String MOTION = "仅长按LB键 3秒进行体感检测";
    static final String DONE = "自动检测结束\n现在可以自由检测了";

    mobile_activity_keymapping km;

    @Before
    public void open() throws Exception {
        hall();
        DeviceState.x9Type = DeviceState.x9ConnectType = DeviceState.x9ConnectMode = 1;
        DeviceState.otgMode = 0;
        km = Robolectric.buildActivity(mobile_activity_keymapping.class).setup().get();
        idle(2000);
        assertEquals(A, hint());
    }

    String hint() {
        return text(km, R.id.txt_test_hint);
    }

    /** FloatingWindow.broadcastKeyEvent and sendBleFrame. */
    static void service(String action, int extra) {
        send(new Intent("keymapping_test_event").putExtra("action", action).putExtra("extra", extra).putExtra("extra1", 1L));
    }

    void touch(int id, int action, float x) {
        km.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
        idle(0);
    }

    /** The pad's key arrives, and its mapped touch lands on this button. */
    void press(int key, int button) {
        service("km_key_event", key);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        touch(button, MotionEvent.ACTION_UP, 10);
    }

    /** A and B pass, the sticks are counted down, and the motion test asks for LB held. */
    void passKeys() {
        press(4, R.id.btn_a);
        assertEquals("开始检测手柄B键\n请按B键", hint());
        press(5, R.id.btn_b);
        km.findViewById(R.id.btn_start).performClick();
        idle(7500);
        assertEquals(MOTION, hint());
        assertEquals("km_enable_ble_frame", lastBroadcast().getStringExtra("action"));
        touch(R.id.btn_lb, MotionEvent.ACTION_DOWN, 10);
    }

    /** LB held through the countdown; the screen times the hold by the wall clock too. */
    void hold(int... intervals) throws InterruptedException {
        for (int interval : intervals) {
            service("km_ble_frame", interval);
        }
        Thread.sleep(3000);
        idle(4500);
    }

    mobile_activity_common_dialog answer(int button) throws Exception {
        return (mobile_activity_common_dialog) Screens.answer(km, mobile_activity_common_dialog.class, button);
    }

    String desc(int button) throws Exception {
        return answer(button).getIntent().getStringExtra("desc");
    }

    @Test
    public void passesOnTheRightKeysAndAFastEnoughPad() throws Exception {
        passKeys();
        idle(1000);
        touch(R.id.btn_lb, MotionEvent.ACTION_UP, 10);
        assertEquals("体感检测时间不足3秒，请重试！", hint());
        idle(1000);
        assertEquals(MOTION, hint());
        touch(R.id.btn_lb, MotionEvent.ACTION_DOWN, 10);
        // The first interval is dropped: 100, 95 and 88 average 94, over 90.
        hold(10, 100, 95, 88);
        assertEquals(DONE, hint());
    }

    @Test
    public void reportsASlowPadWithItsDialog() throws Exception {
        passKeys();
        hold(100, 80, 90);
        assertEquals("体感检测异常\n平均帧率:85(<90)", hint());
        answer(R.id.btn_cancel);
        assertEquals(DONE, hint());
    }

    @Test
    public void failsWithItsDialogOnAWrongKey() throws Exception {
        // A finger on the screen's A is not the pad's A.
        touch(R.id.btn_a, MotionEvent.ACTION_DOWN, 10);
        touch(R.id.btn_a, MotionEvent.ACTION_UP, 10);
        idle(10000);
        assertEquals(km.getString(R.string.str_key_detect_no_key_a), desc(R.id.btn_confirm));
        idle(1000);
        assertEquals(A, hint());

        // The pad's B: the user did press, so an X9 on 2.4G is checked for OTG, which is turned on.
        DeviceState.x9Type = 0;
        press(5, R.id.btn_b);
        idle(10000);
        answer(R.id.btn_cancel);
        assertEquals(km.getString(R.string.str_key_detect_x9_err), desc(R.id.btn_confirm));
        assertEquals("set_otg_mode", lastBroadcast().getStringExtra("action"));
        assertEquals(km.getString(R.string.str_key_detect_x9_otg_retry), desc(R.id.btn_ok));
        assertTrue(km.isFinishing());
    }

    @Test
    public void turnsTheMappingAndRetriesWhenTheTouchMissesTheButton() throws Exception {
        for (int fix = 1; fix <= 5; fix++) {
            service("km_key_event", 4);
            km.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
            idle(1000);
            if (fix < 5) {
                assertEquals("set_rotation_event", lastBroadcast().getStringExtra("action"));
                assertEquals(fix, lastBroadcast().getIntExtra("extra", 0));
                assertEquals("按键位置测试异常\n准备尝试校正方案【" + fix + "】后重新测试", hint());
                idle(1000);
                assertEquals(A, hint());
            }
        }
        assertEquals(km.getString(R.string.str_key_detect_direction_err), desc(R.id.btn_confirm));
        next(km, mobile_activity_feedback.class);
    }

    @Test
    public void offersToResetTheSticksWhenTheTouchSlidesOffA() throws Exception {
        service("km_key_event", 4);
        touch(R.id.btn_a, MotionEvent.ACTION_DOWN, 10);
        touch(R.id.btn_a, MotionEvent.ACTION_MOVE, 30);
        touch(R.id.btn_a, MotionEvent.ACTION_UP, 30);
        assertEquals(km.getString(R.string.str_js_detect_err), desc(R.id.btn_cancel));
        View image = answer(R.id.btn_ok).findViewById(R.id.iv_desc);
        assertEquals(R.drawable.mobile_help_18, shadowOf(image.getBackground()).getCreatedFromResId());
        idle(1000);
        assertEquals(A, hint());
    }
}
