/*
 * Creates and opens the single SQLite file that holds the contacts table, the message table and a
 * generic objects table. DAOs share one instance through getInstance. Creation and upgrade both
 * run the same IF NOT EXISTS statements.
 */
package com.solnoro.miaowu.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import library.download.Logger;

public class SqlOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "SqlOpenHelper";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "me.db";

    private static SqlOpenHelper mInstance ;

    /**
     * Synchronized so two threads calling it at the same time cannot create two helpers for the
     * same file.
     */
    public static synchronized SqlOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            // Keeping the application context rather than the caller's context keeps a short-lived
            // Activity from being held by the static instance.
            mInstance = new SqlOpenHelper(context.getApplicationContext());
        }
        return mInstance ;
    }

    private SqlOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Logger.info(TAG , "db is created ");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(ContactsDao.Columns.SQL_CREATE_TABLE);
        sqLiteDatabase.execSQL(MessageDao.Columns.SQL_CREATE_TABLE);
        // Rows in objects are keyed by a text id and store a JSON payload alongside created and
        // updated times.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS objects (_id CHAR(100) PRIMARY KEY,createdAt long,updatedAt long,json TEXT(5000))");
        Logger.info(TAG , "table is created ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Logger.info(TAG , "upgrade the db and add table contract");
            // Re-running onCreate adds any missing tables; existing tables are left as they are,
            // so new columns are not added this way.
            onCreate(sqLiteDatabase);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Logger.info(TAG ,"db is open"  );
    }
}
