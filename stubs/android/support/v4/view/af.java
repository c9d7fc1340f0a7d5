// Stand-in for the Android support library OnApplyWindowInsetsListener (android.support.v4.view),
// named af as the app calls it.
package android.support.v4.view;

import android.view.View;

/**
 * Listener that receives a view's window insets and returns the ones to apply.
 */
public interface af {
    /** onApplyWindowInsets. */
    bw a(View v, bw insets);
}
