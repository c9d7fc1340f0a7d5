package com.solnoro.miaowu.data;

import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

/**
 * A system notice inside a conversation (IMessageType.IM_SYSTEM): text plus attrs, like a text
 * message, under its own type so the chat shows it as a system row.
 */
@AVIMMessageType(type = IMessageType.IM_SYSTEM)
public class AVIMSystemMessage extends AVIMTextMessage {
}
