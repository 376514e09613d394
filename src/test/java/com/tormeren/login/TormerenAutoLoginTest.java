package com.tormeren.login;

import static com.tormeren.login.TormerenLoginTest.waitFor;
import static com.tormeren.login.TormerenLoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;
import com.tormeren.login.util.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The auto-login screen: a guest account for a new device, else the saved account after a countdown. */
@RunWith(RobolectricTestRunner.class)
public class TormerenAutoLoginTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepare();
        LoginManager.getInstance().setLoggedIn(false);
        LoginManager.getInstance().setUid(0);
    }

    @Test
    public void newDeviceGetsAGuestAccount() throws Exception {
        TormerenAutoLogin auto = Robolectric.buildActivity(TormerenAutoLogin.class).setup().get();
        waitForToast();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auto.isFinishing());
        // The screen keeps the guest account and starts its session, which the other screens read.
        LoginManager account = LoginManager.getInstance();
        waitFor(account::isLoggedIn);
        assertTrue(account.isLoggedIn());
        assertTrue(account.getSavedAccount(), account.getSavedAccount().matches("guest\\d+"));
        assertEquals(account.getSavedAccount(), account.getUserName());
        assertEquals("guest" + account.getUid(), account.getUserName());
    }

    @Test
    public void savedAccountLogsInAfterTheCountdownOrGoesToTheLoginScreen() throws Exception {
        LoginManager account = LoginManager.getInstance();
        account.init(RuntimeEnvironment.getApplication());
        account.saveAccount("player1", "secret1");
        TormerenAutoLogin auto = Robolectric.buildActivity(TormerenAutoLogin.class).setup().get();
        assertEquals("player1", ((TextView) auto.findViewById(R.id.tv_mobile)).getText().toString());
        waitForToast();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auto.isFinishing());
        waitFor(account::isLoggedIn);
        assertEquals(1001, account.getUid());

        account.saveAccount("player1", "wrong");
        auto = Robolectric.buildActivity(TormerenAutoLogin.class).setup().get();
        waitForToast();
        assertEquals("帐号或密码错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(TormerenLogin.class.getName(),
                shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
    }
}
