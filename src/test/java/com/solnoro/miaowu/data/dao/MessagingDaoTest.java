/*
 * Exercises MessageDao, ContactsDao and ObjectDao against the app's SQLite database under
 * Robolectric. Messages built by message() are inserted, then the tests read back inbox rows,
 * unread counts, conversation pages and raw object rows. lastNotified checks which content URI the
 * shadow ContentResolver saw last. message() makes each msgId sender plus content, which the
 * findByMsgId and deleteByMsgId calls rely on.
 */
package com.solnoro.miaowu.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solnoro.miaowu.AppTestCase;
import com.solnoro.miaowu.data.bean.MessageBean;
import com.solnoro.miaowu.data.bean.MessageInboxBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.dao.ObjectDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The inbox upsert and unread counts, and the SQL of the message, contacts and objects tables.
 */
public class MessagingDaoTest extends AppTestCase {
    /**
     * The signed-up user's uid as a string; messages sent to it count as incoming.
     */
    private String me;

    @Test
    public void inboxKeepsOneRowPerPeerAndCountsOnlyIncoming() {
        me = "" + signUp("Me", true).getUid();
        String a = "a" + newPhone();
        String b = "b" + newPhone();
        // The first message from a creates its inbox row and notifies INSERT_URI; the next from a
        // updates that row and notifies UPDATE_URI.
        MessageDao.insertMsg(message(a, me, "hi", 1000, "A"));
        assertEquals(ContactsDao.INSERT_URI, lastNotified());
        MessageBean image = message(a, me, "{\"_lctype\":-2}", 2000, null);
        image.setBoxText("[图片]");
        MessageDao.insertMsg(image);
        assertEquals(ContactsDao.UPDATE_URI, lastNotified());
        MessageDao.insertMsg(message(b, me, "yo", 1500, "B"));
        // The reply at 3000 is the newest, so row a shows ok; as my own message it adds no unread.
        MessageBean reply = message(me, a, "ok", 3000, null);
        reply.setCreateByMyself(true);
        MessageDao.insertMsg(reply);

        // An inbox row for a with another conversationFrom and 5 unread; a still has one row
        // counting 2, so this insert changes neither.
        MessageInboxBean other = new MessageInboxBean();
        other.setUserId(a);
        other.setConversationFrom("someone-else");
        other.setUnreadCount(5);
        ContactsDao.insert(other);

        List<MessageInboxBean> inbox = ContactsDao.getMsgInbox();
        // b, last at 1500, comes before a, last at 3000; a keeps nickname A since later messages
        // carry null. Unread: 2 from a plus 1 from b gives 3.
        assertEquals(2, inbox.size());
        assertEquals(b, inbox.get(0).getUserId());
        MessageInboxBean rowA = inbox.get(1);
        assertEquals(Arrays.asList(a, "ok", "A", 2), Arrays.asList(rowA.getUserId(), rowA.getContent(),
                rowA.getNickName(), rowA.getUnreadCount()));
        assertEquals(2, ContactsDao.queryUnReadCount(a));
        assertEquals(3, ContactsDao.statisticsUnreadCount());
    }

    @Test
    public void messageQueriesMatchBothDirectionsOfOneConversation() {
        me = "" + signUp("Me", true).getUid();
        String a = "a" + newPhone();
        String b = "b" + newPhone();
        // m1 and m2 form the conversation with a in both directions; m3 from b and m4 between a
        // and b fall outside it.
        long first = MessageDao.insertMsg(message(a, me, "m1", 1, null));
        MessageBean mine = message(me, a, "m2", 2, null);
        mine.setCreateByMyself(true);
        long second = MessageDao.insertMsg(mine);
        MessageDao.insertMsg(message(b, me, "m3", 3, null));
        MessageDao.insertMsg(message(a, b, "m4", 4, null));

        assertEquals(Arrays.asList("m1", "m2"), contents(a));
        // A blank other id returns null rather than an empty list.
        assertNull(MessageDao.getMsgByPage(null, "", 0, 0));
        assertTrue(MessageDao.findByMsgId(me + "m2").isCreateByMyself());

        // The row id from insertMsg sets msgStatus 1 on m1 only.
        MessageDao.updateReadState((int) first, true);
        assertEquals(1, MessageDao.findByMsgId(a + "m1").getMsgStatus());
        assertEquals(0, MessageDao.findByMsgId(me + "m2").getMsgStatus());
        // Replacing m2's msgId with the server id means its old sender-plus-content id finds
        // nothing.
        MessageDao.update((int) second, "server-id" + b);
        assertNull(MessageDao.findByMsgId(me + "m2"));
        assertEquals("m2", MessageDao.findByMsgId("server-id" + b).getContent());
        // updateShow covers both directions between me and a, so it reports 2 rows.
        assertEquals(2, MessageDao.updateShow(me, a, true, false));

        // Deleting by the new server id and by m1's row id as a string empties the conversation.
        assertEquals(1, MessageDao.deleteByMsgId("server-id" + b));
        assertEquals(1, MessageDao.deleteByClientId("" + first));
        assertEquals(new ArrayList<String>(), contents(a));
    }

    @Test
    public void savingAnObjectTwiceKeepsOneRow() {
        Context context = RuntimeEnvironment.getApplication();
        String id = "user" + newPhone();
        // Both inserts of one id succeed; the raw query finds a single row whose json is the
        // second value as a quoted JSON string.
        assertTrue(ObjectDao.insertObject(context, id, "first"));
        assertTrue(ObjectDao.insertObject(context, id, "second"));
        assertEquals(ObjectDao.INSERT_URI, lastNotified());
        Cursor cursor = AbstractDao.getReadableDatabase(context).rawQuery("select json from objects where _id=?",
                new String[]{id});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("\"second\"", cursor.getString(0));
        cursor.close();
    }

    /**
     * msgId is sender plus content, e.g. sender a with hi gives ahi.
     */
    private static MessageBean message(String from, String to, String content, long time, String nickname) {
        MessageBean bean = new MessageBean();
        bean.setMsgId(from + content);
        bean.setSendId(from);
        bean.setReceiveId(to);
        bean.setContent(content);
        bean.setSendTime(time);
        bean.setNickName(nickname);
        return bean;
    }

    private static List<String> contents(String otherId) {
        List<String> out = new ArrayList<>();
        for (MessageBean bean : MessageDao.getMsgByPage(null, otherId, 0, 0)) {
            out.add(bean.getContent());
        }
        return out;
    }

    private static Uri lastNotified() {
        List<ShadowContentResolver.NotifiedUri> uris =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getNotifiedUris();
        // Only the most recent notification counts; the list must not be empty.
        return uris.get(uris.size() - 1).uri;
    }
}
