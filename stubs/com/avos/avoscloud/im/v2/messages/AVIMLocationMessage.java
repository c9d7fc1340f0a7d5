package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Stand-in for the LeanCloud IM location message: a place and its text.
 */
@AVIMMessageType(type = -5)
public class AVIMLocationMessage extends AVIMTypedMessage {
    @AVIMMessageField(name = "_lctext")
    String text;
    @AVIMMessageField(name = "_lcloc")
    Map<String, Object> location;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
