/*
 * Runnable that replaces the welcome screen with the main screen.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;

// Enter MainActivity.
class EnterMainTask implements Runnable {

    final WelcomeActivity activity;

    EnterMainTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, and together they clear the old
        // task, so pressing back cannot return to the welcome screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
