package com.avos.avoscloud.im.v2.messages;

import android.graphics.BitmapFactory;

import com.avos.avoscloud.im.v2.AVIMMessageType;

import java.io.IOException;

/**
 * Stand-in for the LeanCloud IM image message: the file with its width and height (0 when
 * unknown).
 */
@AVIMMessageType(type = -2)
public class AVIMImageMessage extends AVIMFileMessage {
    public AVIMImageMessage() {
    }

    public AVIMImageMessage(String localPath) throws IOException {
        super(localPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        meta().put("width", Math.max(options.outWidth, 0));
        meta().put("height", Math.max(options.outHeight, 0));
    }

    public int getWidth() {
        return number("width").intValue();
    }

    public int getHeight() {
        return number("height").intValue();
    }
}
