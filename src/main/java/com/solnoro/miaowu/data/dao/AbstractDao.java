package com.solnoro.miaowu.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solnoro.miaowu.messaging.UserApi;

/**
 * Base of the DAOs: all of them share the one me.db helper, and rows belong to the current uid.
 */
public abstract class AbstractDao {

    public static SQLiteDatabase getWritableDatabase(Context context) {
        return SqlOpenHelper.getInstance(context).getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDatabase(Context context) {
        return SqlOpenHelper.getInstance(context).getReadableDatabase();
    }

    /**
     * Returned as text because conversationFrom is compared as a string in the contacts queries.
     */
    public static String getCurrentUid() {
        return String.valueOf(UserApi.getUid());
    }
}
