/*
 * Login screen with two routes: an account/password form and QQ sign-in through the Tencent SDK.
 * The user switches between a mode-choice layout and the account form. It prefills saved
 * credentials, sends logins through LoginManager or Volley, and turns server JSON replies into
 * integer messages on handler, with a LoginPopupWindow as the loading indicator. The QQ client is
 * a static shared across instances, created in onCreate and fed the SDK's activity results. Back
 * steps from the form to the mode layout, and from the mode layout it finishes with a result
 * intent.
 */
package com.tormeren.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVEditText;
import com.tormeren.common.TVRelativeLayout;
import com.tormeren.login.util.LoginManager;
import com.tormeren.login.util.ResourceUtil;
import com.common.util.ViewUtil;
import com.tormeren.login.widget.LoginPopupWindow;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class TormerenLogin extends TormerenBase {

    // for qq login auth.
    public static Tencent qqAuthClient;
    private UserInfo userInfo;

    // widget of interesting.
    TVButton findPasswordButton = null;
    TVButton registerButton = null;
    TVButton loginButton = null;
    TVButton qqLoginButton = null;
    TVButton closeButton = null;
    TVRelativeLayout qqLoginLayout = null;
    TVRelativeLayout tormerenLoginLayout = null;
    TVEditText passwordEdit = null;
    TVEditText accountEdit = null;

    /**
     * Credentials returned in the intent by setResultCode(0). They are read from LoginManager at
     * start and replaced after a registration.
     */
    String savedAccount = "";
    String savedPassword = "";

    private String statusText = "";
    private View loginModeLayout = null;
    private View tormerenLayout = null;
    private View rootView = null;

    // listener block.
    public View.OnClickListener clickListener = new LoginClickListener(this);

    Response.Listener<JSONObject> loginResponseListener = new LoginJsonListener(this);
    Response.ErrorListener loginErrorListener = new LoginFailListener(this);

    /**
     * Receives the integer codes from LoginManager.login and from the handle methods below.
     */
    Handler handler = new LoginHandler(this);

    public LoginPopupWindow loginHelper = null;

    /**
     * In this class it is only handed to LoginPopupWindow.
     */
    private Handler errorHandler = new LoginIdleHandler(this);

    Handler qqHandler = new QqUserInfoHandler(this);

    final void loginWithAccount(final String account, final String password) {
        // Shows the popup, then lets LoginManager send the login and report back to handler.
        showLoading(true);
        LoginManager.getInstance().login(
                account, password,
                handler
        );
    }

    /**
     * true calls showTormerenLogin, which only shows the popup; false dismisses it.
     */
    void showLoading(boolean showLoading) {
        if (showLoading) {
            showTormerenLogin();
        } else {
            showLoginMode();
        }
    }

    final void startQqLogin() {
        // Does nothing without a client or a valid session. Otherwise it fetches the QQ user
        // profile with the stored token and passes the result to QqLoginCallback.
        if (qqAuthClient != null && qqAuthClient.isSessionValid()) {

            QqLoginCallback qqLoginCallback = new QqLoginCallback(this);
            userInfo = new UserInfo(
                    TormerenLogin.this
                    , qqAuthClient.getQQToken());
            userInfo.getUserInfo(qqLoginCallback);
        }
    }

    public void initViews() {
        rootView = findViewById(ResourceUtil.getId(this, "layout_root"));
        loginModeLayout = findViewById(ResourceUtil.getId(this, "layout_loginmode"));
        tormerenLayout = findViewById(ResourceUtil.getId(this, "layout_tormeren"));
        closeButton = (TVButton) findViewById(ResourceUtil.getId(this, "btn_close"));
        qqLoginLayout = (TVRelativeLayout) findViewById(ResourceUtil.getId(this, "layout_login_qq"));
        tormerenLoginLayout = (TVRelativeLayout) findViewById(ResourceUtil.getId(this, "layout_login_tormeren"));

        findPasswordButton = (TVButton) findViewById(ResourceUtil.getId(this, "btn_find_password"));
        registerButton = (TVButton) findViewById(ResourceUtil.getId(this, "btn_register"));
        loginButton = (TVButton) findViewById(ResourceUtil.getId(this, "btn_login"));
        qqLoginButton = (TVButton) findViewById(ResourceUtil.getId(this, "btn_qq_login"));

        // One clickListener serves every button and both mode layouts.
        findPasswordButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        qqLoginLayout.setOnClickListener(clickListener);
        tormerenLoginLayout.setOnClickListener(clickListener);

        accountEdit = (TVEditText) findViewById(ResourceUtil.getId(this, "et_account"));
        passwordEdit = (TVEditText) findViewById(ResourceUtil.getId(this, "et_password"));
        // for auto-load saved username and/or password;
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

        savedAccount = LoginManager.getInstance().getSavedAccount();
        savedPassword = LoginManager.getInstance().getSavedPassword();

        // Prefills only when both the account and the password are saved, and masks the password
        // text.
        if ((!savedAccount.equals(""))
                && (!savedPassword.equals(""))
                ) {
            accountEdit.setText(savedAccount);
            passwordEdit.setText(savedPassword);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  //设置字符隐藏
        } else {
            if (savedAccount.equals("")) {
            }
        }

        // handle for loading stuff.
        initLoginHelper();
    }

    public void setResultCode(int resultCode) {
        Intent intent = new Intent();
        // Only 0 reports success, with the saved name and password; 1 and any other code give
        // result 1. The activity result is RESULT_OK either way, so callers must read the result
        // extra. For example, setResultCode(2) sends result 1 only.
        switch (resultCode) {
            case 1:
                intent.putExtra("result", 1);
                break;
            case 0:
                intent.putExtra("name", savedAccount);
                intent.putExtra("pwd", savedPassword);
                intent.putExtra("result", 0);
                break;
            default:
                intent.putExtra("result", 1);
                break;
        }
        setResult(RESULT_OK, intent);
    }

    public void handleRegisterResponse(String response) {


        try {
            // Unlike handleLoginJson, every failure here, whether a non-zero err or a parse error,
            // posts 3. A success with any other action posts nothing.
            JSONObject jsonObject = new JSONObject(response);
            int err = jsonObject.getInt("err");
            if (err == 0) {
                String action = jsonObject.getString("action");

                if (action.equals("open_register")) {
                    // 之后更新用户信息...
                    savedAccount = jsonObject.getString("email");
                    // The stored password is a fixed string, not the one the user entered.
                    savedPassword = "<default-password>";

                    // save the new account info.
                    LoginManager manager = LoginManager.getInstance();
                    manager.setUid(jsonObject.getLong("uid"));
                    manager.setUsername(jsonObject.getString("username"));
                    manager.setAvatar(jsonObject.getString("avatar"));
                    manager.setSavedAccount(savedAccount); // save account
                    manager.setSavedPassword(savedPassword); // save account password
                    manager.setLoggedIn(true); // user logged-in

                    handler.sendEmptyMessage(0);
                }
            } else {
                handler.sendEmptyMessage(3); // 3: register failed
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(3); // 3: register failed
        }
    }

    public void registerAccount(String account, String password, String captcha) {
        showLoading(true);
        // POST to the open_register action. QqLoginRequest is built with account, password and
        // captcha, and replies go to LoginResponseListener and LoginErrorListener.
        String requestUrl = "https://bbs.vendor.example/api.php?action=open_register";
        QqLoginRequest booleanRequest = new QqLoginRequest(
                this,
                Request.Method.POST, requestUrl,
                new LoginResponseListener(this),
                new LoginErrorListener(this),
                account, password, captcha
        );
        Volley.newRequestQueue(this.
                getApplicationContext()).add(booleanRequest);
    }

    public void handleLoginJson(JSONObject jsonObject) {


        try {
            // {err:0, action:user_login} posts 100, and a non-zero err is posted as is; for
            // example, err 2 posts 2. Parse errors are only printed.
            int err = jsonObject.getInt("err");
            if (err == 0) {
                String action = jsonObject.getString("action");

                if (action.equals("user_login")) {
                    // 之后更新用户信息...
                    handler.sendEmptyMessage(100);
                }
            } else {
                handler.sendEmptyMessage(err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNetworkError() {
        // Network failures share code 500.
        handler.sendEmptyMessage(500); // network error
    }

    public void handleQqLoginResponse(JSONObject values) {

        try {
            // A missing key throws and is ignored, leaving the client's token unchanged. All three
            // values must be non-empty to be stored.
            String accessToken = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            String openId = values.getString("openid");
            if (!TextUtils.isEmpty(accessToken)
                    && !TextUtils.isEmpty(expires_in)
                    && !TextUtils.isEmpty(openId)) {
                qqAuthClient.setAccessToken(accessToken, expires_in);
                qqAuthClient.setOpenId(openId);
            }
        } catch (Exception e) {
            // pass.
        }
    }   // end handle with login response.

    public void initLoginHelper() {
        loginHelper = new LoginPopupWindow(this, rootView, errorHandler);
    }

    public void showTormerenLogin() {
        loginHelper.show();
    }

    public void showLoginMode() {
        loginHelper.dismiss();
    }

    public void initQqAuth() {
        if (qqAuthClient == null) {
            // The client is created only when none exists yet.
            qqAuthClient = Tencent.createInstance("<QQ_APP_ID>", this);
        }
    }   // end method: init qq authencation related with APPID.

    public void onQqLoginClicked() {

        // Relies on initQqAuth having run, since qqAuthClient is dereferenced without a null
        // check.
        showLoading(true);
        if (qqAuthClient.isSessionValid()) {
            // With a live SDK session, an expired token (as LoginManager sees it) re-runs the QQ
            // login, while a valid one goes straight to fetching the profile.
            boolean expired = !LoginManager.getInstance().isQqTokenValid();
            if (expired) {
                qqAuthClient.login(TormerenLogin.this, "all", qqListener);
            } else {
                startQqLogin();
            }
        } else { // authencation first, and login later.
            qqAuthClient.login(this, "all", qqListener);
        }
    }

    /**
     * Receives QQ auth results, both from login calls and from results forwarded by
     * onActivityResult.
     */
    public IUiListener qqListener = new QqLoginSuccessListener(this, this);

    public void showLoginModeLayout() {
        loginModeLayout.setVisibility(View.VISIBLE);
        tormerenLayout.setVisibility(View.GONE);
        // Focus goes to the account-login option when returning to the mode choice.
        ViewUtil.setFocus(tormerenLoginLayout, true);
    }

    public void showTormerenLoginLayout() {
        loginModeLayout.setVisibility(View.GONE);
        tormerenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes of the QQ login and app bar screens.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Forwarding is what lets the SDK deliver the login result to qqListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().init(this);
        setContentView(ResourceUtil.getLayoutId(this, "tormeren_login"));
        initViews();
        // Runs after initViews; the QQ actions depend on the client it creates.
        initQqAuth();   //qq login initial.
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on the mode layout cancels with result 1 and closes the screen; on the form
                // it returns to the mode layout. Back is always consumed.
                if (loginModeLayout.getVisibility() == View.VISIBLE) {
                    setResultCode(1);
                    finish();
                } else {
                    showLoginModeLayout();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

// end class.
}
