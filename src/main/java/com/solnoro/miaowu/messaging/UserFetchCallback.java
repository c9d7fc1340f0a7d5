/*
 * Relays a by-uid user lookup to the caller's GetCallback. Afterwards, if there was no error and a
 * user came back, it stores that user in UserApi.userCache under the requested uid, so later
 * loadUser calls for that uid skip the server.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.solnoro.miaowu.data.MyUser;

final class UserFetchCallback extends GetCallback {
    final GetCallback callback;
    final int userId;

    UserFetchCallback(GetCallback callback, int userId) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void done(AVObject avObject, AVException avException) {
        handleResult((MyUser) avObject, avException);

    }


    public void handleResult(MyUser user, AVException e) {
        callback.done(user, e);
        if (e == null && user != null) {
            UserApi.userCache.put(userId, user);
        }
    }
}
