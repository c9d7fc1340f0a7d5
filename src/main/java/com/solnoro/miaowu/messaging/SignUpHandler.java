/*
 * Completes a sign-up started by UserApi.signUp. On success it stores the username, password and
 * uid in PrefsStore under the same keys a login writes, reports the user with code 200 and
 * identifies them for analytics. On failure it logs the code and message and passes the error with
 * its code to the callback. The callback must not be null, since neither branch checks it.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;
import com.solnoro.miaowu.data.MyUser;
import library.analytics.ZhugeTracker;
import library.download.AppUtils;
import library.download.Logger;

final class SignUpHandler extends SignUpCallback {
    final MyUser user;
    final String username;
    final String password;
    final ResultCallback callback;

    SignUpHandler(MyUser user, String username, String password, ResultCallback callback) {
        this.user = user;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            Logger.error("signup", "注册 ok  uid:" + user.getUid());
            PrefsStore.saveString("username", username);
            PrefsStore.saveString("psw", password);
            PrefsStore.saveInt("uid", user.getUid());
            callback.onSuccess(user, 200);
            ZhugeTracker.identifyUser(AppUtils.getContext(), user);
        } else {
            int errorCode = e.getCode();
            Logger.error("signup", " 注册  failed   code=" + e.getCode() + "------" + e.getLocalizedMessage());
            callback.onError(e, errorCode);
            e.printStackTrace();
        }
    }
}
