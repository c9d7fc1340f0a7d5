package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK: result of a background save (null when it succeeded).
 */
public abstract class SaveCallback {
    public abstract void done(AVException e);
}
