package com.mobile.activity;

import static com.mobile.activity.Screens.answer;
import static com.mobile.activity.Screens.idle;
import static com.mobile.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The key-mapping test as the driver screen opens it, fed by the service's "keymapping_test_event"
 * broadcasts (FloatingWindow.broadcastKeyEvent and sendBleFrame).
 */
@RunWith(RobolectricTestRunner.class)
public class KeymappingTest {

    mobile_activity_keymapping km;

    @Before
    public void open() throws Exception {
        Screens.hall();
        DeviceState.x9Type = 1;
        DeviceState.x9ConnectType = 1;
        DeviceState.x9ConnectMode = 1;
        DeviceState.otgMode = 0;
        km = Robolectric.buildActivity(mobile_activity_keymapping.class).setup().get();
        idle(2000);
        assertEquals("开始检测手柄A键\n请按A键", hint());
    }

    String hint() {
        return text(km, R.id.txt_test_hint);
    }

    static void service(String action, Number extra) {
        Intent intent = new Intent("keymapping_test_event").putExtra("action", action);
        RuntimeEnvironment.getApplication().sendBroadcast(action.equals("km_key_event")
                ? intent.putExtra("extra", extra.intValue()).putExtra("extra1", 1L)
                : intent.putExtra("extra", extra.intValue()));
        idle(0);
    }

    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        idle(0);
    }

    /** The pad's key arrives and the user touches the button it is mapped onto. */
    void press(int key, int button) {
        service("km_key_event", key);
        touch(km.findViewById(button), MotionEvent.ACTION_DOWN);
        touch(km.findViewById(button), MotionEvent.ACTION_UP);
    }

    /** A and B pass, the sticks are counted down, and the motion test asks for LB. */
    void reachMotionTest() {
        press(4, R.id.btn_a);
        assertEquals("开始检测手柄B键\n请按B键", hint());
        press(5, R.id.btn_b);
        km.findViewById(R.id.btn_start).performClick();
        idle(7500);
        assertEquals("仅长按LB键 3秒进行体感检测", hint());
    }

    /** LB held through the countdown; the screen times the hold by the wall clock too. */
    void hold() throws InterruptedException {
        Thread.sleep(3000);
        idle(4500);
    }

    static Intent lastBroadcast() {
        List<Intent> sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void passesOnTheRightKeysAndAFastEnoughPad() throws Exception {
        reachMotionTest();
        assertEquals("km_enable_ble_frame", lastBroadcast().getStringExtra("action"));
        View lb = km.findViewById(R.id.btn_lb);
        // Let go too early: the sample is dropped and asked for again.
        touch(lb, MotionEvent.ACTION_DOWN);
        idle(1000);
        touch(lb, MotionEvent.ACTION_UP);
        assertEquals("体感检测时间不足3秒，请重试！", hint());
        idle(1000);
        assertEquals("仅长按LB键 3秒进行体感检测", hint());
        touch(lb, MotionEvent.ACTION_DOWN);
        for (int interval : new int[] {10, 100, 95, 88}) {
            service("km_ble_frame", interval);
        }
        hold();
        assertEquals("自动检测结束\n现在可以自由检测了", hint());
    }

    @Test
    public void reportsASlowPadWithItsDialog() throws Exception {
        reachMotionTest();
        touch(km.findViewById(R.id.btn_lb), MotionEvent.ACTION_DOWN);
        for (int interval : new int[] {100, 80, 90}) {
            service("km_ble_frame", interval);
        }
        hold();
        assertEquals("体感检测异常\n平均帧率:85(<90)", hint());
        // "No" ends the test.
        answer(km, mobile_activity_common_dialog.class, R.id.btn_cancel);
        assertEquals("自动检测结束\n现在可以自由检测了", hint());
    }

    @Test
    public void failsWithItsDialogOnAWrongKeyAndRetries() throws Exception {
        // A finger on the screen's A is not the pad's A.
        touch(km.findViewById(R.id.btn_a), MotionEvent.ACTION_DOWN);
        touch(km.findViewById(R.id.btn_a), MotionEvent.ACTION_UP);
        idle(10000);
        assertEquals(km.getString(R.string.str_key_detect_no_key_a),
                answerFrom(R.id.btn_confirm).getIntent().getStringExtra("desc"));
        idle(1000);
        assertEquals("开始检测手柄A键\n请按A键", hint());

        // The pad's B (its key, and its touch on B): the user has pressed, but no A came; an X9 on
        // 2.4G may need OTG, which the test turns on.
        DeviceState.x9Type = 0;
        press(5, R.id.btn_b);
        idle(10000);
        answerFrom(R.id.btn_cancel);
        assertEquals(km.getString(R.string.str_key_detect_x9_err),
                answerFrom(R.id.btn_confirm).getIntent().getStringExtra("desc"));
        assertEquals("set_otg_mode", lastBroadcast().getStringExtra("action"));
        assertEquals(km.getString(R.string.str_key_detect_x9_otg_retry),
                answerFrom(R.id.btn_ok).getIntent().getStringExtra("desc"));
        assertTrue(km.isFinishing());
    }

    mobile_activity_common_dialog answerFrom(int button) throws Exception {
        return (mobile_activity_common_dialog) answer(km, mobile_activity_common_dialog.class, button);
    }

    @Test
    public void turnsTheScreenAndRetriesWhenTheTouchMissesTheButton() throws Exception {
        for (int fix = 1; fix <= 4; fix++) {
            service("km_key_event", 4);
            km.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
            idle(1000);
            assertEquals("set_rotation_event", lastBroadcast().getStringExtra("action"));
            assertEquals(fix, lastBroadcast().getIntExtra("extra", 0));
            assertEquals("按键位置测试异常\n准备尝试校正方案【" + fix + "】后重新测试", hint());
            idle(1000);
            assertEquals("开始检测手柄A键\n请按A键", hint());
        }
        service("km_key_event", 4);
        km.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
        idle(1000);
        assertEquals(km.getString(R.string.str_key_detect_direction_err),
                answerFrom(R.id.btn_confirm).getIntent().getStringExtra("desc"));
        Screens.next(km, mobile_activity_feedback.class);
    }
}
