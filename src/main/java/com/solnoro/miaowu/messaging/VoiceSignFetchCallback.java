/*
 * Finishes the voiceSign fetch started after login by logging a URL. The URL is read from the
 * user's own voiceSign, not from the fetched object, and the error argument is not examined. An
 * exception while reading it, such as when no voice sign is set, is printed and swallowed.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.solnoro.miaowu.data.MyUser;
import library.download.Logger;

class VoiceSignFetchCallback extends GetCallback<AVObject> {
    final LoginCallback loginCallback;
    final MyUser user;

    VoiceSignFetchCallback(LoginCallback loginCallback, MyUser user) {
        this.loginCallback = loginCallback;
        this.user = user;
    }

    @Override
    public void done(AVObject avObject, AVException e) {
        try {
            Logger.info("UserApi", "done: 加载语音签名" + user.getVoiceSign().getUrl());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
