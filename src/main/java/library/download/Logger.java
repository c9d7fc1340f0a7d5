/*
 * Each method forwards to android.util.Log at a fixed level: log, info and i go to Log.i, debug
 * and d to Log.d, and v, warn and the error forms to their matching levels.
 */
package library.download;

import android.util.Log;

/**
 * Thin static wrapper over android.util.Log.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Both one-argument forms log under the fixed Logger tag with an empty message, so only the
     * throwable's stack trace shows where the error came from.
     */
    public static void e(Throwable t) {
        error(TAG, "", t);
    }

    public static void logException(Throwable t) {
        error(TAG, "", t);
    }
}
