/*
 * Completes a conversation join for LCIMConversationFragment by choosing whether the message
 * adapter shows user names, based on the member count of the joined conversation.
 */
package com.solnoro.miaowu.ui.fragment;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

class ConversationJoinCallback extends AVIMConversationCallback {

    final LCIMConversationFragment fragment;

    final AVIMConversation conversation;

    ConversationJoinCallback(LCIMConversationFragment fragment, AVIMConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void done(AVIMException e) {
        if (e != null) {
            e.printStackTrace();
        }
        // This runs even after an error. With more than two members names are shown, and with two
        // or fewer they are hidden.
        fragment.adapter.showUserName(conversation.getMembers().size() > 2);
    }
}
