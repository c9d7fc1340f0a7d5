/*
 * Simple event carrying a matched user's uid and conversation id; the two-argument constructor
 * takes the conversation id first.
 */
package com.solnoro.miaowu.message;

public class AnonymousMatchEvent {
    public int uid;
    public String conversationId;

    public AnonymousMatchEvent() {
        super();
    }

    public AnonymousMatchEvent(String conversationId, int uid) {
        this.conversationId = conversationId;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "AnonymousMatchEvent{" +
                "uid=" + uid +
                ", conversationId='" + conversationId + '\'' +
                '}';
    }
}
