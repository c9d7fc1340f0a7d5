/*
 * Installs the first batch of messages for LCIMConversationFragment. When checkResult accepts the
 * outcome, the adapter receives the fragment's inbox and the messages, is attached to the
 * RecyclerView and redrawn, and the list scrolls to the bottom.
 */
package com.solnoro.miaowu.ui.fragment;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.List;

class InitialMessagesCallback extends AVIMMessagesQueryCallback {
    final LCIMConversationFragment fragment;

    InitialMessagesCallback(LCIMConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<AVIMMessage> msgs, AVIMException e) {
        // checkResult is a static helper given the fragment. When it rejects the result, no
        // adapter is attached and nothing else happens.
        if (LCIMConversationFragment.checkResult(fragment, e)) {
            fragment.adapter.setInbox(fragment.inbox);
            fragment.adapter.setMessages(msgs);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
            fragment.scrollToBottom();
        }
    }
}
