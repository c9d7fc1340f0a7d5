// Stand-in for the Android support library WindowInsetsCompat (android.support.v4.view), named bw
// as the app calls it.
package android.support.v4.view;

/**
 * Window insets as handed to an af listener; the app only passes them through.
 */
public class bw {
}
