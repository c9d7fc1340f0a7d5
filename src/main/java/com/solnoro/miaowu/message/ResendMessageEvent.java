package com.solnoro.miaowu.message;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * Asks the open chat to send a failed message again. The message field is public and stays null
 * until the caller sets it.
 */
public class ResendMessageEvent {
    /**
     * Assign before posting; subscribers take it as the message to send again.
     */
    public AVIMMessage message;
    
    public ResendMessageEvent() {
        super();
    }
}
