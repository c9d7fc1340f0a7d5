/*
 * Carries one inbox row between ContactsDao and the screens as plain fields with getters and
 * setters. userId and conversationFrom together identify the row, and ContactsDao.insert writes
 * the remaining fields as they are set here. Implementing Serializable lets a whole row travel in
 * a Bundle or Intent extra.
 */
package com.solnoro.miaowu.data.bean;

import java.io.Serializable;

/**
 * One inbox row: the conversation with userId as seen by conversationFrom, carrying the latest
 * message and the unread count.
 */
public class MessageInboxBean implements Serializable {
    /**
     * The peer's id; ContactsDao pairs it with conversationFrom in its where clause to find this
     * row.
     */
    private String userId;
    private int type;
    private String fromUserId;
    private String receiveId;
    private String nickName;
    /**
     * Left null, it makes ContactsDao.insert keep the stored portrait on update; the same holds
     * for nickName.
     */
    private String portrait;
    private String content;
    /**
     * Written as given by ContactsDao.insert, so a caller must pass the full count, not an
     * increment; clearUnreadCount sets it to 0.
     */
    private int unreadCount;
    /**
     * ContactsDao.getMsgInbox orders rows by this value, smallest first.
     */
    private long sendTime;
    private int conversationType;
    /**
     * Matched against the current uid by every ContactsDao query that reads rows, so a row with
     * another owner never shows in this user's inbox.
     */
    private String conversationFrom;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationFrom() {
        return conversationFrom;
    }

    public void setConversationFrom(String conversationFrom) {
        this.conversationFrom = conversationFrom;
    }
}
