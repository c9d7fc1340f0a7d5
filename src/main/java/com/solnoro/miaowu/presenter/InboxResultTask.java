/*
 * A posted task that hands the inbox list loaded by InboxLoader to the presenter's MessageFragment
 * through showMessages.
 */
package com.solnoro.miaowu.presenter;

import java.util.List;

class InboxResultTask implements Runnable {

    final InboxLoader loader;
    final List inbox;

    InboxResultTask(InboxLoader loader, List inbox) {
        this.loader = loader;
        this.inbox = inbox;
    }

    @Override
    public void run() {
        loader.presenter.fragment.showMessages(inbox);
    }
}
