/*
 * Opens LCIMImageActivity for the holder's image, passing both its local file path and its remote
 * URL. Only ActivityNotFoundException is caught and logged; the casts rely on bindMessage having
 * stored an AVIMImageMessage.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.ui.activityImpl.LCIMImageActivity;

class ImageClickListener implements android.view.View.OnClickListener {
    final ImageMessageHolder holder;

    ImageClickListener(ImageMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(holder.getContext(), LCIMImageActivity.class);
            // Restricts the intent to this app's package.
            intent.setPackage(holder.getContext().getPackageName());
            intent.putExtra(IntentKeys.KEY_IMAGE_LOCAL_PATH, ((AVIMImageMessage) holder.message).getLocalFilePath());
            intent.putExtra(IntentKeys.KEY_IMAGE_URL, ((AVIMImageMessage) holder.message).getFileUrl());
            holder.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i(IntentKeys.LOG_TAG, e.toString());
        }
    }
}
