package com.mobile.activity;

import static com.mobile.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.game.motionelf.R;
import com.game.motionelf.server.FeedbackActions;
import com.game.motionelf.start.StartApp;
import com.mobile.activity.help.mobile_activity_help2;
import com.mobile.activity.help.mobile_activity_help3_1;
import com.tormeren.login.TormerenLogin;
import com.tormeren.login.util.LoginManager;
import com.velverex.DeviceState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback as the help pages open it, posted to the forum's web API. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    LoginManager account = LoginManager.getInstance();

    @Before
    public void open() throws Exception {
        hall();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        account.init(RuntimeEnvironment.getApplication());
        account.setLoggedIn(false);
        account.setUid(0);
        DeviceState.driver = 0x01020304;
    }

    /** The saved account, logged in again as the app does at its start. */
    void logIn() throws Exception {
        account.saveAccount("player1", "secret1");
        account.start();
        StartApp.settle();
    }

    mobile_activity_feedback fromHelp3_1() throws Exception {
        Activity help = Robolectric.buildActivity(mobile_activity_help3_1.class).setup().get();
        help.findViewById(R.id.btn_solution).performClick();
        return follow(help, mobile_activity_feedback.class);
    }

    /** Types the message, posts it and picks the X9E in the pad dialog. */
    static void post(mobile_activity_feedback feedback, String message) throws Exception {
        ((EditText) feedback.findViewById(R.id.et_content)).setText(message);
        feedback.findViewById(R.id.btn_post).performClick();
        Intent pick = next(feedback, mobile_activity_dialog_x9_selection.class);
        Activity dialog = StartApp.open(pick);
        assertFalse(dialog.findViewById(R.id.btn_ok).isEnabled());
        ListView list = dialog.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(feedback).receiveResult(pick, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        StartApp.settle();
    }

    static JSONObject lastPost() throws Exception {
        return FeedbackActions.posts().getJSONObject(FeedbackActions.posts().length() - 1);
    }

    @Test
    public void postsWithTheAccountAndSaysThanks() throws Exception {
        logIn();
        Activity help = Robolectric.buildActivity(mobile_activity_help2.class).setup().get();
        help.findViewById(R.id.btn_feedback).performClick();
        mobile_activity_feedback feedback = follow(help, mobile_activity_feedback.class);
        idle(500);
        post(feedback, "连上后没有反应");
        assertEquals("player1", lastPost().getString("username"));
        String message = lastPost().getString("message");
        assertTrue(message, message.startsWith("发生场景：手柄连接不上\r\n反馈信息：连上后没有反应\r\n"));
        assertTrue(message, message.contains("手柄型号：X9E(蓝牙)\r\n") && message.contains("驱动版本：V1.2.3.4\r\n"));
        assertEquals("反馈成功", text(answer(feedback, mobile_activity_common_dialog.class, R.id.btn_ok), R.id.tv_title));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void postsWithoutAForumUserByTheDevice() throws Exception {
        // No screen leads here yet: a session with no forum user (uid 0).
        account.setLoggedIn(true);
        post(fromHelp3_1(), "红点偏了");
        assertEquals("a1b2c3d4", lastPost().getString("imei"));
        assertTrue(lastPost().getString("message").startsWith("发生场景：未指定\r\n反馈信息：红点偏了\r\n"));
        // The forum made a user for the device, which is kept.
        assertEquals(lastPost().getLong("uid"), account.getUid());
    }

    @Test
    public void asksForAnAccountAndRefusesAnEmptyMessageOrAWrongPassword() throws Exception {
        mobile_activity_feedback feedback = fromHelp3_1();
        feedback.findViewById(R.id.btn_post).performClick();
        next(feedback, TormerenLogin.class);

        logIn();
        int posts = FeedbackActions.posts().length();
        post(feedback, "");
        assertEquals("请先填写反馈内容", ShadowToast.getTextOfLatestToast());
        account.setSavedPassword("changed");
        post(feedback, "按键失灵");
        assertEquals("反馈提交失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.btn_post).getVisibility());
        assertEquals(posts, FeedbackActions.posts().length());
    }
}
