/*
 * Completes IMManager.createConversation. It marks a newly created conversation by changing its
 * onCreated attribute from first to on and saving that in the background. It then caches
 * successful results under the peer uid and passes the outcome to the caller's callback.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import library.download.Logger;

final class CreateConversationCallback extends AVIMConversationCreatedCallback {

    final String peerId;
    final AVIMConversationCreatedCallback callback;

    CreateConversationCallback(String withUid, AVIMConversationCreatedCallback callback) {
        this.peerId = withUid;
        this.callback = callback;
    }

    @Override
    public void done(AVIMConversation avimConversation, AVIMException e) {
        Logger.log("IMManager", "对话创建响应：" + avimConversation + " e:" + e);
        if (avimConversation != null) {
            Object onCreated = avimConversation.getAttribute("onCreated");
            Logger.info("IMManager", "对话创建响应 key onCreated:" + onCreated);
            // Only the value first triggers the update, so a conversation already marked on is not
            // written back again.
            if ("first".equals(onCreated)) {
                avimConversation.setAttribute("onCreated", "on");
                avimConversation.updateInfoInBackground(null);
            }
        }
        // Only results without an error are cached, so the next getOrCreateConversation for this
        // peer reuses them.
        if (e == null) IMManager.conversations.put(peerId, avimConversation);
        if (callback != null) callback.done(avimConversation, e);
    }
}
