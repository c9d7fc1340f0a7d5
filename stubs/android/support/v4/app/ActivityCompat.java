// Stand-in for the Android support library ActivityCompat (android.support.v4.app).
package android.support.v4.app;

import android.app.Activity;

/**
 * Runtime permission calls, passed to the framework.
 */
public class ActivityCompat {
    /**
     * No API-level check here, unlike the library.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
