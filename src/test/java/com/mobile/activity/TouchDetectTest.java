package com.mobile.activity;

import static org.junit.Assert.assertEquals;

import com.android.motionelf.TormerenAppActivity;
import com.game.motionelf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The touch screen test; no screen of the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class TouchDetectTest {

    @Test
    public void startsTheServiceInTouchTestMode() throws Exception {
        Screens.hall();
        mobile_activity_touch_detect screen = Robolectric.buildActivity(mobile_activity_touch_detect.class).setup().get();
        assertEquals("手机触屏测试", screen.getActionBar().getTitle());
        screen.findViewById(R.id.btn_test).performClick();
        assertEquals("Touch", Screens.next(screen, TormerenAppActivity.class).getStringExtra("TestMode"));
    }
}
