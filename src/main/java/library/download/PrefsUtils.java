/*
 * Stores boolean flags in one private SharedPreferences file, opened when the class is first
 * loaded. Writes go through a single shared editor and apply, which saves to disk asynchronously.
 * Reads fall back to the given default, or to false.
 */
package library.download;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Because this runs during static initialization, AppUtils.getContext must already return the
     * application before any method of this class is first used.
     */
    private static SharedPreferences prefs = AppUtils.getContext().getSharedPreferences("kitty", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor editor = prefs.edit();

    public static void putBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static boolean getBooleanOrFalse(String key) {
        return prefs.getBoolean(key, false);
    }

}
