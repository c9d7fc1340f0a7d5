package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

/**
 * Stand-in for the LeanCloud IM SDK: an error of the in-process relay.
 */
public class AVIMException extends AVException {
    public AVIMException(int code, String msg) {
        super(code, msg);
    }
}
