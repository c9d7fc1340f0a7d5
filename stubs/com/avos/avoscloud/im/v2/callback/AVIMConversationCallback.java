package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for the LeanCloud IM SDK: result of a conversation operation (null when it succeeded).
 */
public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
