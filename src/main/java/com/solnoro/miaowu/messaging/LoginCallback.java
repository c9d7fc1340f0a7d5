/*
 * Completes a username/password login. On success it saves the uid, username and password in
 * PrefsStore, binds the user to the current installation and starts a background fetch of
 * voiceSign. It then stores the user's string form locally under "user", saves the user back,
 * reports to the optional callback with code 200 and identifies the user for analytics. On failure
 * it forwards the error and its code.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.solnoro.miaowu.data.MyUser;
import library.analytics.ZhugeTracker;
import library.dao.ObjectDao;
import library.download.AppUtils;
import library.download.Logger;

final class LoginCallback extends LogInCallback {
    final String username;
    final String password;
    final ResultCallback callback;

    LoginCallback(String username, String password, ResultCallback callback) {
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void done(AVUser avUser, AVException e) {
        // UserApi.logIn passes MyUser.class, so the user returned here is cast to MyUser before
        // handling.
        handleLogin((MyUser) avUser, e);
    }


    public void handleLogin(MyUser user, AVException e) {
        if (user != null) {
            Logger.error("UserApi", "登陆成功  user=" + user);
            PrefsStore.saveInt("uid", user.getUid());
            PrefsStore.saveString("username", username);
            PrefsStore.saveString("psw", password);
            user.setInstallationId(AVInstallation.getCurrentInstallation().getInstallationId());
            user.fetchIfNeededInBackground("voiceSign", new VoiceSignFetchCallback(this, user));
            ObjectDao.insertObject(AppUtils.getContext(), "user", user.toString());
            user.setFetchWhenSave(true);
            user.saveInBackground();
            if (callback != null)
                callback.onSuccess(user, 200);
            ZhugeTracker.identifyUser(AppUtils.getContext(), user);
        } else {
            int errorCode = e.getCode();
            Logger.error("login", "登陆  失败  code=" + e.getCode());
            if (callback != null)
                callback.onError(e, errorCode);
        }
    }


}
