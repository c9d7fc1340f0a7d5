package com.avos.avoscloud;

import java.util.List;

/**
 * Stand-in for the LeanCloud SDK: result of a background query.
 */
public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> objects, AVException e);
}
