// Stand-in for the Android support library FragmentManager (android.support.v4.app).
package android.support.v4.app;

/**
 * Adds, replaces and finds the fragments of one activity; t is the working implementation.
 */
public abstract class FragmentManager {
    /** beginTransaction. */
    public abstract ae a();

    /** findFragmentByTag. */
    public abstract Fragment a(String tag);
}
