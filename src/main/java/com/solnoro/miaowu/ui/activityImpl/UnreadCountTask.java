/*
 * Counts unread messages from the contacts store, then on the UI thread shows the unread badge
 * only if the count is above zero.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import com.solnoro.miaowu.data.dao.ContactsDao;

//未读消息
class UnreadCountTask implements Runnable {

    final MainActivity activity;

    UnreadCountTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int count = ContactsDao.statisticsUnreadCount();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // numberView may not exist yet; in that case the badge is left untouched rather
                // than updated.
                if (null != activity.numberView) {
                    activity.numberView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }
}
