package com.tormeren.login;

import static com.tormeren.login.TormerenLoginTest.type;
import static com.tormeren.login.TormerenLoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.server.AccountActions;
import com.game.motionelf.start.StartApp;
import com.tormeren.login.util.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering a mobile number, finding a password again and binding a phone, with their codes. */
@RunWith(RobolectricTestRunner.class)
public class TormerenRegisterTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepare();
        LoginManager.getInstance().setLoggedIn(false);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen that this login screen's button starts. */
    static Activity follow(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(from.isFinishing());
        return StartApp.open(next);
    }

    /** Asks for the identity code of this number and sends it with the password. */
    static void submit(Activity register, String mobile, String password) throws InterruptedException {
        type(register, R.id.et_account, mobile);
        register.findViewById(R.id.btn_get_identity_code).performClick();
        waitForToast();
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_identity_code, AccountActions.sentCode(mobile));
        type(register, R.id.et_password, password);
        register.findViewById(R.id.btn_register).performClick();
        waitForToast();
    }

    /** The login screen that the register screen went back to logs in with the account it saved. */
    static void logInAgain(Activity register) throws InterruptedException {
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(TormerenLogin.class.getName(), next.getComponent().getClassName());
        TormerenLogin login = Robolectric.buildActivity(TormerenLogin.class, next).setup().get();
        login.findViewById(R.id.layout_login_tormeren).performClick();
        login.findViewById(R.id.btn_login).performClick();
        waitForToast();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserRegisters() throws Exception {
        TormerenLogin login = Robolectric.buildActivity(TormerenLogin.class).setup().get();
        login.findViewById(R.id.layout_login_tormeren).performClick();
        Activity register = follow(login, R.id.btn_register);
        assertEquals("新用户注册", text(register, R.id.tv_logo));
        submit(register, "13900000001", "newpass");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertEquals("13900000001", LoginManager.getInstance().getSavedAccount());
        logInAgain(register);
        assertEquals("13900000001", LoginManager.getInstance().getUserName());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        TormerenLogin login = Robolectric.buildActivity(TormerenLogin.class).setup().get();
        login.findViewById(R.id.layout_login_tormeren).performClick();
        type(login, R.id.et_account, "13800000002");
        Activity register = follow(login, R.id.btn_find_password);
        assertEquals("找回密码", text(register, R.id.tv_logo));
        // The number typed on the login screen comes filled in.
        assertEquals("13800000002", text(register, R.id.et_account));
        submit(register, "13800000002", "changed2");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        logInAgain(register);
        assertEquals("player2", LoginManager.getInstance().getUserName());
    }

    @Test
    public void guestBindsAPhone() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.game.motionelf", TormerenRegister.class.getName())
                .putExtra("type", 1).putExtra("mobile", "guest1003");
        // As at the app's start (ActivityStart), which nothing on the way to this screen repeats.
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity bind = StartApp.open(intent);
        assertEquals("绑定手机", text(bind, R.id.tv_logo));
        assertEquals("guest1003", text(bind, R.id.tv_tourist));
        submit(bind, "13900000002", "bound2");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        logInAgain(bind);
        assertEquals("guest1003", LoginManager.getInstance().getUserName());
    }

    @Test
    public void takenNumberWrongCodeAndEmptyPasswordAreRefused() throws Exception {
        Activity register = StartApp.open(new Intent().setClassName("com.game.motionelf",
                TormerenRegister.class.getName()));
        type(register, R.id.et_account, "13800000001");
        register.findViewById(R.id.btn_get_identity_code).performClick();
        waitForToast();
        assertEquals("手机号码已注册", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_account, "13900000003");
        register.findViewById(R.id.btn_get_identity_code).performClick();
        waitForToast();
        type(register, R.id.et_identity_code, "1");
        type(register, R.id.et_password, "pass3");
        register.findViewById(R.id.btn_register).performClick();
        waitForToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_password, "");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
