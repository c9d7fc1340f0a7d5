/*
 * Refreshes the conversation fragment's message adapter when a conversation call completes. The
 * refresh runs before the error check, so the list redraws even on failure, and any error is only
 * logged.
 */
package com.solnoro.miaowu.ui.fragment;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import library.download.Logger;

class ConversationUpdateCallback extends AVIMConversationCallback {
    final LCIMConversationFragment fragment;

    ConversationUpdateCallback(LCIMConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(AVIMException e) {
        fragment.adapter.notifyDataSetChanged();
        if (null != e) {
            Logger.logException(e);
        }
    }
}
