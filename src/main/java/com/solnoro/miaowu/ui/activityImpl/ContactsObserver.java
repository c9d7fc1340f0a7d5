/*
 * Watches a content source and, on each change, asks the main activity to recount unread messages;
 * the Handler given to the constructor decides which thread onChange runs on.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.database.ContentObserver;
import android.os.Handler;

class ContactsObserver extends ContentObserver {

    final MainActivity activity;

    ContactsObserver(MainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
       activity.refreshUnreadCount();
    }
}
