package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK: result of a background fetch of one object.
 */
public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
