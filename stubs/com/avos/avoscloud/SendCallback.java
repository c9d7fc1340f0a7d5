package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK: result of a background send (null when it succeeded).
 */
public abstract class SendCallback {
    public abstract void done(AVException e);
}
