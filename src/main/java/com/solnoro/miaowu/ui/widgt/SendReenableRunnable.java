/*
 * Enables the bar's send button again, reaching the bar through the SendClickListener that posted
 * this runnable.
 */
package com.solnoro.miaowu.ui.widgt;

class SendReenableRunnable implements Runnable {
    final SendClickListener parent;

    SendReenableRunnable(SendClickListener sendClickListener) {
        parent = sendClickListener;
    }

    @Override
    public void run() {
        parent.bar.sendButton.setEnabled(true);
    }
}
