/*
 * Default message handler registered in IMManager.registerHandlers. It logs incoming messages with
 * their message id and conversation id, and it logs delivery receipts.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;

import library.download.Logger;

final class DefaultMessageListener extends AVIMMessageHandler {

    @Override
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        // Nothing is stored or passed on; a message arriving here is only logged.
        Logger.log("IMManager", "DefaultMessageHandler onMessage: content=" + message.getContent() + " msgid:" + message.getMessageId() + " conversationID:" + conversation.getConversationId());
    }

    @Override
    public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        Logger.log("IMManager", "DefaultMessageHandler onMessageReceipt: " + message);
    }
}
