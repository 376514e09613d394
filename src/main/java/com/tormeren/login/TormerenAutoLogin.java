/*
 * Auto-login screen. On start it loads the saved account from LoginManager. If there is one, it
 * shows the account name and starts a one-second countdown timer; if not, it asks the server for a
 * random account after one second. Server calls go through Volley with two listener pairs, and the
 * handle methods turn each JSON reply into an integer code posted to errorHandler. A
 * LoginPopupWindow serves as the loading indicator, shown when a request starts. Leaving the
 * screen must stop the countdown, which both finish and goToLogin do.
 */
package com.tormeren.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.tormeren.login.util.LoginManager;
import com.tormeren.login.util.ResourceUtil;
import com.common.util.ViewUtil;
import com.tormeren.login.widget.LoginPopupWindow;

import java.util.Timer;

import org.json.JSONObject;

public class TormerenAutoLogin extends TormerenBase {

    // widget of interesting.
    TVButton changeAccountButton = null;
    private TVTextView mobileText = null;
    private ImageView accountIcon = null;
    private View rootView = null;
    View autoLoginLayout = null;

    String username = "";
    String password = "";
    private String fzid = "";

    /**
     * Null when no countdown is running; startCountdown and stopCountdown rely on this to keep at
     * most one timer.
     */
    private Timer countdownTimer = null;
    /**
     * Starts at 2; ensureNonNegativeRetry clamps it to 0 if it ever drops below zero.
     */
    int retryCount = 2;

    public Handler handler = new AutoLoginHandler(this);

    // listener block.
    public View.OnClickListener clickListener = new AutoLoginClickListener(this);
    /**
     * Requests sent by sendAutoLoginRequest, such as the random-account request, report to this
     * pair.
     */
    Response.Listener<JSONObject> loginResponseListener = new AutoLoginResponseListener(this);
    Response.ErrorListener loginErrorListener = new AutoLoginFailListener(this);

    /**
     * Requests sent by sendRegisterRequest report to this pair, and loginWithCredentials uses that
     * path.
     */
    Response.Listener<JSONObject> registerResponseListener = new AutoLoginBindResponseListener(this);
    Response.ErrorListener registerErrorListener = new AutoLoginBindErrorListener(this);

    private void sendAutoLoginRequest(String requestUrl) {
        // A null body makes this a GET. Each call builds a new Volley request queue from the
        // application context.
        JsonObjectRequest booleanRequest = new JsonObjectRequest(requestUrl, null,
                loginResponseListener, loginErrorListener);
        Volley.newRequestQueue(this.
                getApplicationContext()).add(booleanRequest);
    }

    /**
     * Sends the login URL built by LoginManager through sendRegisterRequest, so the reply reaches
     * the register listener pair, not the login pair.
     */
    final void loginWithCredentials(String username, String password) {
        showLoading(true);
        sendRegisterRequest(LoginManager.getInstance().buildLoginUrl(username, password));
    }

    private void showLoading(boolean showLoading) {
        if (showLoading) {
            showLoadingHelper();
            // A GONE layout stays GONE. Otherwise it is hidden with INVISIBLE while loading,
            // keeping its space, and shown again afterwards.
            if (autoLoginLayout.getVisibility() != View.GONE) {
                autoLoginLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            hideLoadingHelper();
            if (autoLoginLayout.getVisibility() != View.GONE) {
                autoLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void sendRegisterRequest(String requestUrl) {

        JsonObjectRequest booleanRequest = new JsonObjectRequest(requestUrl, null,
                registerResponseListener, registerErrorListener);
        Volley.newRequestQueue(this.
                getApplicationContext()).add(booleanRequest);
    }

    private void initDisplayMetrics() {
        // Called from onCreate before setContentView, so DisplayUtil already holds the screen
        // metrics when the layout's views are inflated.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayUtil.setMetrics(dm);
    }

    final void requestRandomAccount() {
        showLoading(true);
        sendAutoLoginRequest(LoginManager.getInstance().getRandomAccountUrl());
    }

    public void bindViews() {
        // Views are found by resource name through ResourceUtil. rootView must be set before
        // initLoginHelper, and that helper must exist before any showLoading call.
        rootView = findViewById(ResourceUtil.getId(this, "layout_root"));
        autoLoginLayout = findViewById(ResourceUtil.getId(this, "layout_auto"));
        changeAccountButton = (TVButton) findViewById(ResourceUtil.getId(this, "btn_change_account"));
        changeAccountButton.setOnClickListener(clickListener);
        mobileText = (TVTextView) findViewById(ResourceUtil.getId(this, "tv_mobile"));
        accountIcon = (ImageView) findViewById(ResourceUtil.getId(this, "iv_account"));
        // initialize handle for loading stuff.
        initLoginHelper();
        // change account button gain focus and others not.
        ViewUtil.setFocus(changeAccountButton, true);

        // username and password from LoginManager.
        username = LoginManager.getInstance().getSavedAccount();
        password = LoginManager.getInstance().getSavedPassword();

        // keep the retry count non-negative.
        ensureNonNegativeRetry();

        accountIcon.setBackgroundResource(ResourceUtil.getDrawableId(this, "tormeren_mobile"));

        // An empty saved account means nothing is stored. The auto layout is hidden and
        // RequestRandomAccountRunnable is posted 1000 ms later on a Handler bound to the current
        // thread.
        if (username.equals("")) {
            // no saved account: request a random account after a short delay.
            autoLoginLayout.setVisibility(View.INVISIBLE);
            new android.os.Handler().postDelayed(
                    new RequestRandomAccountRunnable(this),
                    1000
            );
        } else {
            mobileText.setText(username);
            startCountdown();
        }
    }

    public void handleRandomIdResponse(JSONObject jsonObject) {


        try {
            // A missing key or wrong type throws, is printed and swallowed, and nothing is posted.
            // For example, {err:0, action:random_id, username:u, password:p, fzid:f} stores all
            // three values and posts 10, while {err:7} posts 7.
            int err = jsonObject.getInt("err");
            if (err == 0) {
                String action = jsonObject.getString("action");
                if (action.equals("random_id")) {
                    username = jsonObject.getString("username");
                    password = jsonObject.getString("password");
                    fzid = jsonObject.getString("fzid");

                    // Message 10 is posted only when both username and password came back
                    // non-empty.
                    if ((!username.equals("")) && (!password.equals(""))) {
                        // goon login.
                        errorHandler.sendEmptyMessage(10);
                    }
                }
            } else {
                errorHandler.sendEmptyMessage(err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCountdown() {
        if (countdownTimer == null) {
            // Uses a named timer thread. CountdownTask first runs 1 s after scheduling and then
            // every second at a fixed rate, off the main thread.
            countdownTimer = new Timer("TIMER_UPDATE_DL");
            countdownTimer.scheduleAtFixedRate(new CountdownTask(this), 1000, 1000);
        }
    }

    public void handleLoginResponse(JSONObject jsonObject) {


        try {
            // {err:0, action:user_login} posts 0, and a non-zero err is posted as its own code.
            // Any other action posts nothing.
            int err = jsonObject.getInt("err");
            if (err == 0) {
                String action = jsonObject.getString("action");
                if (action.equals("user_login")) {
                    errorHandler.sendEmptyMessage(0);
                }
            } else {
                errorHandler.sendEmptyMessage(err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stopCountdown and left us clear.
     */
    public void stopCountdown() {
        if (countdownTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and
            // startCountdown will create a fresh one.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * ensure retry count is greater than 0 or equals 0.
     */
    public void ensureNonNegativeRetry() {
        // Only negative values change; 0 and positive counts are kept.
        if (retryCount < 0) {
            retryCount = 0;
        }
    }

    /**
     * from auto-mode to login-mode
     */
    public void goToLogin() {
        // Stopped first so no further countdown runs are scheduled after the switch to
        // TormerenLogin.
        stopCountdown();

        // OK and go to login layout.
        autoLoginLayout.setVisibility(View.INVISIBLE);
        startActivity(new Intent(this, TormerenLogin.class));

        // The finish override also calls stopCountdown, which finds the timer already null and
        // does nothing more.
        finish();
    }

    public void onRequestFailed() {
        // Code 400 marks a failed request and 500, below, a server error; both go through
        // errorHandler like server err codes.
        errorHandler.sendEmptyMessage(400);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs straight after super.finish, so every exit through finish cancels the timer.
        stopCountdown();
    }

    public void onServerError() {
        errorHandler.sendEmptyMessage(500);
    }

    // for custom dialog/window.
    public LoginPopupWindow loginHelper = null;

    public void initLoginHelper() {
        // The popup receives timerHandler. Field initializers run before onCreate, so that field
        // is already non-null here even though it is declared further down.
        loginHelper = new LoginPopupWindow(this, rootView, timerHandler);
    }

    public void showLoadingHelper() {
        loginHelper.show();
    }

    public void hideLoadingHelper() {
        loginHelper.dismiss();
    }

    // handler given to the popup window.
    private Handler timerHandler = new AutoLoginTimerHandler(this);

    private Handler errorHandler = new AutoLoginErrorHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().init(this);
        initDisplayMetrics();
        setContentView(ResourceUtil.getLayoutId(this, "tormeren_auto_login"));
        bindViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never leaves this screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

// end class.
}
