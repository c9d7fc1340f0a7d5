package com.solnoro.miaowu.ui.chat;

import android.view.View;

import com.solnoro.miaowu.message.MessageHolder;

class ErrorClickListener implements android.view.View.OnClickListener {
    final ChatViewHolder holder;

    ErrorClickListener(ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A new MessageHolder is made on each click and carries only this row's message.
        MessageHolder hodler = new MessageHolder();
        hodler.message = holder.message;
        org.greenrobot.eventbus.EventBus.getDefault().post(hodler);
    }
}
