package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud IM message: its content plus the ids, sender, time and status the
 * in-process relay sets when it is sent.
 */
public class AVIMMessage {
    public enum AVIMMessageStatus {
        AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent,
        AVIMMessageStatusReceipt, AVIMMessageStatusFailed
    }

    private String content;
    String conversationId;
    String from;
    String messageId;
    long timestamp;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }

    /** A sent copy rebuilt from the content, as the relay hands it to a client. */
    AVIMMessage copy() {
        AVIMMessage m;
        if (this instanceof AVIMTypedMessage) {
            Class<?> c = AVIMMessageManager.typeClass(((AVIMTypedMessage) this).getMessageType());
            try {
                m = (AVIMMessage) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else {
            m = new AVIMMessage();
        }
        m.setContent(getContent());
        m.conversationId = conversationId;
        m.from = from;
        m.messageId = messageId;
        m.timestamp = timestamp;
        m.status = AVIMMessageStatus.AVIMMessageStatusSent;
        return m;
    }
}
