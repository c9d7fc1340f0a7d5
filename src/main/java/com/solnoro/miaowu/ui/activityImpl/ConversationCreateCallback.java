/*
 * Receives the result of creating an IM conversation: on error it shows the exception's message as
 * a toast, otherwise it hands the new conversation to the conversation activity to display.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import library.download.AppUtils;

// 会话创建回调。
class ConversationCreateCallback extends AVIMConversationCreatedCallback {
    final LCIMConversationActivity activity;

    ConversationCreateCallback(LCIMConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVIMConversation avimConversation, AVIMException e) {
        // The error is checked first, so the conversation is used only when no exception came
        // back.
        if (e != null) {
            AppUtils.showToast(e.getMessage());
        } else {
            activity.showConversation(avimConversation);
        }
    }
}
