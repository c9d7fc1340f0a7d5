/*
 * Stores the IM client in IMManager.client once it opens successfully. On failure it only logs,
 * and the shared field keeps whatever value it already had.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import library.download.Logger;

final class ClientOpenCallback extends AVIMClientCallback {
    @Override
    public void done(AVIMClient avimClient, AVIMException e) {
        Logger.log("IMManager", "client open ?" + (e == null ? " true " + avimClient.getClientId() : "false"));
        if (e == null) {
            IMManager.client = avimClient;
        }
    }
}
