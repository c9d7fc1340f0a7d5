package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud IM SDK: receives the messages of the class it is registered for.
 */
public abstract class MessageHandler<T extends AVIMMessage> {
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
