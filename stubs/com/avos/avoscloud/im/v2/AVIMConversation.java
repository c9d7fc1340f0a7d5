/*
 * Each client's view copies the shared record's members and attributes on refresh. Attribute
 * changes stay on the view until updateInfoInBackground writes them back to the record under the
 * RECORDS lock. sendMessage stamps the message and stores a copy in the record. In a posted task,
 * it then passes further copies to the other members' open clients through the message manager.
 * Callbacks are run in posted tasks rather than inside the calling method.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud IM conversation: one client's view of a conversation record that
 * the in-process relay keeps with its members, attributes, times and messages.
 */
public class AVIMConversation {
    static final Map<String, Record> RECORDS = new LinkedHashMap<>();

    /** A conversation as the relay holds it, shared by every client's view. */
    static final class Record {
        final String id = AVOSCloud.newId();
        final List<String> members;
        final Map<String, Object> attrs;
        final boolean isTransient;
        final Date createdAt = new Date(AVOSCloud.now());
        Date updatedAt = createdAt;
        Date lastMessageAt;
        final List<AVIMMessage> messages = new ArrayList<>();

        Record(List<String> members, Map<String, Object> attrs, boolean isTransient) {
            this.members = members;
            this.attrs = attrs == null ? new HashMap<>() : new HashMap<>(attrs);
            this.isTransient = isTransient;
        }
    }

    private final AVIMClient client;
    private final Record record;
    private final List<String> members = new ArrayList<>();
    private final Map<String, Object> attrs = new HashMap<>();
    private final Map<String, Object> changed = new HashMap<>();

    AVIMConversation(AVIMClient client, Record record) {
        this.client = client;
        this.record = record;
        refresh();
    }

    void refresh() {
        synchronized (RECORDS) {
            members.clear();
            members.addAll(record.members);
            attrs.clear();
            attrs.putAll(record.attrs);
        }
    }

    public String getConversationId() {
        return record.id;
    }

    public List<String> getMembers() {
        return members;
    }

    public boolean isTransient() {
        return record.isTransient;
    }

    public Object getAttribute(String key) {
        return attrs.get(key);
    }

    /** Kept on this view until updateInfoInBackground. */
    public void setAttribute(String key, Object value) {
        attrs.put(key, value);
        changed.put(key, value);
    }

    public Date getCreatedAt() {
        return record.createdAt;
    }

    public Date getUpdatedAt() {
        synchronized (RECORDS) {
            return record.updatedAt;
        }
    }

    /** Null until the first message. */
    public Date getLastMessageAt() {
        synchronized (RECORDS) {
            return record.lastMessageAt;
        }
    }

    public void updateInfoInBackground(final AVIMConversationCallback callback) {
        synchronized (RECORDS) {
            record.attrs.putAll(changed);
            record.updatedAt = new Date(AVOSCloud.now());
        }
        changed.clear();
        done(callback, null);
    }

    public void fetchInfoInBackground(final AVIMConversationCallback callback) {
        refresh();
        done(callback, null);
    }

    /**
     * The message is Sending at once, then Sent when the members' open clients have been given
     * their copies; it fails when this client is not open.
     */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        message.from = client.getClientId();
        message.conversationId = record.id;
        message.messageId = AVOSCloud.newId();
        message.timestamp = AVOSCloud.now();
        if (!client.open) {
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed;
            done(callback, new AVIMException(1, "Client is not open"));
            return;
        }
        message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending;
        final Map<AVIMClient, AVIMMessage> copies = new LinkedHashMap<>();
        synchronized (RECORDS) {
            record.messages.add(message.copy());
            record.lastMessageAt = record.updatedAt = new Date(message.timestamp);
            for (String m : record.members) {
                AVIMClient other = AVIMClient.getInstance(m);
                if (other != client && other.open) {
                    copies.put(other, message.copy());
                }
            }
        }
        AVOSCloud.post(() -> {
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
            for (Map.Entry<AVIMClient, AVIMMessage> c : copies.entrySet()) {
                AVIMMessageManager.receive(c.getValue(), c.getKey().view(record), c.getKey());
            }
            if (callback != null) {
                callback.done(null);
            }
        });
    }

    /** The last 20 messages. */
    public void queryMessages(AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, 20, callback);
    }

    /** Up to limit messages sent before the given one, oldest first. */
    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> result = new ArrayList<>();
        synchronized (RECORDS) {
            int end = 0;
            while (end < record.messages.size() && record.messages.get(end).timestamp < timestamp) {
                end++;
            }
            for (int i = Math.max(0, end - limit); i < end; i++) {
                result.add(record.messages.get(i).copy());
            }
        }
        AVOSCloud.post(() -> callback.done(result, null));
    }

    private static void done(final AVIMConversationCallback callback, final AVIMException e) {
        if (callback != null) {
            AVOSCloud.post(() -> callback.done(e));
        }
    }
}
