package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK: result of a background log-in.
 */
public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
