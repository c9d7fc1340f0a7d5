package com.solnoro.miaowu.presenter;

import com.solnoro.miaowu.data.dao.ContactsDao;

import java.util.List;

import library.download.AppUtils;
import library.download.Logger;

/**
 * Background step of loadInbox: it reads the inbox from the database and posts the list back.
 */
class InboxLoader implements Runnable {

    final MessagePresenter presenter;

    InboxLoader(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        List msgInbox = ContactsDao.getMsgInbox();
        Logger.d(presenter.tag,"load date from db : "+msgInbox);
        // The list is handed to AppUtils.post rather than used here, so the fragment is updated
        // from the posted task and not from this pool thread.
        AppUtils.post(new InboxResultTask(this, msgInbox));
    }
}
