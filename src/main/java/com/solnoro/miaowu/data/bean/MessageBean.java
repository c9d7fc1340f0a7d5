/*
 * Holds one chat message as plain fields with getters and setters and no logic of its own: the
 * sender and receiver ids, the content and its inbox preview, the send time, an int status, the
 * sender's avatar and nickname, a show flag and whether the current side created it. The nested
 * enum pairs a send state with an int code that getStatusCode hands back.
 */
package com.solnoro.miaowu.data.bean;

/**
 * One row of message_new. boxText is the inbox preview; isShow is stored inverted (0 = shown).
 */
public class MessageBean {

    /**
     * Send states, with the codes of LeanCloud's AVIMMessageStatus.
     */
    public enum IMessageStatus {
        /**
         * Sent is the only constant, carrying code 2, which getStatusCode returns unchanged.
         */
        Sent(2);

        /**
         * Final and set once by the enum constructor, so a constant's code cannot change at run
         * time.
         */
        private final int statusCode;

        IMessageStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    private String msgId;
    private int type;
    private String sendId;
    private String receiveId;
    private String content;
    private String boxText;
    private long sendTime;
    /**
     * Kept as a plain int rather than the enum, so any number can be stored here; nothing in this
     * class checks it against the IMessageStatus codes.
     */
    private int msgStatus;
    private String avatar;
    private String nickName;
    /**
     * Read through getIsShow; this class has no setter for it.
     */
    private int isShow;
    /**
     * Read with isCreateByMyself, the boolean getter form, instead of a get prefix.
     */
    private boolean createByMyself;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBoxText() {
        return boxText;
    }

    public void setBoxText(String boxText) {
        this.boxText = boxText;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsShow() {
        return isShow;
    }

    public boolean isCreateByMyself() {
        return createByMyself;
    }

    public void setCreateByMyself(boolean createByMyself) {
        this.createByMyself = createByMyself;
    }
}
