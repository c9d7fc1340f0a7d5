package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud IM SDK: a handler for typed messages.
 */
public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends MessageHandler<T> {
}
