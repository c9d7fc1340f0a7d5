package com.solnoro.miaowu.ui.chat;

import android.view.View;

import com.solnoro.miaowu.message.ResendMessageEvent;

class ErrorClickListener implements android.view.View.OnClickListener {
    final ChatViewHolder holder;

    ErrorClickListener(ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A new ResendMessageEvent is made on each click and carries only this row's message.
        ResendMessageEvent event = new ResendMessageEvent();
        event.message = holder.message;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
