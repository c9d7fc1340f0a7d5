/*
 * Completion callback for IMManager.sendSystemMessage that only logs the outcome; a null error
 * means the message was sent.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import library.download.Logger;

final class SendMessageCallback extends AVIMConversationCallback {
    @Override
    public void done(AVIMException e) {
        Logger.log("IMManager", "发信 sendSystemMessage 响应: " + e);
    }
}
