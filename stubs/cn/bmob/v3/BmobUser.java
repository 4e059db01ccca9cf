/* Stand-in for the Bmob backend SDK (not served): users with passwords kept on the device. */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of the app. The user table lives in the stand-in's SharedPreferences as JSON:
 * {"users": {name: {"password": sha-256, "data": {custom keys}}}, "current": name}.
 * Callbacks are delivered before the call returns.
 */
public class BmobUser {

    /**
     * Test hook: while true, update(UpdateListener) fails as with no network. Nothing in the app
     * sets it.
     */
    public static boolean failUpdates = false;

    private static final String PREFS = "cn.bmob.v3.users";
    private static final String KEY_USERS = "users";
    private static final String KEY_CURRENT = "current";

    private String username;
    private String password;
    /** Custom keys set on this object, written by signUp or update. */
    private final Map<String, Object> values = new HashMap<>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    /** Whether a user is logged in on this device. */
    public static boolean isLogin() {
        return currentName() != null;
    }

    /** The logged-in user as an object of clazz, or null when nobody is logged in. */
    public static <T extends BmobUser> T getCurrentUser(Class<T> clazz) {
        String name = currentName();
        if (name == null) {
            return null;
        }
        try {
            // Only the name is filled in, unlike the real SDK, whose current user also carries its
            // cached fields such as objectId and custom keys.
            T user = clazz.getDeclaredConstructor().newInstance();
            user.setUsername(name);
            return user;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A custom key of the logged-in user (numbers come back as Integer or Long), or null. */
    public static Object getObjectByKey(String key) {
        JSONObject record = readUsers().optJSONObject(currentName());
        return record == null ? null : record.optJSONObject("data").opt(key);
    }

    public static void logOut() {
        prefs().edit().remove(KEY_CURRENT).commit();
    }

    /** Reloads the logged-in user from the store. */
    public static void fetchUserInfo(FetchUserInfoListener<BmobUser> listener) {
        // Only the local store is read, unlike the real SDK, which fetches the user from its
        // server and refreshes its cache.
        String name = currentName();
        if (name == null) {
            listener.done(null, new BmobException(9015, "the user is not logged in."));
        } else if (!readUsers().has(name)) {
            listener.done(null, new BmobException(101, "object not found for _User."));
        } else {
            listener.done(getCurrentUser(BmobUser.class), null);
        }
    }

    /** Logs in when the account exists and the password matches it. */
    public static void loginByAccount(String account, String password, LogInListener<BmobUser> listener) {
        // Only a user name is looked up here; the real SDK also accepts a phone number or email as
        // the account.
        JSONObject record = readUsers().optJSONObject(account);
        if (record == null || !hash(account, password).equals(record.optString("password"))) {
            listener.done(null, new BmobException(101, "username or password incorrect."));
            return;
        }
        prefs().edit().putString(KEY_CURRENT, account).commit();
        listener.done(getCurrentUser(BmobUser.class), null);
    }

    /** Sets a new password for the logged-in user after checking the old one. */
    public static void updateCurrentUserPassword(String oldPassword, String newPassword, UpdateListener listener) {
        String name = currentName();
        JSONObject users = readUsers();
        JSONObject record = users.optJSONObject(name);
        if (record == null) {
            listener.done(new BmobException(206, "User cannot be altered without sessionToken Error."));
        } else if (!hash(name, oldPassword).equals(record.optString("password"))) {
            listener.done(new BmobException(210, "old password incorrect."));
        } else {
            try {
                record.put("password", hash(name, newPassword));
            } catch (JSONException e) {
                listener.done(new BmobException(9015, e.getMessage()));
                return;
            }
            writeUsers(users);
            listener.done(null);
        }
    }

    /** Writes this user's custom keys; only the logged-in user may be changed. */
    public void update(UpdateListener listener) {
        if (failUpdates) {
            listener.done(new BmobException(9016, "The network is not available,please check your network!"));
            return;
        }
        JSONObject users = readUsers();
        JSONObject record = users.optJSONObject(username);
        if (record == null || !username.equals(currentName())) {
            listener.done(new BmobException(206, "User cannot be altered without sessionToken Error."));
            return;
        }
        try {
            putValues(record);
        } catch (JSONException e) {
            listener.done(new BmobException(9015, e.getMessage()));
            return;
        }
        writeUsers(users);
        listener.done(null);
    }

    /** Creates this user; on success it becomes the logged-in user. */
    public void signUp(SaveListener<BmobUser> listener) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            listener.done(null, new BmobException(304, "username or password is null."));
            return;
        }
        JSONObject users = readUsers();
        if (users.has(username)) {
            listener.done(null, new BmobException(202, "username '" + username + "' already taken."));
            return;
        }
        try {
            JSONObject record = new JSONObject();
            // The password hash is kept and checked on the device here, unlike the real SDK, which
            // sends the password to its server.
            record.put("password", hash(username, password));
            record.put("data", new JSONObject());
            putValues(record);
            users.put(username, record);
        } catch (JSONException e) {
            listener.done(null, new BmobException(9015, e.getMessage()));
            return;
        }
        writeUsers(users);
        password = null;
        prefs().edit().putString(KEY_CURRENT, username).commit();
        listener.done(this, null);
    }

    private void putValues(JSONObject record) throws JSONException {
        JSONObject data = record.getJSONObject("data");
        Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            data.put(entry.getKey(), entry.getValue());
            it.remove();
        }
    }

    private static SharedPreferences prefs() {
        return Bmob.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String currentName() {
        return prefs().getString(KEY_CURRENT, null);
    }

    private static JSONObject readUsers() {
        try {
            return new JSONObject(prefs().getString(KEY_USERS, "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException("user store is not valid JSON", e);
        }
    }

    private static void writeUsers(JSONObject users) {
        prefs().edit().putString(KEY_USERS, users.toString()).commit();
    }

    /** Passwords are kept as SHA-256 of "name:password", never as typed. */
    private static String hash(String name, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((name + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
