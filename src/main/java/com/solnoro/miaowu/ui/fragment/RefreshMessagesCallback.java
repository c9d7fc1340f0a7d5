/*
 * Finishes a pull-to-refresh in the conversation view. The spinner stops first, whatever the
 * outcome. If checkResult accepts and messages came back, they are added before the existing ones,
 * the list redraws and scrolls so the newest added message sits at the top.
 */
package com.solnoro.miaowu.ui.fragment;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.List;

class RefreshMessagesCallback extends AVIMMessagesQueryCallback {

    final MessageRefreshListener refreshListener;

    RefreshMessagesCallback(MessageRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void done(List<AVIMMessage> msgs, AVIMException e) {
        refreshListener.fragment.refreshLayout.setRefreshing(false);
        if (LCIMConversationFragment.checkResult(refreshListener.fragment, e)) {
            if (null != msgs && msgs.size() > 0) {
                refreshListener.fragment.adapter.prependMessages(msgs);
                refreshListener.fragment.adapter.notifyDataSetChanged();
                // The scroll keeps the reader near the earlier view. For example, 20 added
                // messages scroll to position 19 with offset 0, placing the previously oldest
                // message just below it.
                refreshListener.fragment.layoutManager.scrollToPositionWithOffset(msgs.size() - 1, 0);
            }
        }
    }
}
