// Stand-in for the Android support library WindowInsetsCompat (android.support.v4.view).
package android.support.v4.view;

/**
 * Window insets as handed to an OnApplyWindowInsetsListener; the app only passes them through.
 */
public class WindowInsetsCompat {
}
