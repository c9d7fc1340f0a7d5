package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the LeanCloud IM client. Clients of one process share an in-process relay, so a
 * message one of them sends reaches the others that are members of the conversation and open.
 * Callbacks arrive later on the main looper.
 */
public class AVIMClient {
    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();

    private final String clientId;
    volatile boolean open;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /** One instance per client id. */
    public static synchronized AVIMClient getInstance(String clientId) {
        return CLIENTS.computeIfAbsent(clientId, AVIMClient::new);
    }

    public String getClientId() {
        return clientId;
    }

    /** The client is online at once; the callback follows. */
    public void open(final AVIMClientCallback callback) {
        // Opening never fails in this stub, unlike the LeanCloud client, which passes an
        // AVIMException to the callback when the connection or login fails.
        open = true;
        AVOSCloud.post(() -> callback.done(this, null));
    }

    /**
     * The members are the given ones plus this client. A unique conversation comes back shared
     * when one between the same members exists, with its current attributes.
     */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
            boolean isTransient, boolean isUnique, final AVIMConversationCreatedCallback callback) {
        Set<String> all = new LinkedHashSet<>(members);
        all.add(clientId);
        AVIMConversation.Record record = null;
        synchronized (AVIMConversation.RECORDS) {
            for (AVIMConversation.Record r : AVIMConversation.RECORDS.values()) {
                if (isUnique && !isTransient && !r.isTransient && new HashSet<>(r.members).equals(all)) {
                    record = r;
                }
            }
            if (record == null) {
                record = new AVIMConversation.Record(new ArrayList<>(all), attributes, isTransient);
                record.attrs.put("name", name);
                AVIMConversation.RECORDS.put(record.id, record);
                for (String m : all) {
                    AVIMClient other = m.equals(clientId) ? null : getInstance(m);
                    if (other != null && other.open) {
                        invite(other, record);
                    }
                }
            }
        }
        final AVIMConversation conversation = view(record);
        conversation.refresh();
        AVOSCloud.post(() -> callback.done(conversation, null));
    }

    private void invite(final AVIMClient other, final AVIMConversation.Record record) {
        final List<String> members = new ArrayList<>(record.members);
        AVOSCloud.post(() -> {
            AVIMConversationEventHandler handler = AVIMMessageManager.eventHandler;
            if (handler != null) {
                handler.onInvited(other, other.view(record), clientId);
                handler.onMemberJoined(other, other.view(record), members, clientId);
            }
        });
    }

    AVIMConversation view(AVIMConversation.Record record) {
        synchronized (conversations) {
            return conversations.computeIfAbsent(record.id, id -> new AVIMConversation(this, record));
        }
    }
}
