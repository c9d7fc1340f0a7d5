/*
 * Reuses the text row on the left side with its layout and binding, then strips the avatar and
 * bubble; bindMessage sets the text only when the message is an AVIMSystemMessage.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnoro.miaowu.data.AVIMSystemMessage;

/**
 * System notice row (message type 10): the text on the left side, without avatar or bubble.
 */
public class ChatSystemViewHolder extends ChatTextViewHolder {

    public ChatSystemViewHolder(Context context, ViewGroup root) {
        super(context, root, true);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after super.initViews, so clearing the background here overrides the bubble that
        // the text holder just set.
        avatarView.setVisibility(View.GONE);
        contentLayout.setBackgroundResource(0);
    }

    @Override
    public void bindMessage(Object o) {
        super.bindMessage(o);
        if (o instanceof AVIMSystemMessage) {
            contentView.setText(((AVIMSystemMessage) o).getText());
        }
    }
}
