/*
 * Chat row for AVIMAudioMessage. The ChatViewHolder constructor calls the initViews override,
 * which adds the side's audio layout to contentLayout and finds the play button and duration text.
 * bindMessage shows the duration and gives the play button a path. It uses the local file when
 * there is one; otherwise it uses a cache path keyed by message id, which FileDownloader fills
 * from the file URL.
 */
package com.solnoro.miaowu.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.solnoro.miaowu.ui.widgt.LCIMPlayButton;

import im.liansheng.xyz.R;

import library.download.FileDownloader;
import library.download.FilePathUtils;

public class AudioMessageHolder extends ChatViewHolder {
    /**
     * Assigned during the super constructor through initViews. An initializer on these fields
     * would run afterwards and wipe them.
     */
    protected TextView durationView;
    protected LCIMPlayButton playButton;

    public AudioMessageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (isLeft) {
            contentLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_left_audio_layout, null));
        } else {
            contentLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_right_audio_layout, null));
        }
        playButton = (LCIMPlayButton) itemView.findViewById(R.id.chat_item_audio_play_btn);
        durationView = (TextView) itemView.findViewById(R.id.chat_item_audio_duration_view);
    }

    @Override
    public void bindMessage(Object o) {
        super.bindMessage(o);
        if (o instanceof AVIMAudioMessage) {
            AVIMAudioMessage audioMessage = (AVIMAudioMessage) o;
            // %.0f rounds to whole seconds and appends a double quote, so 3.6 shows as 4".
            durationView.setText(String.format("%.0f\"", audioMessage.getDuration()));
            String localUrl = audioMessage.getLocalFilePath();
            if (!TextUtils.isEmpty(localUrl)) {
                playButton.setPath(localUrl);
            } else {
                String url = audioMessage.getFileUrl();
                String cachePath = FilePathUtils.getCachedFilePath(getContext(), audioMessage.getMessageId());
                playButton.setPath(cachePath);
                FileDownloader.download(url, cachePath);
            }
        }
    }
}
