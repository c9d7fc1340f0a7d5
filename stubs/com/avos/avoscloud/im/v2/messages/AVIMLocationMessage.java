package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Stand-in for the LeanCloud IM location message: its text.
 */
@AVIMMessageType(type = -5)
public class AVIMLocationMessage extends AVIMTypedMessage {
    /**
     * This stub carries only text, unlike the SDK's class, which also holds an AVGeoPoint
     * location.
     */
    @AVIMMessageField(name = "_lctext")
    String text;

    public String getText() {
        return text;
    }
}
