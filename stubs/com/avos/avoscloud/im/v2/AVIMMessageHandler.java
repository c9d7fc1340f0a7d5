package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud IM SDK: a handler for any message.
 */
public class AVIMMessageHandler extends MessageHandler<AVIMMessage> {
}
