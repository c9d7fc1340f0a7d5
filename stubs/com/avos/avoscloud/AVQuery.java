/*
 * Answers queries from the in-process store. list keeps the class's rows that match every equality
 * condition, sorts them when a descending key is set, then applies skip and limit and loads each
 * row as an object. find, findInBackground and getFirstInBackground all go through list, and the
 * background ones hand their results to callbacks in posted tasks.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK query over the in-process store: equality (pointers by
 * objectId, numbers by value; a missing field matches nothing), order, skip and limit.
 * Pointers are loaded whenever they are read, so every key counts as included.
 */
public class AVQuery<T extends AVObject> {
    private final String className;
    private final Class<T> clazz;
    private final Map<String, Object> where = new LinkedHashMap<>();
    private String descendingKey;
    private int skip;
    private int limit = 100;

    public AVQuery(String className) {
        this(className, null);
    }

    private AVQuery(String className, Class<T> clazz) {
        this.className = className;
        this.clazz = clazz;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<>(AVObject.classNameOf(clazz), clazz);
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        where.put(key, AVObject.toStored(value));
        return this;
    }

    /**
     * The key is ignored in this stub, unlike LeanCloud, where include makes the query fetch the
     * pointed-to objects along with its results.
     */
    public AVQuery<T> include(String key) {
        return this;
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    public List<T> find() throws AVException {
        return list();
    }

    public void findInBackground(final FindCallback<T> callback) {
        final List<T> list = list();
        AVOSCloud.post(() -> callback.done(list, null));
    }

    /** No match gives (null, 101). */
    public void getFirstInBackground(final GetCallback<T> callback) {
        List<T> list = list();
        final T first = list.isEmpty() ? null : list.get(0);
        AVOSCloud.post(() -> callback.done(first, first != null ? null
                : new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found")));
    }

    List<T> list() {
        List<T> result = new ArrayList<>();
        synchronized (AVObject.STORE) {
            List<Map.Entry<String, Map<String, Object>>> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> row : AVObject.table(className).entrySet()) {
                if (matches(row.getValue())) {
                    rows.add(row);
                }
            }
            if (descendingKey != null) {
                rows.sort((a, b) -> compare(b.getValue().get(descendingKey), a.getValue().get(descendingKey)));
            }
            for (int i = skip; i < rows.size() && result.size() < limit; i++) {
                result.add(AVObject.load(clazz, className, rows.get(i).getKey()));
            }
        }
        return result;
    }

    private boolean matches(Map<String, Object> rec) {
        for (Map.Entry<String, Object> w : where.entrySet()) {
            Object stored = rec.get(w.getKey());
            Object wanted = w.getValue();
            if (stored instanceof Number && wanted instanceof Number) {
                if (((Number) stored).doubleValue() != ((Number) wanted).doubleValue()) {
                    return false;
                }
            } else if (stored == null || !stored.equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    /** Ascending order with missing values first. */
    @SuppressWarnings("unchecked")
    private static int compare(Object x, Object y) {
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        } else if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return ((Comparable<Object>) x).compareTo(y);
    }
}
