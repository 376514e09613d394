package com.tormeren.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.login.crypto.PasswordEncoder;

/**
 * The account on this device: the saved account and password, kept across starts, and the user
 * who is logged in during this run (uid, name, avatar), for the screens that need one (user page,
 * feedback, video comments). It also sends the account login and builds the URLs of the forum's
 * account API, which takes passwords through PasswordEncoder.
 */
public class LoginManager {

    static final String API = "https://bbs.vendor.example/api.php?action=";
    static final String PREFS = "tormeren_login";

    private static LoginManager instance = null;

    private Context context = null;
    private SharedPreferences prefs = null;
    private RequestQueue requestQueue = null;

    private String savedAccount = "";
    private String savedPassword = "";
    private long uid = 0;
    private String username = "";
    private String avatar = "";
    private boolean loggedIn = false;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Reads the saved account of this device; every other member needs it done once. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        savedAccount = prefs.getString("account", "");
        savedPassword = prefs.getString("password", "");
    }

    /** Logs the saved account in again, out of sight, so that the other screens find its user. */
    public void start() {
        if (!savedAccount.equals("") && !savedPassword.equals("")) {
            login(savedAccount, savedPassword, null);
        }
    }

    /**
     * Sends user_login; on success the user is logged in. The handler (if any) gets 0 for success,
     * 1 for an empty account or password, 2 for a wrong one, 3 for anything else.
     */
    public void login(String account, String password, Handler handler) {
        if (account.equals("") || password.equals("")) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(buildLoginUrl(account, password), null,
                new UserLoginListener(this, handler), new UserLoginErrorListener(handler));
        getRequestQueue().add(request);
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public String getSavedAccount() {
        return savedAccount;
    }

    public void setSavedAccount(String account) {
        savedAccount = account;
        prefs.edit().putString("account", account).commit();
    }

    public String getSavedPassword() {
        return savedPassword;
    }

    public void setSavedPassword(String password) {
        savedPassword = password;
        prefs.edit().putString("password", password).commit();
    }

    public void saveAccount(String account, String password) {
        setSavedAccount(account);
        setSavedPassword(password);
    }

    /** An account the server made for this device (anonymous feedback): it becomes the saved one. */
    public void saveUser(String email, long uid, String username, String avatar) {
        setSavedAccount(email);
        setUid(uid);
        setUsername(username);
        setAvatar(avatar);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** A QQ session is taken as still good while the account it logged in is logged in. */
    public boolean isQqTokenValid() {
        return loggedIn;
    }

    public String buildLoginUrl(String account, String password) {
        return API + "user_login&username=" + Uri.encode(account)
                + "&password=" + Uri.encode(PasswordEncoder.encode(password));
    }

    /** A new guest account. */
    public String getRandomAccountUrl() {
        return API + "random_id";
    }

    /** Sends the identity code for registering this mobile number. */
    public String getRegisterCodeUrl(String mobile) {
        return API + "mobile_register_one&mobile=" + Uri.encode(mobile);
    }

    /** Sends the identity code for binding this mobile number to the guest account. */
    public String getBindCodeUrl(String mobile) {
        return API + "binding_id_1&mobile=" + Uri.encode(mobile);
    }

    /** Sends the identity code for a new password of this mobile number's account. */
    public String getResetCodeUrl(String mobile) {
        return API + "change_password_one&mobile=" + Uri.encode(mobile);
    }

    public String getRegisterUrl(String mobile, String password, String code) {
        return API + "mobile_register_two&mobile=" + Uri.encode(mobile)
                + "&password=" + Uri.encode(PasswordEncoder.encode(password)) + "&code=" + Uri.encode(code);
    }

    /** Binds this mobile number, with a password, to the guest account. */
    public String getBindUrl(String account, String mobile, String password, String code) {
        return API + "binding_id_2&username=" + Uri.encode(account) + "&mobile=" + Uri.encode(mobile)
                + "&password=" + Uri.encode(PasswordEncoder.encode(password)) + "&code=" + Uri.encode(code);
    }

    public String getResetPasswordUrl(String mobile, String password, String code) {
        return API + "change_password_two&mobile=" + Uri.encode(mobile)
                + "&password=" + Uri.encode(PasswordEncoder.encode(password)) + "&code=" + Uri.encode(code);
    }
}
