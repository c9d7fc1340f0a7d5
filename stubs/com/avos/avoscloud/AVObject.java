/*
 * Saves and reads run synchronously against the process-wide map rather than the LeanCloud server.
 * Data lasts only as long as the process, and even background saves finish before they return;
 * only their callbacks are posted to the main looper later.
 */
package com.avos.avoscloud;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the LeanCloud SDK object. The store is one map per process: class name, then
 * objectId, then the stored fields. Pointers are stored as (className, objectId) and relations as
 * sets of pointers; reading a pointer loads the object it names from the store.
 */
public class AVObject {
    static final Map<String, Map<String, Map<String, Object>>> STORE = new HashMap<>();
    static final Map<String, Class<? extends AVObject>> SUBCLASSES = new HashMap<>();

    static {
        SUBCLASSES.put("_User", AVUser.class);
        SUBCLASSES.put("_Installation", AVInstallation.class);
    }

    /** A stored pointer. */
    record Ptr(String className, String objectId) {
    }

    String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    final Map<String, Object> data = new HashMap<>();
    private final Set<String> dirty = new HashSet<>();
    private final Map<String, Number> increments = new HashMap<>();
    private final Map<String, AVRelation<?>> relations = new HashMap<>();
    private boolean fetchWhenSave;

    public AVObject() {
        className = classNameOf(getClass());
    }

    public AVObject(Parcel in) {
        className = in.readString();
        objectId = in.readString();
        in.readMap(data, AVObject.class.getClassLoader());
    }

    public static <T extends AVObject> void registerSubclass(Class<T> clazz) {
        synchronized (STORE) {
            SUBCLASSES.put(classNameOf(clazz), clazz);
        }
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return AVQuery.getQuery(clazz);
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void put(String key, Object value) {
        data.put(key, value);
        dirty.add(key);
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v instanceof String ? (String) v : null;
    }

    public int getInt(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long getLong(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(data.get(key));
    }

    /** The object a pointer field names, as the class asked for; null when the field is empty. */
    public <T extends AVObject> T getAVObject(String key, Class<T> clazz) {
        // A stored pointer is loaded here with every field of its record, whereas the SDK hands
        // back an object holding only its id unless the key was included in the query.
        Object v = data.get(key);
        if (clazz.isInstance(v)) {
            return clazz.cast(v);
        }
        v = toStored(v);
        return v instanceof Ptr ? load(clazz, ((Ptr) v).className(), ((Ptr) v).objectId()) : null;
    }

    public <T extends AVUser> T getAVUser(String key, Class<T> clazz) {
        return getAVObject(key, clazz);
    }

    /** The relation is staged on this object and written on the next save. */
    @SuppressWarnings("unchecked")
    public <T extends AVObject> AVRelation<T> getRelation(String key) {
        return (AVRelation<T>) relations.computeIfAbsent(key, AVRelation::new);
    }

    /** Adds to the field at once here, and atomically to the stored value on save. */
    public void increment(String key, Number amount) {
        data.put(key, add(data.get(key), amount));
        increments.merge(key, amount, AVObject::add);
    }

    public void setFetchWhenSave(boolean fetchWhenSave) {
        this.fetchWhenSave = fetchWhenSave;
    }

    /**
     * Never throws here, since nothing leaves the process; the SDK's save can fail with a network
     * or server error.
     */
    public void save() throws AVException {
        store();
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        store();
        if (callback != null) {
            AVOSCloud.post(() -> callback.done(null));
        }
    }

    public void fetchIfNeededInBackground(String includeKeys, final GetCallback<AVObject> callback) {
        // includeKeys is ignored, and the callback always gets this object with no error, even
        // when no stored record exists, where the SDK reports a fetch failure.
        synchronized (STORE) {
            Map<String, Object> rec = objectId == null ? null : table(className).get(objectId);
            if (rec != null && data.isEmpty()) {
                fill(rec);
            }
        }
        AVOSCloud.post(() -> callback.done(this, null));
    }

    /** Merges the changed keys, increments and relation changes into the stored record. */
    void store() {
        synchronized (STORE) {
            Date now = new Date(AVOSCloud.now());
            Map<String, Object> rec = objectId == null ? null : table(className).get(objectId);
            if (rec == null) {
                if (objectId == null) {
                    objectId = AVOSCloud.newId();
                }
                rec = new HashMap<>();
                rec.put("createdAt", now);
                table(className).put(objectId, rec);
                createdAt = now;
            }
            for (String key : dirty) {
                rec.put(key, toStored(data.get(key)));
            }
            for (Map.Entry<String, Number> e : increments.entrySet()) {
                rec.put(e.getKey(), add(rec.get(e.getKey()), e.getValue()));
            }
            for (AVRelation<?> r : relations.values()) {
                r.apply(rec);
            }
            rec.put("updatedAt", now);
            updatedAt = now;
            dirty.clear();
            increments.clear();
            relations.clear();
            if (fetchWhenSave) {
                fill(rec);
            }
        }
    }

    void fill(Map<String, Object> rec) {
        data.clear();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if ("createdAt".equals(e.getKey())) {
                createdAt = (Date) e.getValue();
            } else if ("updatedAt".equals(e.getKey())) {
                updatedAt = (Date) e.getValue();
            } else {
                data.put(e.getKey(), e.getValue());
            }
        }
        dirty.clear();
        increments.clear();
    }

    static Map<String, Map<String, Object>> table(String className) {
        return STORE.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    /** A new instance of clazz (or of the class registered for className) holding the record. */
    @SuppressWarnings("unchecked")
    static <T extends AVObject> T load(Class<T> clazz, String className, String id) {
        synchronized (STORE) {
            Map<String, Object> rec = table(className).get(id);
            if (rec == null) {
                return null;
            }
            Class<?> c = clazz != null && clazz != AVObject.class ? clazz
                    : SUBCLASSES.getOrDefault(className, AVObject.class);
            try {
                T o = (T) c.getDeclaredConstructor().newInstance();
                o.className = className;
                o.objectId = id;
                o.fill(rec);
                return o;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String classNameOf(Class<?> c) {
        AVClassName name = c.getAnnotation(AVClassName.class);
        if (name != null) {
            return name.value();
        } else if (AVUser.class.isAssignableFrom(c)) {
            return "_User";
        } else if (AVInstallation.class.isAssignableFrom(c)) {
            return "_Installation";
        }
        return c == AVObject.class ? null : c.getSimpleName();
    }

    static Object toStored(Object v) {
        return v instanceof AVObject ? new Ptr(((AVObject) v).className, ((AVObject) v).objectId) : v;
    }

    static Number add(Object a, Number b) {
        Number x = a instanceof Number ? (Number) a : 0;
        if (x instanceof Double || x instanceof Float || b instanceof Double || b instanceof Float) {
            return x.doubleValue() + b.doubleValue();
        }
        return x.longValue() + b.longValue();
    }

    @Override
    public String toString() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("className", className);
        json.put("objectId", objectId);
        json.put("createdAt", createdAt);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = toStored(e.getValue());
            if (v instanceof Set) {
                List<Object> list = new ArrayList<>();
                for (Object p : (Set<?>) v) {
                    list.add(String.valueOf(p));
                }
                v = list;
            }
            json.put(e.getKey(), v instanceof Ptr ? v.toString() : v);
        }
        return JSON.toJSONString(json);
    }
}
