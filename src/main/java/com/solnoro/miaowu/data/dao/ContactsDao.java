/*
 * Keeps the inbox in the contacts table of the shared database, one row per peer and owner, and
 * announces changes through two content URIs that observers can watch. insert updates an existing
 * row or adds one; clearUnreadCount zeroes a count; queryUnReadCount and statisticsUnreadCount
 * read one count or the total through queryInt; getMsgInbox loads the current user's rows into
 * beans. The read and clear methods key on AbstractDao.getCurrentUid, so a user id must be set
 * before they return anything useful.
 */
package com.solnoro.miaowu.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.solnoro.miaowu.data.bean.MessageInboxBean;

import java.util.ArrayList;
import java.util.List;

import library.download.AppUtils;
import library.download.Logger;

/**
 * The inbox: one contacts row per peer (userId) and owner (conversationFrom), holding the latest
 * message and the unread count. Failures are printed and reported as -1, 0 or an empty list.
 */
public class ContactsDao extends AbstractDao {

    /**
     * Tag for the Logger line that insert writes.
     */
    private static final String TAG = ContactsDao.class.getSimpleName();

    /**
     * Notified after a new row is added, so an observer registered on it can reload the inbox.
     */
    public static final Uri INSERT_URI = Uri.withAppendedPath(MessageDao.AUTHORITY_URI, "contacts/insert");

    public static final Uri UPDATE_URI = Uri.withAppendedPath(MessageDao.AUTHORITY_URI, "contacts/update");

    public static abstract class Columns implements BaseColumns {

        public static final String TABLE_NAME = "contacts";

        public static final String USER_ID = "userId";

        public static final String TYPE = "type";

        public static final String FROM_USER_ID = "fromUserId";

        public static final String RECEIVE_ID = "receiveId";

        public static final String NICKNAME = "nickname";

        public static final String PORTRAIT = "portrait";

        public static final String CONTENT = "content";

        public static final String UNREAD_COUNT = "unreadCount";

        public static final String SEND_TIME = "sendTime";

        public static final String CONVERSATION_TYPE = "conversationType";

        public static final String CONVERSATION_FROM = "conversationFrom";

        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + USER_ID + " CHAR,"
                + TYPE + " INTEGER,"
                + FROM_USER_ID + " CHAR,"
                + RECEIVE_ID + " CHAR,"
                + NICKNAME + " CHAR,"
                + PORTRAIT + " CHAR,"
                + CONTENT + " CHAR,"
                + UNREAD_COUNT + " INTEGER,"
                + SEND_TIME + " LONG,"
                + CONVERSATION_TYPE + " INTEGER,"
                + CONVERSATION_FROM + " CHAR)";
    }

    /**
     * The first argument is the peer id and the second the owner uid; every caller must pass them
     * in that order.
     */
    private static final String WHERE_PEER = Columns.USER_ID + "=? and " + Columns.CONVERSATION_FROM + "=?";

    /**
     * Updates the peer's row, or inserts it when there is none; notifies UPDATE_URI or INSERT_URI.
     * A message without nickname or portrait keeps the ones already stored.
     */
    public static long insert(MessageInboxBean bean) {
        // Stays -1 when an exception is thrown before update returns, which callers read as
        // failure.
        long result = -1;
        Context context = AppUtils.getContext();
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            ContentValues values = new ContentValues();
            values.put(Columns.USER_ID, bean.getUserId());
            values.put(Columns.TYPE, bean.getType());
            values.put(Columns.FROM_USER_ID, bean.getFromUserId());
            values.put(Columns.RECEIVE_ID, bean.getReceiveId());
            // Leaving the key out of values means an update keeps the stored nickname, while an
            // insert stores NULL.
            if (bean.getNickName() != null) values.put(Columns.NICKNAME, bean.getNickName());
            if (bean.getPortrait() != null) values.put(Columns.PORTRAIT, bean.getPortrait());
            values.put(Columns.CONTENT, bean.getContent());
            values.put(Columns.UNREAD_COUNT, bean.getUnreadCount());
            values.put(Columns.SEND_TIME, bean.getSendTime());
            values.put(Columns.CONVERSATION_TYPE, bean.getConversationType());
            values.put(Columns.CONVERSATION_FROM, bean.getConversationFrom());
            // Argument order matches WHERE_PEER: peer first, owner second.
            String[] args = {bean.getUserId(), bean.getConversationFrom()};
            // The table has no unique key on peer and owner, so update rewrites every matching row
            // and returns how many there were.
            result = db.update(Columns.TABLE_NAME, values, WHERE_PEER, args);
            // Example: the first message from peer 42 to uid 7 matches 0 rows, so the row is
            // inserted and result is its new row id; the next message matches 1 row, so result is
            // 1, a count rather than an id.
            if (result > 0) {
                context.getContentResolver().notifyChange(UPDATE_URI, null);
            } else {
                // Reached only when no row matched; insert returns the new row id or -1.
                result = db.insert(Columns.TABLE_NAME, null, values);
                if (result > -1) {
                    context.getContentResolver().notifyChange(INSERT_URI, null);
                }
            }
        } catch (Exception e) {
            // The failure is only printed; result keeps whatever value it held when the exception
            // was thrown.
            e.printStackTrace();
        }
        Logger.info(TAG, "insert contacts:: " + result);
        return result;
    }

    /**
     * Marks the current user's conversation with the peer read: its unread count becomes 0.
     */
    public static void clearUnreadCount(String otherId) {
        Context context = AppUtils.getContext();
        try {
            ContentValues values = new ContentValues();
            values.put(Columns.UNREAD_COUNT, 0);
            // Passes otherId and then the current uid, in WHERE_PEER order; the change is
            // announced even when no row matched.
            getWritableDatabase(context).update(Columns.TABLE_NAME, values, WHERE_PEER, new String[]{otherId, getCurrentUid()});
            context.getContentResolver().notifyChange(UPDATE_URI, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first matching row; a conversation with no row and one that has been read both
     * give 0.
     */
    public static int queryUnReadCount(String otherId) {
        return queryInt("select " + Columns.UNREAD_COUNT + " from " + Columns.TABLE_NAME + " where " + WHERE_PEER,
                new String[]{otherId, getCurrentUid()});
    }

    /**
     * The unread messages of every conversation of the current user.
     */
    public static int statisticsUnreadCount() {
        // SQL sum over no rows yields NULL, which getInt reads as 0, so a user with no
        // conversations gets 0.
        return queryInt("select sum(" + Columns.UNREAD_COUNT + ") from " + Columns.TABLE_NAME
                + " where " + Columns.CONVERSATION_FROM + "=?", new String[]{getCurrentUid()});
    }

    /**
     * Returns the first column of the first row, or 0 when the cursor is empty or any step throws.
     */
    private static int queryInt(String sql, String[] args) {
        int value = 0;
        try {
            Cursor cursor = getReadableDatabase(AppUtils.getContext()).rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The current user's conversations, oldest message first.
     */
    public static List<MessageInboxBean> getMsgInbox() {
        // Stays empty when the user has no rows or the query fails.
        List<MessageInboxBean> list = new ArrayList<>();
        try {
            // A null projection selects all columns; ascending order puts the newest conversation
            // last, so a caller wanting newest first must reverse the list.
            Cursor cursor = getReadableDatabase(AppUtils.getContext()).query(Columns.TABLE_NAME, null,
                    Columns.CONVERSATION_FROM + "=?", new String[]{getCurrentUid()}, null, null, Columns.SEND_TIME + " ASC");
            while (cursor.moveToNext()) {
                MessageInboxBean bean = new MessageInboxBean();
                // Columns are looked up by name on each row, so the code does not depend on the
                // table's column order.
                bean.setUserId(cursor.getString(cursor.getColumnIndex(Columns.USER_ID)));
                bean.setType(cursor.getInt(cursor.getColumnIndex(Columns.TYPE)));
                bean.setFromUserId(cursor.getString(cursor.getColumnIndex(Columns.FROM_USER_ID)));
                bean.setReceiveId(cursor.getString(cursor.getColumnIndex(Columns.RECEIVE_ID)));
                bean.setNickName(cursor.getString(cursor.getColumnIndex(Columns.NICKNAME)));
                bean.setPortrait(cursor.getString(cursor.getColumnIndex(Columns.PORTRAIT)));
                bean.setContent(cursor.getString(cursor.getColumnIndex(Columns.CONTENT)));
                bean.setUnreadCount(cursor.getInt(cursor.getColumnIndex(Columns.UNREAD_COUNT)));
                bean.setSendTime(cursor.getLong(cursor.getColumnIndex(Columns.SEND_TIME)));
                bean.setConversationType(cursor.getInt(cursor.getColumnIndex(Columns.CONVERSATION_TYPE)));
                bean.setConversationFrom(cursor.getString(cursor.getColumnIndex(Columns.CONVERSATION_FROM)));
                list.add(bean);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
