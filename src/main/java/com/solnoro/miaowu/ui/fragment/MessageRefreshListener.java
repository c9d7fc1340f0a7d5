/*
 * Handles pull-to-refresh in the conversation view by loading older history. It gives the adapter
 * the inbox, takes the oldest loaded message and queries up to 20 messages anchored at that
 * message's id and timestamp. RefreshMessagesCallback then merges the results and stops the
 * spinner.
 */
package com.solnoro.miaowu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.avos.avoscloud.im.v2.AVIMMessage;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LCIMConversationFragment fragment;

    MessageRefreshListener(LCIMConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.setInbox(fragment.inbox);
        AVIMMessage msg = fragment.adapter.getOldestMessage();
        // With no message loaded there is no anchor to query from, so the spinner is simply
        // stopped.
        if (null == msg) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.conversation.queryMessages(msg.getMessageId(), msg.getTimestamp(), 20, new RefreshMessagesCallback(this));
        }
    }
}
