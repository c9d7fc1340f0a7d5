package com.zhuge.analysis.stat;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Zhuge analytics SDK: keeps the events and the identified user in memory
 * instead of sending them; flush marks the events tracked so far as sent.
 */
public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private final List<Map.Entry<String, JSONObject>> mEvents = new ArrayList<>();
    private boolean mInited;
    private int mFlushed;
    private Map.Entry<String, JSONObject> mIdentity;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        mInited = true;
    }

    public synchronized void track(Context context, String event, JSONObject properties) {
        mEvents.add(new AbstractMap.SimpleImmutableEntry<>(event, properties));
    }

    public synchronized void identify(Context context, String uid, JSONObject properties) {
        mIdentity = new AbstractMap.SimpleImmutableEntry<>(uid, properties);
    }

    public synchronized void flush(Context context) {
        mFlushed = mEvents.size();
    }

    public synchronized boolean isInited() {
        return mInited;
    }

    /** The tracked events in order, each as event name and properties. */
    public synchronized List<Map.Entry<String, JSONObject>> getEvents() {
        return new ArrayList<>(mEvents);
    }

    /** How many of the tracked events the last flush sent. */
    public synchronized int getFlushedCount() {
        return mFlushed;
    }

    /** The identified uid and its properties, or null. */
    public synchronized Map.Entry<String, JSONObject> getIdentity() {
        return mIdentity;
    }
}
