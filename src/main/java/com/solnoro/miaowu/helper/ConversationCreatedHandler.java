/*
 * Handles the outcome of getting or creating an anonymous-match conversation. A failure is tracked
 * as an analytics event with the error message. A success logs the conversation's timestamps and,
 * only when the conversation has no last message yet, posts an AnonymousMatchEvent with the
 * conversation id and user id, sends a system message and tracks a match event.
 */
package com.solnoro.miaowu.helper;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.solnoro.miaowu.data.IMessageType;
import com.solnoro.miaowu.message.AnonymousMatchEvent;
import com.solnoro.miaowu.messaging.IMManager;

import library.analytics.ZhugeTracker;
import library.download.Logger;

class ConversationCreatedHandler extends AVIMConversationCreatedCallback {

    final AnonymousManager manager;

    final int userId;

    ConversationCreatedHandler(AnonymousManager manager, int userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void done(AVIMConversation avimConversation, AVIMException e) {
        if (e != null) {
            ZhugeTracker.trackEventWithProps("创建会话失败-匿名聊", "错误", e.getMessage());
        } else {
            Logger.d("AnonymousManager", "onReceiveLike createConversationIfNeed create at : " + avimConversation.getCreatedAt().toLocaleString());
            Logger.d("AnonymousManager", "onReceiveLike:createConversationIfNeed upadate ;" + avimConversation.getUpdatedAt().toLocaleString());
            Logger.d("AnonymousManager", "onReceiveLike:createConversationIfNeed LastMessageAt ;" + avimConversation.getLastMessageAt());
            // A null last-message time marks a conversation with no messages yet, so an existing
            // conversation does not repeat the match.
            if (avimConversation.getLastMessageAt() == null) {
                //会话中还没有消息时，发出配对事件并发送系统消息
                org.greenrobot.eventbus.EventBus.getDefault().post(new AnonymousMatchEvent(avimConversation.getConversationId(), userId));
                IMManager.sendSystemMessage("恭喜~\nTa恋上了你的声", IMessageType.ANONYMOUS_LIKE, avimConversation);
                ZhugeTracker.trackEvent("匿名配对-互相喜欢");
            }
        }
    }
}
