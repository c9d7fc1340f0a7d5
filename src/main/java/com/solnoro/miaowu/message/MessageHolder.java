package com.solnoro.miaowu.message;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * The message field is public and stays null until the caller sets it.
 */
public class MessageHolder {
    public AVIMMessage message;
    
    public MessageHolder() {
        super();
    }
}
