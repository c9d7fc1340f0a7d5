/*
 * Runs after a new VoiceSign has been saved, and only then attaches it to the user as their voice
 * sign and saves the user in the background. After that the optional callback gets the VoiceSign
 * with code 200 and a VoiceSignChangedEvent is posted on the default EventBus. On a save error the
 * user is left unchanged and the error's own code is passed on.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.VoiceSign;
import com.solnoro.miaowu.message.VoiceSignChangedEvent;
import library.download.Logger;
import org.greenrobot.eventbus.EventBus;

final class PutTopicCallback extends SaveCallback {
    final ResultCallback callback;
    final MyUser user;
    final VoiceSign voiceSign;

    PutTopicCallback(ResultCallback callback, MyUser user, VoiceSign voiceSign) {
        this.callback = callback;
        this.user = user;
        this.voiceSign = voiceSign;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            Logger.info("UserApi", " successfully.putAnonymousTopicInbackground  》》》》");
            user.setVoiceSign(voiceSign);
            user.saveInBackground();
            if (callback != null)
                callback.onSuccess(voiceSign, 200);
            EventBus.getDefault().post(new VoiceSignChangedEvent());
        } else if (callback != null) {
            callback.onError(e, e.getCode());
        }
    }
}
