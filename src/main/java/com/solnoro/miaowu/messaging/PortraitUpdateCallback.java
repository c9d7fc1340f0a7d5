/*
 * Reports the result of saving a changed portrait: success goes to the callback with a null result
 * and code 200, and any save error goes with the fixed code 500 instead of the exception's own
 * code.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import library.download.Logger;

final class PortraitUpdateCallback extends SaveCallback {
    final ResultCallback callback;

    PortraitUpdateCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            Logger.error("UserApi", " updatePortrait  successfully.");
            callback.onSuccess(null, 200);
        } else {
            Logger.error("UserApi", " updatePortrait failed.");
            callback.onError(e, 500);
        }
    }
}
