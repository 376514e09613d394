/*
 * Runs one screen that handles three phone-number flows, chosen by the launching Intent's "type"
 * extra: registering a new account, binding a phone, or resetting a password. The mode picks the
 * layout, the title text and which LoginManager URL builder each request uses. Sending a code or
 * submitting the form shows a progress popup, then queues a Volley JSON request whose reply goes
 * to a listener object. Replies are parsed into integer codes and posted to messageHandler, which
 * reacts on the main thread.
 */
package com.tormeren.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVEditText;
import com.tormeren.common.TVTextView;
import com.tormeren.login.util.LoginManager;
import com.tormeren.login.util.ResourceUtil;
import com.common.util.ViewUtil;
import com.tormeren.login.widget.LoginPopupWindow;

import org.json.JSONObject;

public class TormerenRegister extends TormerenBase {

    TVButton identityButton = null;
    TVButton registerButton = null;
    TVEditText passwordInput = null;
    private TVTextView touristLabel = null;
    TVEditText accountInput = null;
    TVEditText identityCodeInput = null;
    private TVTextView logoLabel = null;

    private View rootView = null;

    String account = "";
    String password = "";
    String identityCode = "";
    private String pendingValue = "";
    /**
     * Set once in onCreate from the Intent extra "type", which defaults to 0 when absent.
     */
    int type = 0;//0-register 1-bind 2-find password
    public View.OnClickListener clickListener = new RegisterClickListener(this);
    private Handler messageHandler = new RegisterHandler(this);

    /**
     * Shows the progress popup before the request is queued. The reply comes back through
     * identityResponseListener or identityErrorListener, not as a return value.
     */
    void requestIdentityCode(String mobile) {
        this.setProgressVisible(true);
        if (this.type == 0) {
            this.sendIdentityRequest(LoginManager.getInstance().getRegisterCodeUrl(mobile));
        } else if (this.type == 1) {
            this.sendIdentityRequest(LoginManager.getInstance().getBindCodeUrl(mobile));
        } else if (this.type == 2) {
            this.sendIdentityRequest(LoginManager.getInstance().getResetCodeUrl(mobile));
        }

    }

    final void submitRegistration(String mobile, String password, String code) {
        this.setProgressVisible(true);
        if (this.type == 0) {
            this.sendRegisterRequest(LoginManager.getInstance().getRegisterUrl(mobile, password, code));
        } else if (this.type == 1) {
            // In bind mode the first argument is the phone number the screen was launched with
            // (Intent extra "mobile"). The mobile parameter carries the number being bound.
            this.sendRegisterRequest(LoginManager.getInstance().getBindUrl(
                    this.getIntent().getStringExtra("mobile"), mobile, password, code));
        } else if (this.type == 2) {
            this.sendRegisterRequest(LoginManager.getInstance().getResetPasswordUrl(mobile, password, code));
        }

    }

    void setProgressVisible(boolean visible) {
        if (visible) {
            this.showProgress();
        } else {
            this.hideProgress();
        }

    }

    private void sendIdentityRequest(String url) {
        // A null request body makes Volley send a GET. Each call creates a new request queue from
        // the application context, so the queue does not hold this Activity.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null, this.identityResponseListener, this.identityErrorListener);
        com.android.volley.toolbox.Volley.newRequestQueue(this.getApplicationContext()).add(request);
    }

    private void sendRegisterRequest(String url) {
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null, this.registerResponseListener, this.registerErrorListener);
        com.android.volley.toolbox.Volley.newRequestQueue(this.getApplicationContext()).add(request);
    }

    public void initViews() {
        this.rootView = this.findViewById(ResourceUtil.getId(this, "layout_root"));
        this.identityButton = (TVButton) this.findViewById(ResourceUtil.getId(this, "btn_get_identity_code"));
        this.registerButton = (TVButton) this.findViewById(ResourceUtil.getId(this, "btn_register"));
        this.identityButton.setOnClickListener(this.clickListener);
        this.registerButton.setOnClickListener(this.clickListener);
        this.accountInput = (TVEditText) this.findViewById(ResourceUtil.getId(this, "et_account"));
        this.identityCodeInput = (TVEditText) this.findViewById(ResourceUtil.getId(this, "et_identity_code"));
        this.passwordInput = (TVEditText) this.findViewById(ResourceUtil.getId(this, "et_password"));
        this.logoLabel = (TVTextView) this.findViewById(ResourceUtil.getId(this, "tv_logo"));
        // The prefill only runs when the "mobile" extra was supplied; onCreate may store null
        // here. Bind mode shows the number in a read-only label from the bind layout. The other
        // modes copy it into the editable field and move focus to the code button.
        if (this.account != null && !this.account.equals("")) {
            if (this.type == 1) {
                this.touristLabel = (TVTextView) this.findViewById(ResourceUtil.getId(this, "tv_tourist"));
                this.touristLabel.setText(this.account);
            } else {
                this.accountInput.setText(this.account);
                ViewUtil.setFocus(this.identityButton, Boolean.valueOf(true));
            }
        }

        switch (this.type) {
            case 0:
                this.logoLabel.setText("新用户注册");
                break;
            case 1:
                this.logoLabel.setText("绑定手机");
                break;
            case 2:
                this.logoLabel.setText("找回密码");
        }

        // Must run after rootView is looked up, because the popup is built around it. showProgress
        // and hideProgress dereference autoLoginView, so initViews has to finish before any
        // request is sent.
        this.createAutoLoginView();
    }

    public void handleIdentityResponse(JSONObject response) {
        try {
            // A non-zero err is posted unchanged as the message code, so err 3 becomes message 3.
            // A missing key or malformed JSON is only printed and posts nothing.
            int err = response.getInt("err");
            if (err == 0) {
                String action = response.getString("action");
                // Codes for err 0: "mobile_register_one" posts 0, then the reset check below does
                // not match and nothing more happens. "binding_id_1" posts 1,
                // "change_password_one" posts 0, and any other action posts nothing.
                if (action.equals("mobile_register_one")) {
                    this.messageHandler.sendEmptyMessage(0);
                } else if (action.equals("binding_id_1")) {
                    this.messageHandler.sendEmptyMessage(1);
                    return;
                }

                if (action.equals("change_password_one")) {
                    this.messageHandler.sendEmptyMessage(0);
                    return;
                }
            } else {
                this.messageHandler.sendEmptyMessage(err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onIdentityError() {
        // Code 400 marks a transport failure, and onRegisterError uses the same code.
        this.messageHandler.sendEmptyMessage(400);
    }

    public void handleRegisterResponse(JSONObject response) {
        try {
            int err = response.getInt("err");
            if (err == 0) {
                String action = response.getString("action");
                // The saved credentials are whatever account and password hold before the server
                // values are read. After that, username and password from the reply replace the
                // fields only if those keys exist. Otherwise the fields keep their values.
                if (action.equals("mobile_register_two")) {
                    LoginManager.getInstance().setSavedAccount(this.account);
                    LoginManager.getInstance().setSavedPassword(this.password);

                    try {
                        this.account = response.getString("username");
                    } catch (Exception ignored) {
                    }

                    try {
                        this.password = response.getString("password");
                    } catch (Exception ignored) {
                    }

                    // Registration and password reset both report success as 10, while binding
                    // reports 100.
                    this.messageHandler.sendEmptyMessage(10);
                } else if (action.equals("change_password_two")) {
                    this.messageHandler.sendEmptyMessage(10);
                    return;
                }

                if (action.equals("binding_id_2")) {
                    this.messageHandler.sendEmptyMessage(100);
                    return;
                }
            } else {
                this.messageHandler.sendEmptyMessage(err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onRegisterError() {
        this.messageHandler.sendEmptyMessage(400);
    }

    /**
     * This popup serves as the progress indicator. Its handler is separate from messageHandler.
     */
    public LoginPopupWindow autoLoginView = null;
    private Handler autoLoginHandler = new RegisterIdleHandler(this);

    public void createAutoLoginView() {
        this.autoLoginView = new LoginPopupWindow(this, this.rootView, this.autoLoginHandler);
    }

    public void showProgress() {
        this.autoLoginView.show();
    }

    public void hideProgress() {
        this.autoLoginView.dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = this.getIntent();
        // Read before setContentView, because the mode chooses between the bind layout and the
        // register layout.
        this.type = intent.getIntExtra("type", 0);
        this.account = intent.getStringExtra("mobile");
        if (this.type == 1) {
            this.setContentView(ResourceUtil.getLayoutId(this, "tormeren_bind"));
        } else {
            this.setContentView(ResourceUtil.getLayoutId(this, "tormeren_register"));
        }

        this.initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never pops to the previous screen. It always starts a fresh login screen and
            // finishes this one.
            this.startActivity(new Intent(this, TormerenLogin.class));
            this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * These fields are set when the Activity object is constructed, before onCreate. They already
     * exist by the time sendIdentityRequest or sendRegisterRequest reads them.
     */
    com.android.volley.Response.Listener<JSONObject> identityResponseListener = new RegisterJsonListener(this);
    com.android.volley.Response.ErrorListener identityErrorListener = new RegisterFailListener(this);
    com.android.volley.Response.Listener<JSONObject> registerResponseListener = new RegisterResponseListener(this);
    com.android.volley.Response.ErrorListener registerErrorListener = new RegisterErrorListener(this);
}
