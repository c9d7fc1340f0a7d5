package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the LeanCloud SDK entry point. There is no server: everything lives in this
 * process, and callbacks are posted to the main looper like the SDK's.
 */
public class AVOSCloud {
    static Context applicationContext;

    public static void setNetworkTimeout(int timeoutInMillis) {
    }

    public static void useAVCloudCN() {
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }

    /** Runs r later on the main looper (never inside the caller). */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The context given to initialize, or else the running application. */
    static Context context() {
        if (applicationContext != null) {
            return applicationContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AVOSCloud is not initialized", e);
        }
    }
}
