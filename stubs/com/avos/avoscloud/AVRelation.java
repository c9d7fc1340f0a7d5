package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the LeanCloud SDK relation: adds and removals are staged and applied to the
 * stored set of pointers when the owning object is saved.
 */
public class AVRelation<T extends AVObject> {
    private final String key;
    private final List<Object[]> changes = new ArrayList<>();

    AVRelation(String key) {
        this.key = key;
    }

    public void add(T object) {
        changes.add(new Object[]{true, object});
    }

    public void addAll(Collection<T> objects) {
        for (T o : objects) {
            add(o);
        }
    }

    public void remove(AVObject object) {
        changes.add(new Object[]{false, object});
    }

    void apply(Map<String, Object> rec) {
        Object old = rec.get(key);
        Set<Object> set = old instanceof Set ? new LinkedHashSet<>((Set<?>) old) : new LinkedHashSet<>();
        for (Object[] c : changes) {
            if ((Boolean) c[0]) {
                set.add(AVObject.toStored(c[1]));
            } else {
                set.remove(AVObject.toStored(c[1]));
            }
        }
        rec.put(key, set);
    }
}
