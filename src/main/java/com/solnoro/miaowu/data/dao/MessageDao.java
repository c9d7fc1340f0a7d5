/*
 * Stores chat messages in the message_new SQLite table, reads them back as MessageBean objects,
 * and refreshes the matching inbox entry whenever a message is added. Each public method is
 * static, gets the database from getWritableDatabase or getReadableDatabase using the context from
 * AppUtils, and does nothing unless the database is open. Every method except getMsgByPage catches
 * and prints exceptions, so callers get -1 or null instead of an exception. Successful writes call
 * notifyChange on INSERT_URI or UPDATE_URI so observers of those URIs can reload. insertMsg is the
 * only path that also writes to ContactsDao.
 */
package com.solnoro.miaowu.data.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.solnoro.miaowu.data.bean.MessageBean;
import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.messaging.UserApi;

import java.util.ArrayList;

import library.download.AppUtils;
import library.download.Logger;
import library.download.StringUtils;

public class MessageDao extends AbstractDao {

    private static final String TAG = MessageDao.class.getSimpleName();

    /**
     * Used only to build the notification URIs below; observers register on INSERT_URI or
     * UPDATE_URI, which sit under this authority.
     */
    public static final String AUTHORITY = "com.solnoro.message.provider";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri INSERT_URI = Uri.withAppendedPath(AUTHORITY_URI, "message_new/insert");

    public static final Uri UPDATE_URI = Uri.withAppendedPath(AUTHORITY_URI, "message_new/update");

    /**
     * Column names and DDL for the message table; SqlOpenHelper runs SQL_CREATE_TABLE when it
     * creates the database.
     */
    public static abstract class Columns implements BaseColumns {

        public static final String TABLE_NAME = "message_new";

        public static final String MSGID = "msgId";

        public static final String TYPE = "type";

        public static final String SENDID = "sendId";

        public static final String RECEIVEID = "receiveId";

        public static final String CONTENT = "content";

        public static final String SENDTIME = "sendTime";

        public static final String NICKNAME = "nickname";

        public static final String USER_ICON = "userIcon";

        public static final String MSGSTATUS = "msgstatus";

        public static final String CREATED_SELF = "createdSelf";

        public static final String SEND_STATE = "send_state";

        public static final String IS_SHOW = "IS_SHOW";

        public static final String EXT = "ext";

        public static final String COMMON_SEP = ",";

        /**
         * The _id column is the local row key that the clientId parameters below refer to; msgId
         * holds a separate message id.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + MSGID + " CHAR ,"
                + TYPE + " INTEGER ,"
                + SENDID + " CHAR(50),"
                + RECEIVEID + " CAHR(50),"
                + CONTENT + " CHAR,"
                + SENDTIME + " LONG,"
                + NICKNAME + " CHAR,"
                + USER_ICON + " CHAR,"
                + MSGSTATUS + " INTEGER,"
                + CREATED_SELF + " INTEGER,"
                + SEND_STATE + " INTEGER,"
                + IS_SHOW + " INTEGER,"
                + EXT + " CHAR)";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

        public static final String SQL_ADD_ISSHOW = "ALTER TABLE " + TABLE_NAME
                + " ADD  " + IS_SHOW + " INTEGER";
    }

    /**
     * Returns the new row id, or -1 if the insert failed, threw, or the database was closed; only
     * on success does it notify and update the inbox.
     */
    public static long insertMsg(MessageBean bean) {
        long result = -1;
        Context context = AppUtils.getContext();
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            if (db.isOpen()) {
                // msgstatus and send_state are not set here, so a new row leaves them to the
                // column default until updateReadState or update writes them.
                ContentValues values = createMessageValues(bean);
                result = db.insert(Columns.TABLE_NAME, null, values);
                if (result > -1) {
                    context.getContentResolver().notifyChange(INSERT_URI, null);
                    createConversation(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "insertMs insert:: " + result);

        return result;
    }

    /**
     * Returns the first row whose msgId equals the argument, or null when nothing matches, the
     * database is closed, or the query throws.
     */
    public static MessageBean findByMsgId(String msgId) {
        MessageBean bean = null;
        SQLiteDatabase db = getWritableDatabase(AppUtils.getContext());
        try {
            if (db.isOpen()) {
                String sql = "select * from " + Columns.TABLE_NAME + " where " + Columns.MSGID + "=?";
                String[] args = {msgId};
                Cursor cursor = db.rawQuery(sql, args);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        bean = createMsgView(cursor);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    public static long deleteByMsgId(String msgId) {
        long result = -1;
        Context context = AppUtils.getContext();
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            if (db.isOpen()) {
                String con = Columns.MSGID + "=?";
                String[] args = {msgId};
                result = db.delete(Columns.TABLE_NAME, con, args);
                // db.delete returns the number of rows removed, which is never below 0, so the
                // notification goes out even when no row matched.
                if (result > -1) {
                    context.getContentResolver().notifyChange(UPDATE_URI, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "delete delete:: " + result);

        return result;
    }

    /**
     * Despite the parameter name, this matches on the _id primary key, so clientId must be the
     * local row id as a string.
     */
    public static long deleteByClientId(String clientId) {
        long result = -1;
        Context context = AppUtils.getContext();
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            if (db.isOpen()) {
                String con = Columns._ID + "=?";
                String[] args = {clientId};
                result = db.delete(Columns.TABLE_NAME, con, args);
                if (result > -1) {
                    context.getContentResolver().notifyChange(UPDATE_URI, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "delete delete:: " + result);

        return result;
    }

    /**
     * 更新消息未读状态 为已读
     *
     * @param clientID 主键id
     * @param notify   是否发送通知
     */

    public static long updateReadState(int clientID, boolean notify) {
        long result = -1;
        Context context = AppUtils.getContext();
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            if (db.isOpen()) {
                String con = Columns._ID + "=?";
                String[] args = {clientID + ""};
                ContentValues values = new ContentValues();
                // A value of 1 marks the row as read; createMsgView copies this column into the
                // bean's msgStatus.
                values.put(Columns.MSGSTATUS, 1);
                result = db.update(Columns.TABLE_NAME, values, con, args);
                // Pass notify as false when marking many rows in a loop and send one notification
                // yourself afterwards.
                if (notify && result > -1) {
                    context.getContentResolver().notifyChange(UPDATE_URI, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "clientId " + clientID + " update :: " + result);
        return result;
    }

    /**
     * Updates every message between from and to in either direction and returns the number of rows
     * changed, or -1 on failure.
     */
    public static long updateShow(String from, String to, boolean isShow, boolean notify) {
        long result = -1;
        Context context = AppUtils.getContext();
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            if (db.isOpen()) {
                // In SQL, and binds tighter than or, so this reads as (receiveId=to and
                // sendId=from) or (receiveId=from and sendId=to).
                String con = Columns.RECEIVEID + "=? and " + Columns.SENDID + "=? or " + Columns.RECEIVEID + "=? and " + Columns.SENDID + "=?";
                String[] args = {to, from, from, to};
                ContentValues values = new ContentValues();
                // A true isShow is stored as 0 and a false one as 1.
                values.put(Columns.IS_SHOW, isShow ? 0 : 1);
                result = db.update(Columns.TABLE_NAME, values, con, args);
                if (notify && result > -1) {
                    context.getContentResolver().notifyChange(UPDATE_URI, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 更行消息是否发送成功
     */

    public static long update(int clientID, String msgId) {
        long result = -1;
        Context context = AppUtils.getContext();
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            if (db.isOpen()) {
                String con = Columns._ID + "=?";
                String[] args = {clientID + ""};
                ContentValues values = new ContentValues();
                // Replaces the local row's msgId with the one passed in and marks the row as sent
                // in the same update.
                values.put(Columns.MSGID, msgId);
                values.put(Columns.SEND_STATE, MessageBean.IMessageStatus.Sent.getStatusCode());
                result = db.update(Columns.TABLE_NAME, values, con, args);
                if (result > -1) {
                    context.getContentResolver().notifyChange(UPDATE_URI, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "clientId " + clientID + " update :: " + result);
        return result;
    }

    /**
     * Maps the bean onto insertable columns; only the columns named here are written by insertMsg.
     */
    private static ContentValues createMessageValues(MessageBean message) {
        ContentValues values = new ContentValues();
        values.put(Columns.MSGID, message.getMsgId());
        values.put(Columns.TYPE, message.getType());
        values.put(Columns.SENDID, message.getSendId());
        values.put(Columns.RECEIVEID, message.getReceiveId());
        values.put(Columns.CONTENT, message.getContent());
        values.put(Columns.SENDTIME, message.getSendTime());
        values.put(Columns.USER_ICON, message.getAvatar());
        values.put(Columns.NICKNAME, message.getNickName());
        values.put(Columns.IS_SHOW, message.getIsShow());
        // The boolean is stored as 1 or 0 because SQLite has no boolean type; createMsgView turns
        // it back by comparing with 1.
        values.put(Columns.CREATED_SELF, message.isCreateByMyself() ? 1 : 0);
        return values;
    }

    /**
     * A null message gets no inbox entry; insertMsg reaches this only after the row has been
     * stored.
     */
    private static void createConversation(MessageBean message) {
        if (message != null) {
            createConversationByMsg(message);
        }
    }

    /**
     * Builds the inbox entry for the conversation the message belongs to and passes it to
     * ContactsDao.insert.
     */
    private static void createConversationByMsg(MessageBean bean) {
        MessageInboxBean inbox = new MessageInboxBean();
        // The conversation is keyed by the id that chooseIfDifferent picks from the current uid,
        // receiveId and sendId.
        inbox.setUserId(getConversationId(bean));
        inbox.setType(bean.getType());
        inbox.setFromUserId(bean.getSendId());
        inbox.setReceiveId(bean.getReceiveId());
        inbox.setNickName(bean.getNickName());
        inbox.setPortrait(bean.getAvatar());
        inbox.setContent(getContent(bean));
        inbox.setUnreadCount(getUnReadCount(bean));
        inbox.setSendTime(bean.getSendTime());
        inbox.setConversationType(getConversationType(bean));
        // Tags the entry with the logged-in user's uid.
        inbox.setConversationFrom(UserApi.getUid() + "");
        ContactsDao.insert(inbox);
    }

    /**
     * Inbox preview text: boxText when it is not blank, otherwise the raw content.
     */
    private static String getContent(MessageBean bean) {
        return !StringUtils.isBlank(bean.getBoxText()) ? bean.getBoxText() : bean.getContent();
    }

    /**
     * Takes the contact's stored unread count and adds one for an incoming message. For example, a
     * stored count of 3 gives 4 for a received message and stays 3 for one the user sent.
     */
    private static int getUnReadCount(MessageBean bean) {
        String uid = UserApi.getUid() + "";
        String otherId = StringUtils.chooseIfDifferent(uid, bean.getSendId(), bean.getReceiveId());
        int num = ContactsDao.queryUnReadCount(otherId);
        return bean.isCreateByMyself() ? num : num + 1;
    }

    private static String getConversationId(MessageBean bean) {
        return StringUtils.chooseIfDifferent(getCurrentUid(), bean.getReceiveId(), bean.getSendId());
    }

    /**
     * Returns 0 for every message, so every inbox entry built here gets conversation type 0.
     */
    private static int getConversationType(MessageBean bean) {
        return 0;
    }

    /**
     * Returns the whole conversation between the current user and otherId, oldest first. It
     * returns null when otherId is blank or the database is closed. Query exceptions are not
     * caught here, so they reach the caller.
     */
    public static ArrayList<MessageBean> getMsgByPage(ContentResolver resolver, String otherId, int needPage, int pageSum) {
        if (StringUtils.isBlank(otherId)) {
            return null;
        }
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase(AppUtils.getContext());
        if (!db.isOpen()) {
            Logger.warn(TAG, "the resolver or otherId is null");
            return null;
        }
        String myId = getCurrentUid();
        String chooseWhere = Columns.RECEIVEID + " = ? and " + Columns.SENDID + " = ? " + " or " + Columns.RECEIVEID + " = ? and " + Columns.SENDID + " = ?";
        // The arguments fill the placeholders in order: messages from otherId to me, then messages
        // from me to otherId.
        String[] args = {myId, otherId, otherId, myId};
        try {
            //SQL拼接用户发消息和接收消息的消息
            String[] projection = null;
            // Sorting ascending on sendTime puts the newest message at the end of the list.
            String sortOrder = Columns.SENDTIME + " ASC";
            cursor = db.query(Columns.TABLE_NAME, projection, chooseWhere, args, null, null, sortOrder);
            if (cursor != null) {
                Logger.info(TAG, "the one page msglist size is ::" + cursor.getCount());
                ArrayList<MessageBean> messages = new ArrayList<>();
                while (cursor.moveToNext()) {
                    messages.add(createMsgView(cursor));
                }
                return messages;
            }
        } finally {
            // The cursor is closed in finally, so it is released even when a row fails to convert.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads the cursor's current row by column name, so column order in the table does not matter;
     * IS_SHOW, send_state and ext are not copied into the bean.
     */
    private static MessageBean createMsgView(Cursor cursor) {
        MessageBean bean = new MessageBean();
        bean.setMsgId(cursor.getString(cursor.getColumnIndex(Columns.MSGID)));
        bean.setType(cursor.getInt(cursor.getColumnIndex(Columns.TYPE)));
        bean.setSendId(cursor.getString(cursor.getColumnIndex(Columns.SENDID)));
        bean.setReceiveId(cursor.getString(cursor.getColumnIndex(Columns.RECEIVEID)));
        bean.setContent(cursor.getString(cursor.getColumnIndex(Columns.CONTENT)));
        bean.setSendTime(cursor.getLong(cursor.getColumnIndex(Columns.SENDTIME)));
        bean.setMsgStatus(cursor.getInt(cursor.getColumnIndex(Columns.MSGSTATUS)));
        bean.setAvatar(cursor.getString(cursor.getColumnIndex(Columns.USER_ICON)));
        bean.setCreateByMyself(cursor.getInt(cursor.getColumnIndex(Columns.CREATED_SELF)) == 1);
        bean.setNickName(cursor.getString(cursor.getColumnIndex(Columns.NICKNAME)));
        return bean;
    }
}
