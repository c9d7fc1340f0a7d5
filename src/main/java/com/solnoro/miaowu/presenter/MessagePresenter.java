/*
 * Presenter for MessageFragment; loadInbox reads the inbox on the default thread pool through
 * InboxLoader, which posts the result back.
 */
package com.solnoro.miaowu.presenter;

import com.solnoro.miaowu.ui.fragment.MessageFragment;

import library.manager.ThreadPoolManager;

public class MessagePresenter extends BasePresenter {

    MessageFragment fragment;
    public MessagePresenter(MessageFragment view) {
        super(view);
        fragment = view;
    }

    public void loadInbox(){
        ThreadPoolManager.getDefaultExecutor().execute(new InboxLoader(this));
    }

}
