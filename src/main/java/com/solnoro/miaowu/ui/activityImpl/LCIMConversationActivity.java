package com.solnoro.miaowu.ui.activityImpl;

import android.os.Bundle;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.data.dao.ContactsDao;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.IMManager;
import com.solnoro.miaowu.ui.fragment.LCIMConversationFragment;

import im.liansheng.xyz.R;

import library.ui.BaseActivity;

/**
 * Chat screen: hosts LCIMConversationFragment and opens the conversation with the peer of the
 * inbox row it is started with (IntentKeys.EXTRA_INBOX).
 */
public class LCIMConversationActivity extends BaseActivity {
    private LCIMConversationFragment fragment;
    private MessageInboxBean inbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcim_conversation_activity);
        // The inbox extra is required: its nickname is the title, and its user id names the peer
        // and the unread count to clear.
        inbox = (MessageInboxBean) getIntent().getSerializableExtra(IntentKeys.EXTRA_INBOX);
        fragment = new LCIMConversationFragment();
        fragment.setTitle(inbox.getNickName());
        showFragment(fragment, R.id.content);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After onStart, so the fragment's view exists when a cached conversation answers at once.
        IMManager.getOrCreateConversation(inbox.getUserId(), new ConversationCreateCallback(this));
    }

    /**
     * Shows the conversation in the fragment and zeroes this peer's unread count, so the inbox
     * shows none.
     */
    public void showConversation(AVIMConversation conversation) {
        fragment.showConversation(conversation, inbox);
        ContactsDao.clearUnreadCount(inbox.getUserId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // What arrived while the chat was open has been read too.
        ContactsDao.clearUnreadCount(inbox.getUserId());
    }
}
