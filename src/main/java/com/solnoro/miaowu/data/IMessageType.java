/*
 * Message-type constants: an integer code for system messages and string tags for anonymous likes
 * and their acknowledgements.
 */
package com.solnoro.miaowu.data;

public interface IMessageType {
    /**
     * 系统消息
     */
    int IM_SYSTEM = 10;
    
    /**
     * 匿名点赞
     */
    String ANONYMOUS_LIKE = "anonymous_like";
    
    /**
     * 匿名点赞回执
     */
    String ANONYMOUS_LIKE_ACK = "anonymous_like_ack";
    
}
