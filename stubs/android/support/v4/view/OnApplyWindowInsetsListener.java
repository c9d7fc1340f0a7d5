// Stand-in for the Android support library OnApplyWindowInsetsListener (android.support.v4.view).
package android.support.v4.view;

import android.view.View;

/**
 * Listener that receives a view's window insets and returns the ones to apply.
 */
public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
