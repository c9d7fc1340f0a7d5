package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK user ("_User"). Accounts live in this process: sign-up gives
 * each user a unique int "uid", log-in checks the stored password, and the logged-in user is
 * kept as one instance until the next log-in or sign-up.
 */
public class AVUser extends AVObject {
    /** username to {objectId, password}; the password is never put into the readable fields. */
    private static final Map<String, String[]> ACCOUNTS = new HashMap<>();
    private static int lastUid = 10000;
    private static AVUser currentUser;

    private String password;

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        try {
            // Signs up at once on the calling thread; only the callback waits.
            signUp();
        } catch (AVException e) {
            error = e;
        }
        final AVException e = error;
        AVOSCloud.post(() -> callback.done(e));
    }

    void signUp() throws AVException {
        String username = getString("username");
        if (username == null || username.trim().isEmpty()) {
            throw new AVException(AVException.USERNAME_MISSING, "Username is missing or empty");
        } else if (password == null || password.isEmpty()) {
            throw new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty");
        }
        synchronized (STORE) {
            if (ACCOUNTS.containsKey(username)) {
                throw new AVException(AVException.USERNAME_TAKEN, "Username has already been taken");
            }
            // The SDK sets no uid; here each sign-up gets the next one, starting at 10001.
            put("uid", ++lastUid);
            store();
            ACCOUNTS.put(username, new String[]{objectId, password});
            currentUser = this;
        }
    }

    public static <T extends AVUser> void logInInBackground(String username, String password,
            final LogInCallback<T> callback, Class<T> clazz) {
        T user = null;
        AVException error = null;
        synchronized (STORE) {
            String[] account = ACCOUNTS.get(username);
            if (account == null) {
                error = new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user");
            } else if (!account[1].equals(password)) {
                error = new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch");
            } else {
                user = load(clazz, "_User", account[0]);
                currentUser = user;
            }
        }
        final T u = user;
        final AVException e = error;
        AVOSCloud.post(() -> callback.done(u, e));
    }

    /** The same instance each time until the next log-in; null when nobody is logged in. */
    public static <T extends AVUser> T getCurrentUser(Class<T> clazz) {
        synchronized (STORE) {
            return clazz.cast(currentUser);
        }
    }
}
