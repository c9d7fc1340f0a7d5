/*
 * Checks receiving when no chat screen is open, using MessagingTestCase's peer and current user.
 * The first test has the peer send two texts and reads the result from MessageDao, ContactsDao and
 * the shadow NotificationManager. The second posts two notifications through NotificationHelper
 * directly and checks which extras the listed one carries.
 */
package com.solnoro.miaowu.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.solnoro.miaowu.data.bean.MessageBean;
import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.data.dao.ContactsDao;
import com.solnoro.miaowu.data.dao.MessageDao;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.ui.activityImpl.LCIMConversationActivity;

import java.util.List;

import library.download.NotificationHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * IM receiving (J6) with no chat on screen: stored, counted in the inbox, notified.
 */
public class MessagingReceiveTest extends MessagingTestCase {

    @Test
    public void messageFromPeerIsStoredCountedAndNotified() {
        // The current user's client is opened here, so it is connected when the peer's texts
        // arrive.
        setUpPair(true);
        peerSends("你好");
        peerSends("在吗");

        // Both texts are stored in the peer's conversation, with the sender id and the nickname
        // carried in the message attrs.
        List<MessageBean> stored = MessageDao.getMsgByPage(null, "" + peer.getUid(), 0, 0);
        assertEquals(2, stored.size());
        assertEquals("" + peer.getUid(), stored.get(0).getSendId());
        assertEquals(peer.getNickName(), stored.get(1).getNickName());

        List<MessageInboxBean> inbox = ContactsDao.getMsgInbox();
        // One inbox row for the peer holds the latest text and counts both texts as unread.
        assertEquals(1, inbox.size());
        assertEquals("在吗", inbox.get(0).getContent());
        assertEquals(2, inbox.get(0).getUnreadCount());

        Notification notification = notifications().get(0);
        assertEquals(peer.getNickName(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("在吗", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping must open LCIMConversationActivity with the inbox extra, so the chat can load
        // that conversation.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LCIMConversationActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra(IntentKeys.EXTRA_INBOX));
    }

    @Test
    public void laterNotificationOpensWithItsOwnExtras() {
        Context context = RuntimeEnvironment.getApplication();
        Intent chat = new Intent(context, LCIMConversationActivity.class);
        // Both notifications copy one chat intent with different from extras; the listed one must
        // carry 乙, the later extra, not the first.
        NotificationHelper.showNotification(context, "甲", "一", null, new Intent(chat).putExtra("from", "甲"));
        NotificationHelper.showNotification(context, "乙", "二", null, new Intent(chat).putExtra("from", "乙"));
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals("乙", tap.getStringExtra("from"));
    }
}
