/*
 * Owns the single IM client and a cache of one-to-one conversations keyed by peer uid. openClient
 * binds the client to the current uid and opens it, and ClientOpenCallback stores it again on
 * success. getOrCreateConversation returns a cached conversation or creates a unique one, whose
 * callback fills the cache. sendSystemMessage sends a typed text message that carries the sender's
 * nickname and portrait.
 */
package com.solnoro.miaowu.messaging;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.solnoro.miaowu.data.AVIMSystemMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import library.download.Logger;
import library.download.MapUtils;

public class IMManager {

    /**
     * Shared with ClientOpenCallback, which writes it after a successful open.
     */
    static AVIMClient client;

    /**
     * Filled only by CreateConversationCallback after a create with no error; nothing here removes
     * entries.
     */
    static ConcurrentMap<String, AVIMConversation> conversations = new ConcurrentHashMap<>();

    public static void registerHandlers() {
        AVIMMessageManager.setConversationEventHandler(new ConversationEventListener());
        AVIMMessageManager.registerDefaultMessageHandler(new DefaultMessageListener());
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new MessageReceiveHandler());
    }

    public static void openClient() {
        // The field is set before open finishes, so getClient may return a client whose open is
        // still pending or has failed.
        client = AVIMClient.getInstance("" + UserApi.getUid());
        client.open(new ClientOpenCallback());
    }

    public static AVIMClient getClient() {
        // Opens lazily on first use; later calls return the same client without opening it again.
        if (client == null) openClient();
        return client;
    }

    public static void sendSystemMessage(String content, String type, AVIMConversation conversation) {
        Logger.log("IMManager", "开始发信 sendSystemMessage: ");
        AVIMSystemMessage message = new AVIMSystemMessage();
        message.setText(content);
        // The map returned by mapOf must allow put, because nickname and portrait are added to it
        // afterwards.
        final Map<String, Object> attrs = MapUtils.mapOf("type", type);
        attrs.put("nickname", UserApi.getCurrentUser().getNickName());
        attrs.put("portrait", UserApi.getCurrentUser().getPortrait());
        message.setAttrs(attrs);
        conversation.sendMessage(message, new SendMessageCallback());
    }

    public static void getOrCreateConversation(String withUid, AVIMConversationCreatedCallback callback) {
        final AVIMConversation cacheAVIMConversation = conversations.get(withUid);

        if (cacheAVIMConversation != null) {
            // On a cache hit the callback runs synchronously on the caller's thread with a null
            // error.
            if (callback != null) callback.done(cacheAVIMConversation, null);
        } else {
            createConversation(withUid, callback);
        }
    }

    public static void createConversation(String peerId, AVIMConversationCreatedCallback callback) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("onCreated", "first");
        // The arguments are the member list holding only the peer, the name, the attributes, not
        // transient, and unique. The unique flag asks the server to reuse an existing conversation
        // with the same members.
        getClient().createConversation(Arrays.asList(peerId), "对话", attrs, false, true, new CreateConversationCallback(peerId, callback));
    }


}
