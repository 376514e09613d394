package com.mobile.activity.help;

import static com.mobile.activity.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.motionelf.FloatingWindow;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelfTest;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.game.motionelf.start.StartApp;
import com.mobile.activity.mobile_activity_common_dialog;
import com.mobile.activity.mobile_activity_feedback;
import com.mobile.activity.mobile_activity_keymapping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The help pages, walked by their buttons from where the driver screen and the key-mapping test open them. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void closes(Activity page, int id) {
        page.findViewById(id).performClick();
        assertTrue(page.getClass().getSimpleName(), page.isFinishing());
    }

    /** A swipe along the scroll view's top edge, where no button takes it. */
    static void swipe(Activity page, float fromX, float toX) {
        View view = page.findViewById(R.id.layout_scrollview);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 2, 0));
    }

    static int enterId(Activity page, int id) {
        return click(page, id, mobile_activity_feedback.class).getIntExtra("enterId", 0);
    }

    static void pick(Activity page, int position) {
        ListView list = page.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void walksTheDriverHelpIntoTheActivationSteps() throws Exception {
        mobile_activity_dialog_help dialog = open(mobile_activity_dialog_help.class);
        assertEquals("http://www.vendor.example/video/tz/a.php?id=2",
                click(dialog, R.id.btn_way_root, ActivityWebView.class).getStringExtra("path"));
        mobile_activity_step1 step1 = go(dialog, R.id.btn_way_active, mobile_activity_step1.class);
        assertEquals(1, enterId(step1, R.id.btn_feedback));
        closes(step1, R.id.btn_back);

        // Steps 1, 2 and 3 lead to each other.
        step1 = open(mobile_activity_step1.class);
        mobile_activity_step2 step2 = go(step1, R.id.btn_next, mobile_activity_step2.class);
        assertTrue(step1.isFinishing());
        click(step2, R.id.btn_last, mobile_activity_step1.class);
        assertTrue(step2.isFinishing());
        mobile_activity_step3 step3 = go(open(mobile_activity_step2.class), R.id.btn_next, mobile_activity_step3.class);
        click(step3, R.id.btn_last, mobile_activity_step2.class);
        step3 = open(mobile_activity_step3.class);
        assertEquals(0, enterId(step3, R.id.btn_feedback));
        assertTrue(step3.isFinishing());
        // The last step closes the help dialog with it.
        closes(open(mobile_activity_step3.class), R.id.btn_next);
        assertTrue(dialog.isFinishing());
        closes(dialog, R.id.btn_back);
    }

    @Test
    public void pagesThroughHelpOneToFour() throws Exception {
        ActivityMotionelfTest.resetProcessState();
        mobile_activity_help1 help1 = go(open(mobile_activity_problem_help.class), R.id.btn_all, mobile_activity_help1.class);
        help1.findViewById(R.id.layout_solution).performClick();
        assertEquals(View.VISIBLE, help1.findViewById(R.id.layout_solution_content).getVisibility());
        assertEquals(1, enterId(help1, R.id.btn_feedback));
        swipe(help1, 500, 100);
        next(help1, mobile_activity_help2.class);
        mobile_activity_help2 help2 = go(help1, R.id.iv_next_hint, mobile_activity_help2.class);

        assertEquals(2, enterId(help2, R.id.btn_feedback));
        click(help2, R.id.iv_last_hint, mobile_activity_help1.class);
        swipe(help2, 100, 500);
        next(help2, mobile_activity_help1.class);
        mobile_activity_help3 help3 = go(help2, R.id.iv_next_hint, mobile_activity_help3.class);

        assertEquals(3, enterId(help3, R.id.btn_feedback));
        // Without a pad the key-mapping test is refused; with the hall's driver running and a pad
        // connected it opens.
        assertEquals("按键映射测试", click(help3, R.id.btn_way_active, mobile_activity_common_dialog.class)
                .getStringExtra("title"));
        hall();
        StartApp.runService(StartApp.trampoline);
        FloatingWindow.instance.keyMapping.put33(new byte[] {0x43, 0x01, 0x02, 0x00});
        idle(0);
        click(help3, R.id.btn_way_active, mobile_activity_keymapping.class);
        click(help3, R.id.iv_last_hint, mobile_activity_help2.class);
        mobile_activity_help4 help4 = go(help3, R.id.iv_next_hint, mobile_activity_help4.class);

        assertEquals(4, enterId(help4, R.id.btn_feedback));
        closes(go(help4, R.id.btn_solution1, mobile_activity_help4_1.class), R.id.btn_back);
        closes(go(help4, R.id.btn_solution2, mobile_activity_help4_2.class), R.id.btn_back);
        closes(go(help4, R.id.btn_solution3, mobile_activity_help4_3.class), R.id.btn_back);
        help4.findViewById(R.id.iv_next_hint).performClick();
        assertNull(Shadows.shadowOf(help4).getNextStartedActivity());
        swipe(help4, 100, 500);
        next(help4, mobile_activity_help3.class);
        closes(open(mobile_activity_help_x9_pair.class), R.id.btn_back);
    }

    @Test
    public void listsTheProblemsAndTheirAnswers() throws Exception {
        StartApp.prepare();
        mobile_activity_problem_help help = open(mobile_activity_problem_help.class);
        StartApp.settle();
        pick(help, 0);
        assertEquals("http://www.vendor.example/help/1.html", next(help, ActivityWebView.class).getStringExtra("path"));
        assertEquals("http://bbs.gamepad.example/forum.php?mod=viewthread&tid=8306",
                click(help, R.id.btn_feedback, ActivityWebView.class).getStringExtra("path"));
        assertEquals("http://bbs.gamepad.example/forum.php?mod=viewthread&tid=8454",
                click(help, R.id.btn_video, ActivityWebView.class).getStringExtra("path"));
        closes(help, R.id.btn_back);

        mobile_activity_problem_list list = open(mobile_activity_problem_list.class);
        pick(list, 0);
        assertEquals(0, enterId(follow(list, mobile_activity_help3_1.class), R.id.btn_solution));
        pick(list, 1);
        assertEquals(0, enterId(follow(list, mobile_activity_help3_2.class), R.id.btn_solution));
        pick(list, 2);
        closes(follow(list, mobile_activity_help3_3.class), R.id.btn_back);
        pick(list, 3);
        next(list, mobile_activity_feedback.class);
        closes(list, R.id.btn_back);
    }

    @Test
    public void leadsThroughTheX9ScanPages() throws Exception {
        mobile_activity_x9_scan_help_1 help1 = go(open(mobile_activity_x9_scan_fail.class), R.id.btn_solution,
                mobile_activity_x9_scan_help_1.class);
        help1.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, help1.findViewById(R.id.layout_result).getVisibility());
        mobile_activity_x9_scan_help_2 help2 = go(help1, R.id.btn_fail, mobile_activity_x9_scan_help_2.class);
        help2.findViewById(R.id.btn_fail).performClick();
        assertEquals(View.VISIBLE, help2.findViewById(R.id.layout_result_fail).getVisibility());
        help2.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, help2.findViewById(R.id.layout_result_ok).getVisibility());
        assertEquals(View.GONE, help2.findViewById(R.id.layout_result_fail).getVisibility());
        closes(help2, R.id.btn_back);
        go(open(mobile_activity_x9_scan_ok.class), R.id.btn_solution, mobile_activity_x9_scan_help_1.class);
        closes(open(mobile_activity_x9_scan_ok.class), R.id.btn_back);
    }
}
