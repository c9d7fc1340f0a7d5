package com.avos.avoscloud.im.v2.messages;

import android.media.MediaMetadataRetriever;

import com.avos.avoscloud.im.v2.AVIMMessageType;

import java.io.IOException;

/**
 * Stand-in for the LeanCloud IM audio message: the file with its duration in seconds (0 when
 * unknown).
 */
@AVIMMessageType(type = -3)
public class AVIMAudioMessage extends AVIMFileMessage {
    public AVIMAudioMessage() {
    }

    public AVIMAudioMessage(String localPath) throws IOException {
        super(localPath);
        double seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            seconds = ms == null ? 0 : Long.parseLong(ms) / 1000.0;
        } catch (RuntimeException e) {
            // not a readable audio file: the duration stays unknown
        } finally {
            retriever.release();
        }
        meta().put("duration", seconds);
    }

    public double getDuration() {
        return number("duration").doubleValue();
    }
}
