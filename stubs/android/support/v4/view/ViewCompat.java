// Stand-in for the Android support library ViewCompat (android.support.v4.view).
package android.support.v4.view;

import android.view.View;

/**
 * View helpers, passed to the framework.
 */
public class ViewCompat {
    public static void setFitsSystemWindows(View view, boolean fitSystemWindows) {
        view.setFitsSystemWindows(fitSystemWindows);
    }
}
