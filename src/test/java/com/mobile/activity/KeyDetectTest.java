package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.game.motionelf.R;
import com.tormeren.common.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pad's key test, as the driver's key test button opens it. */
@RunWith(RobolectricTestRunner.class)
public class KeyDetectTest {

    mobile_activity_key_detect screen;

    int background(int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    void key(int action, int code) {
        screen.dispatchKeyEvent(new KeyEvent(action, code));
    }

    @Test
    public void lightsTheKeyHeldAndMovesTheSticks() throws Exception {
        Screens.hall();
        screen = Robolectric.buildActivity(mobile_activity_key_detect.class).setup().get();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        assertEquals(R.drawable.shape_rectangle_white_noradius, background(R.id.iv_a));
        Screens.idle(1000);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2);
        assertEquals(R.drawable.shape_rectangle_green_noradius, background(R.id.iv_a));
        assertEquals(R.drawable.shape_rectangle_green_noradius, background(R.id.iv_lt));
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A);
        assertEquals(R.drawable.shape_rectangle_white_noradius, background(R.id.iv_a));

        // Each axis stops at full travel, 132 units on the screen's scale.
        PointerCoords axes = new PointerCoords();
        axes.setAxisValue(MotionEvent.AXIS_X, 2f);
        axes.setAxisValue(MotionEvent.AXIS_RZ, -0.5f);
        screen.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
                new PointerProperties[] {new PointerProperties()}, new PointerCoords[] {axes}, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_JOYSTICK, 0));
        assertEquals(132 * DisplayUtil.scale, screen.findViewById(R.id.iv_lj).getX(), 0.01);
        assertEquals(-66 * DisplayUtil.scale, screen.findViewById(R.id.iv_rj).getY(), 0.01);
        assertEquals(0, screen.findViewById(R.id.iv_rj).getX(), 0.01);
    }
}
