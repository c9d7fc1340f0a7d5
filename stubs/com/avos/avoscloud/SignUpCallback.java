package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK: result of a background signup (null when it succeeded).
 */
public abstract class SignUpCallback {
    public abstract void done(AVException e);
}
