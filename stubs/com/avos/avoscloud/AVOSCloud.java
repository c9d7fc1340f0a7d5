package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the LeanCloud SDK entry point. There is no server: everything lives in this
 * process, and callbacks are posted to the main looper like the SDK's.
 */
public class AVOSCloud {
    static Context applicationContext;
    private static long lastTime;

    public static void setNetworkTimeout(int timeoutInMillis) {
    }

    public static void useAVCloudCN() {
    }

    /**
     * The app id and key are ignored; nothing connects to a server.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }

    /** Runs r later on the main looper (never inside the caller). */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A new id for an object, conversation or message. */
    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** Strictly increasing milliseconds, so times order objects and messages as they were made. */
    public static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
