// Stand-in for the Android support library ViewCompat (android.support.v4.view), named ao as the
// app calls it.
package android.support.v4.view;

import android.view.View;

/**
 * View helpers, passed to the framework.
 */
public class ao {
    /** setFitsSystemWindows. */
    public static void a(View view, boolean fitSystemWindows) {
        view.setFitsSystemWindows(fitSystemWindows);
    }
}
