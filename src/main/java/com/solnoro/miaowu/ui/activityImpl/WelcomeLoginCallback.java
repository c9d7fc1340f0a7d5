/*
 * Handles a login result on the welcome screen. Success enters the main screen, failure opens the
 * login screen, and both outcomes are logged while the flag is ignored.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.messaging.ResultCallback;

import library.download.Logger;

class WelcomeLoginCallback implements ResultCallback<MyUser> {
    WelcomeLoginCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    final WelcomeActivity activity;

    @Override
    public void onSuccess(MyUser object, int flag) {
        Logger.info("WelcomeActivity", "  登录 成功 " + object);
        activity.enterMain();
    }

    @Override
    public void onError(Exception error, int flag) {
        Logger.info("WelcomeActivity", error + "  登录 失败 ");
        activity.openLogin();

    }
}
