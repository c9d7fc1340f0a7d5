package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud IM SDK registry of typed message classes and of the handlers that
 * receive messages for this process's clients.
 */
public class AVIMMessageManager {
    private static final Map<Integer, Class<? extends AVIMTypedMessage>> TYPES = new HashMap<>();
    private static final List<Object[]> HANDLERS = new ArrayList<>();
    private static MessageHandler<?> defaultHandler;
    static AVIMConversationEventHandler eventHandler;

    static {
        registerAVIMMessageType(AVIMTextMessage.class);
        registerAVIMMessageType(AVIMImageMessage.class);
        registerAVIMMessageType(AVIMAudioMessage.class);
        registerAVIMMessageType(AVIMLocationMessage.class);
    }

    public static synchronized void registerAVIMMessageType(Class<? extends AVIMTypedMessage> clazz) {
        TYPES.put(clazz.getAnnotation(AVIMMessageType.class).type(), clazz);
    }

    /**
     * A handler of the same class registered again for the same message class replaces the earlier
     * one, so an app started again in this process is not given each message twice.
     */
    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        HANDLERS.removeIf(h -> h[0] == clazz && h[1].getClass() == handler.getClass());
        HANDLERS.add(new Object[]{clazz, handler});
    }

    public static synchronized void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }

    public static synchronized void setConversationEventHandler(AVIMConversationEventHandler handler) {
        eventHandler = handler;
    }

    static synchronized Class<?> typeClass(int type) {
        return TYPES.get(type);
    }

    /** Gives the message to every handler registered for its class, else to the default one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void receive(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        List<MessageHandler> handlers = new ArrayList<>();
        MessageHandler fallback;
        synchronized (AVIMMessageManager.class) {
            for (Object[] h : HANDLERS) {
                if (((Class<?>) h[0]).isInstance(message)) {
                    handlers.add((MessageHandler) h[1]);
                }
            }
            fallback = defaultHandler;
        }
        if (handlers.isEmpty() && fallback != null) {
            handlers.add(fallback);
        }
        for (MessageHandler h : handlers) {
            h.onMessage(message, conversation, client);
        }
    }
}
