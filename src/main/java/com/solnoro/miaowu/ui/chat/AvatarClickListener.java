/*
 * Opens ResumeActivity for the sender of a left-side row, passing the inbox's from-user id
 * converted with Integer.valueOf; clicks on right-side rows do nothing. Any exception, such as a
 * null inboxBean when setAvatar has not run, is caught and printed.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Intent;
import android.view.View;

import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.ui.activityImpl.ResumeActivity;

class AvatarClickListener implements android.view.View.OnClickListener {
    final ChatViewHolder holder;

    AvatarClickListener(ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            if (holder.isLeft) {
                Intent intent = new Intent();
                intent.setPackage(holder.getContext().getPackageName());
                intent.setClass(holder.getContext(), ResumeActivity.class);
                intent.putExtra(IntentKeys.KEY_USER_ID, Integer.valueOf(holder.inboxBean.getFromUserId()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                holder.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
