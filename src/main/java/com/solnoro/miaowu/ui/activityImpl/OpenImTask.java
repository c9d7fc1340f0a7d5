/*
 * Runnable that opens the IM client through IMManager when run.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.messaging.IMManager;

class OpenImTask implements Runnable {

    final MainActivity activity;

    OpenImTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IMManager.openClient();
    }
}
