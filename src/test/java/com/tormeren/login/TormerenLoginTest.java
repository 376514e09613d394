package com.tormeren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;
import com.tormeren.login.util.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The account login screen: account and password, QQ, and the way to the find-password screen. */
@RunWith(RobolectricTestRunner.class)
public class TormerenLoginTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepare();
        // The account and the QQ client live as long as the app's process: start each test logged out.
        LoginManager.getInstance().setLoggedIn(false);
        TormerenLogin.qqAuthClient = null;
    }

    /** Idles the main looper (where the server's answers come back) until done, at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    static void waitForToast() throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The account form of a new login screen, filled in and sent; waits for the app's toast. */
    static TormerenLogin logIn(String account, String password) throws InterruptedException {
        TormerenLogin login = Robolectric.buildActivity(TormerenLogin.class).setup().get();
        login.findViewById(R.id.layout_login_tormeren).performClick();
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitForToast();
        return login;
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        TormerenLogin login = logIn("player1", "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(0, result.getIntExtra("result", -1));
        assertEquals("player1", result.getStringExtra("name"));
        LoginManager account = LoginManager.getInstance();
        assertTrue(account.isLoggedIn());
        assertEquals(1001, account.getUid());
        assertEquals("player1", account.getSavedAccount());
        // The mobile number logs in the same account.
        logIn("13800000001", "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        TormerenLogin login = logIn("player1", "secret2");
        assertEquals("帐号或密码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        login = logIn("player1", "");
        assertEquals("帐号或密码为空，请填写完整再试！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqLoginRegistersAndLogsInItsAccount() throws Exception {
        TormerenLogin login = Robolectric.buildActivity(TormerenLogin.class).setup().get();
        login.findViewById(R.id.layout_login_qq).performClick();
        waitForToast();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        LoginManager account = LoginManager.getInstance();
        assertTrue(account.isLoggedIn());
        String nickname = "QQ" + TormerenLogin.qqAuthClient.getOpenId().substring(0, 6);
        assertEquals(nickname, account.getUserName());
        assertEquals(nickname + "@bbs.vendor.example", account.getSavedAccount());
        long uid = account.getUid();
        assertTrue(uid > 1002);

        // The next QQ login finds the same account again.
        account.setLoggedIn(false);
        login = Robolectric.buildActivity(TormerenLogin.class).setup().get();
        login.findViewById(R.id.btn_qq_login).performClick();
        waitForToast();
        assertTrue(login.isFinishing());
        assertEquals(uid, account.getUid());
    }

    @Test
    public void backAndCloseCancelTheLogin() {
        TormerenLogin login = Robolectric.buildActivity(TormerenLogin.class).setup().get();
        login.findViewById(R.id.layout_login_tormeren).performClick();
        back(login);
        // Back from the form shows the choice of login again.
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_loginmode).getVisibility());
        back(login);
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("result", -1));

        login = Robolectric.buildActivity(TormerenLogin.class).setup().get();
        login.findViewById(R.id.btn_close).performClick();
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("result", -1));
    }
}
