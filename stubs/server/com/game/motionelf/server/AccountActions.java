package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The forum's account actions (com.tormeren.login.util.LoginManager, TormerenLogin,
 * TormerenAutoLogin, TormerenRegister): login, guest accounts, registering a mobile number with an
 * identity code, a new password, a mobile number bound to a guest account, and the account made
 * for a QQ user. The accounts start from data/accounts.json and live in memory while the server
 * runs. Passwords come Base64-encoded (PasswordEncoder). No SMS goes out: each identity code is
 * printed, and sentCode(mobile) gives the last one to a test. Error codes are the ones the app's
 * screens show: 1 empty and 2 wrong account or password (LoginHandler), 20001-20006 and 21000
 * (RegisterHandler).
 */
public class AccountActions {

    private static JSONArray accounts;
    private static String defaultAvatar;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    static void register(ApiServer server) {
        JSONObject data = ApiServer.loadData("accounts.json");
        try {
            accounts = data.getJSONArray("accounts");
            defaultAvatar = data.getString("avatar");
        } catch (JSONException e) {
            throw new IllegalStateException("accounts.json", e);
        }
        server.register("user_login", params -> {
            // username may be the user name, the mobile number or the e-mail address.
            String account = params.get("username");
            String password = params.get("password");
            if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
                return ApiServer.error("user_login", 1, "empty account or password");
            }
            JSONObject user = checkLogin(account, password);
            if (user == null) {
                return ApiServer.error("user_login", 2, "wrong account or password");
            }
            return userAnswer("user_login", user);
        });
        server.register("random_id", params -> {
            // A new guest account, with a password the app keeps and logs in with.
            synchronized (AccountActions.class) {
                long uid = nextUid();
                String password = String.valueOf(100000 + random.nextInt(900000));
                JSONObject user = newAccount(uid, "guest" + uid, "", password);
                return ApiServer.ok("random_id").put("username", user.getString("username"))
                        .put("password", password).put("fzid", String.valueOf(uid));
            }
        });
        server.register("mobile_register_one", params -> {
            String mobile = params.get("mobile");
            if (!isMobile(mobile)) {
                return ApiServer.error("mobile_register_one", 20001, "bad mobile number");
            }
            if (find(mobile) != null) {
                return ApiServer.error("mobile_register_one", 20002, "mobile number taken");
            }
            sendCode(mobile);
            return ApiServer.ok("mobile_register_one");
        });
        server.register("mobile_register_two", params -> {
            String mobile = params.get("mobile");
            String password = decode(params.get("password"));
            synchronized (AccountActions.class) {
                if (!isMobile(mobile)) {
                    return ApiServer.error("mobile_register_two", 20001, "bad mobile number");
                }
                if (find(mobile) != null) {
                    return ApiServer.error("mobile_register_two", 20002, "mobile number taken");
                }
                if (!checkCode(mobile, params.get("code"))) {
                    return ApiServer.error("mobile_register_two", 20003, "wrong identity code");
                }
                if (password == null || password.isEmpty()) {
                    return ApiServer.error("mobile_register_two", 21000, "no password");
                }
                JSONObject user = newAccount(nextUid(), mobile, mobile, password);
                codes.remove(mobile);
                return ApiServer.ok("mobile_register_two").put("username", user.getString("username"))
                        .put("password", password).put("uid", user.getLong("uid"));
            }
        });
        server.register("change_password_one", params -> {
            String mobile = params.get("mobile");
            if (!isMobile(mobile)) {
                return ApiServer.error("change_password_one", 20001, "bad mobile number");
            }
            if (find(mobile) == null) {
                return ApiServer.error("change_password_one", 20005, "no such mobile number");
            }
            sendCode(mobile);
            return ApiServer.ok("change_password_one");
        });
        server.register("change_password_two", params -> {
            String mobile = params.get("mobile");
            String password = decode(params.get("password"));
            synchronized (AccountActions.class) {
                JSONObject user = isMobile(mobile) ? find(mobile) : null;
                if (user == null) {
                    return ApiServer.error("change_password_two", 20005, "no such mobile number");
                }
                if (!checkCode(mobile, params.get("code"))) {
                    return ApiServer.error("change_password_two", 20003, "wrong identity code");
                }
                if (password == null || password.isEmpty()) {
                    return ApiServer.error("change_password_two", 20006, "no password");
                }
                user.put("password", password);
                codes.remove(mobile);
                return ApiServer.ok("change_password_two");
            }
        });
        server.register("binding_id_1", params -> {
            String mobile = params.get("mobile");
            if (!isMobile(mobile)) {
                return ApiServer.error("binding_id_1", 20001, "bad mobile number");
            }
            if (find(mobile) != null) {
                return ApiServer.error("binding_id_1", 20002, "mobile number taken");
            }
            sendCode(mobile);
            return ApiServer.ok("binding_id_1");
        });
        server.register("binding_id_2", params -> {
            String mobile = params.get("mobile");
            String password = decode(params.get("password"));
            synchronized (AccountActions.class) {
                String guest = params.get("username");
                JSONObject user = guest == null || guest.isEmpty() ? null : find(guest);
                if (!isMobile(mobile) || user == null) {
                    return ApiServer.error("binding_id_2", 20001, "bad mobile number or guest account");
                }
                if (find(mobile) != null) {
                    return ApiServer.error("binding_id_2", 20002, "mobile number taken");
                }
                if (!checkCode(mobile, params.get("code"))) {
                    return ApiServer.error("binding_id_2", 20003, "wrong identity code");
                }
                if (password == null || password.isEmpty()) {
                    return ApiServer.error("binding_id_2", 21000, "no password");
                }
                user.put("mobile", mobile).put("password", password);
                codes.remove(mobile);
                return ApiServer.ok("binding_id_2");
            }
        });
        server.register("open_register", params -> {
            // The account of a QQ user, made on the first call and found again by openid.
            String openid = params.get("openid");
            if (!"qq".equals(params.get("type")) || openid == null || openid.isEmpty()) {
                return ApiServer.error("open_register", 1, "missing type or openid");
            }
            synchronized (AccountActions.class) {
                JSONObject user = null;
                for (int i = 0; i < accounts.length(); i++) {
                    if (openid.equals(accounts.getJSONObject(i).optString("openid"))) {
                        user = accounts.getJSONObject(i);
                    }
                }
                if (user == null) {
                    long uid = nextUid();
                    String nickname = params.get("nickname");
                    String name = nickname == null || nickname.isEmpty() || find(nickname) != null
                            ? "qq" + uid : nickname;
                    user = newAccount(uid, name, "", "").put("openid", openid);
                    String avatar = params.get("avatar");
                    if (avatar != null && !avatar.isEmpty()) {
                        user.put("avatar", avatar);
                    }
                }
                return userAnswer("open_register", user);
            }
        });
    }

    /** The account whose name, mobile number or e-mail is this, with this Base64 password; else null. */
    static synchronized JSONObject checkLogin(String account, String encodedPassword) throws JSONException {
        JSONObject user = find(account);
        String password = decode(encodedPassword);
        if (user == null || password == null || user.getString("password").isEmpty()
                || !user.getString("password").equals(password)) {
            return null;
        }
        return user;
    }

    /** The last identity code "sent" to this mobile number, null if none. */
    public static synchronized String sentCode(String mobile) {
        return codes.get(mobile);
    }

    private static synchronized JSONObject find(String account) throws JSONException {
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject user = accounts.getJSONObject(i);
            if (account.equals(user.getString("username")) || account.equals(user.optString("mobile"))
                    || account.equals(user.optString("email"))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject userAnswer(String action, JSONObject user) throws JSONException {
        return ApiServer.ok(action).put("uid", user.getLong("uid")).put("username", user.getString("username"))
                .put("email", user.getString("email")).put("avatar", user.getString("avatar"));
    }

    private static JSONObject newAccount(long uid, String username, String mobile, String password)
            throws JSONException {
        JSONObject user = new JSONObject().put("uid", uid).put("username", username).put("mobile", mobile)
                .put("email", username + "@bbs.vendor.example").put("password", password)
                .put("avatar", defaultAvatar);
        accounts.put(user);
        return user;
    }

    private static long nextUid() throws JSONException {
        long uid = 1000;
        for (int i = 0; i < accounts.length(); i++) {
            uid = Math.max(uid, accounts.getJSONObject(i).getLong("uid"));
        }
        return uid + 1;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static synchronized void sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        System.out.println("identity code for " + mobile + ": " + code);
    }

    private static synchronized boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    private static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
