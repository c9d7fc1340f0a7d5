/*
 * Reloads the message inbox through the fragment's presenter whenever the observed content
 * changes. Callbacks run on the thread of the Handler passed in.
 */
package com.solnoro.miaowu.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

import library.download.Logger;

class MessageInboxObserver extends ContentObserver {
    final MessageFragment fragment;

    MessageInboxObserver(final MessageFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger.log(fragment.tag, "the msginbox data is changed");
        fragment.presenter.loadInbox();
    }
}
