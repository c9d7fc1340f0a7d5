/*
 * Static wrapper over the private preferences file named baby, with one shared editor used for all
 * writes.
 */
package com.solnoro.miaowu.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import library.download.AppUtils;

public class PrefsStore {
    /**
     * Created when the class loads, so AppUtils.getContext must already return a context the first
     * time PrefsStore is used.
     */
    private static SharedPreferences prefs = AppUtils.getContext().getSharedPreferences("baby", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor editor = prefs.edit();

    public static void saveInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes synchronously before it returns.
        editor.commit();
    }

    public static int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public static String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public static void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

}
