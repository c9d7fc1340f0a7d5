/*
 * Gives chat rows two ways to get their item view, either inflating a layout sized by the
 * RecyclerView without attaching it, or taking a ready view; per-message binding is left to
 * subclasses.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the chat rows; ConversationAdapter binds each one with its message.
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
    }

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void bindMessage(Object o);
}
