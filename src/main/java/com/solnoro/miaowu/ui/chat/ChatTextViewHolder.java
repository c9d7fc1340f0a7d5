/*
 * Adds a text view into the content area that the ChatViewHolder base prepares and picks the left
 * or right bubble from isLeft; the system row builds on both initViews and bindMessage.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import im.liansheng.xyz.R;

/**
 * Text bubble row; it also shows the default and unknown message types.
 */
public class ChatTextViewHolder extends ChatViewHolder {
    protected TextView contentView;

    public ChatTextViewHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflated with a null parent and then added to contentLayout, so contentView can only be
        // found through itemView after the add.
        contentLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_text_layout, null));
        contentView = (TextView) itemView.findViewById(R.id.chat_item_text_content);
        contentLayout.setBackgroundResource(isLeft ? R.drawable.chat_left_bg : R.drawable.chat_right_bg);
    }

    @Override
    public void bindMessage(Object o) {
        super.bindMessage(o);
        if (o instanceof AVIMTextMessage) {
            contentView.setText(((AVIMTextMessage) o).getText());
        }
    }
}
