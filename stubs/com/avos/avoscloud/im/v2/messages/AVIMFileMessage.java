package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LeanCloud IM file message: a local file, sent as its file:// URL and size
 * (clients of one process share the file system, so a received copy finds the file there too).
 */
public abstract class AVIMFileMessage extends AVIMTypedMessage {
    @AVIMMessageField(name = "_lcfile")
    Map<String, Object> file;

    public AVIMFileMessage() {
    }

    public AVIMFileMessage(String localPath) throws IOException {
        File f = new File(localPath);
        if (!f.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        file = new HashMap<>();
        file.put("url", "file://" + f.getAbsolutePath());
        Map<String, Object> meta = new HashMap<>();
        meta.put("size", f.length());
        file.put("metaData", meta);
    }

    public String getLocalFilePath() {
        String url = getFileUrl();
        return url != null && url.startsWith("file://") ? url.substring(7) : null;
    }

    public String getFileUrl() {
        return file == null ? null : (String) file.get("url");
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> meta() {
        return file == null ? new HashMap<>() : (Map<String, Object>) file.get("metaData");
    }

    Number number(String key) {
        Object v = meta().get(key);
        return v instanceof Number ? (Number) v : 0;
    }
}
