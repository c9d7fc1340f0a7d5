/*
 * Each incoming typed message is turned into a MessageBean marked as not sent by this user, with
 * the current uid as receiver, and inserted through MessageDao before anything else happens. The
 * same message and its conversation are then wrapped in a ConversationMessage and posted on the
 * default EventBus. NotificationHelper decides from the conversation id whether a notification is
 * built. getBoxText supplies the one-line preview that is both stored in the bean and used as the
 * notification text.
 */
package com.solnoro.miaowu.messaging;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.solnoro.miaowu.data.bean.MessageBean;
import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.data.dao.MessageDao;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.message.ConversationMessage;
import com.solnoro.miaowu.ui.activityImpl.LCIMConversationActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import library.download.AppUtils;
import library.download.Logger;
import library.download.NotificationHelper;

/**
 * Every typed message received: stored (which updates the inbox), handed to an open chat through
 * EventBus, and shown as a notification when its chat is not on screen.
 */
public class MessageReceiveHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        Logger.info("MessageReceiveHandler", "onMessage " + message.getMessageId() + " from " + message.getFrom());
        // Senders attach their nickname and portrait to text and system messages.
        Map<String, Object> attrs = message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getAttrs() : null;
        MessageBean bean = new MessageBean();
        bean.setMsgId(message.getMessageId());
        bean.setType(message.getMessageType());
        bean.setSendId(message.getFrom());
        bean.setReceiveId(UserApi.getUid() + "");
        bean.setContent(message.getContent());
        bean.setBoxText(getBoxText(message));
        bean.setSendTime(message.getTimestamp());
        // Only text messages yield attrs here, so every other type is stored with a null nickname
        // and a null portrait.
        bean.setNickName(attrs == null ? null : (String) attrs.get("nickname"));
        bean.setAvatar(attrs == null ? null : (String) attrs.get("portrait"));
        bean.setCreateByMyself(false);
        MessageDao.insertMsg(bean);

        ConversationMessage event = new ConversationMessage();
        event.conversation = conversation;
        event.message = message;
        EventBus.getDefault().post(event);

        if (NotificationHelper.isNotRegistered(conversation.getConversationId())) {
            showNotification(bean);
        }
    }

    /**
     * Image, audio and location types each map to a fixed bracketed placeholder. Of the rest, a
     * text message previews as its own text and anything else as the generic placeholder.
     */
    private static String getBoxText(AVIMTypedMessage message) {
        int type = message.getMessageType();
        if (type == AVIMReservedMessageType.ImageMessageType.getType()) return "[图片]";
        if (type == AVIMReservedMessageType.AudioMessageType.getType()) return "[语音]";
        if (type == AVIMReservedMessageType.LocationMessageType.getType()) return "[位置]";
        return message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getText() : "[消息]";
    }

    /**
     * A tap opens the chat with the sender.
     */
    private static void showNotification(MessageBean bean) {
        // The inbox user id and the sender id are both the sender, because
        // LCIMConversationActivity opens the conversation with inbox.getUserId().
        MessageInboxBean inbox = new MessageInboxBean();
        inbox.setUserId(bean.getSendId());
        inbox.setFromUserId(bean.getSendId());
        inbox.setNickName(bean.getNickName());
        inbox.setPortrait(bean.getAvatar());
        Context context = AppUtils.getContext();
        Intent intent = new Intent(context, LCIMConversationActivity.class).putExtra(IntentKeys.EXTRA_INBOX, inbox);
        // Falls back to the raw sender id when no nickname came with the message, for example for
        // any non-text message.
        String title = bean.getNickName() != null ? bean.getNickName() : bean.getSendId();
        NotificationHelper.showNotification(context, title, bean.getBoxText(), null, intent);
    }
}
