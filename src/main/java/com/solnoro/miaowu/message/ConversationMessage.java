/*
 * Pairs an instant-messaging conversation with one typed message so both travel together as a
 * single value.
 */
package com.solnoro.miaowu.message;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class ConversationMessage {
    public AVIMConversation conversation;
    public AVIMTypedMessage message;
    
    public ConversationMessage() {
        super();
    }
}
