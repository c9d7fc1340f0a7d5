// Stand-in for the Android support library ContextCompat (android.support.v4.content).
package android.support.v4.content;

import android.content.Context;

/**
 * Permission check, passed to the framework.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike the library.
        return context.checkSelfPermission(permission);
    }
}
