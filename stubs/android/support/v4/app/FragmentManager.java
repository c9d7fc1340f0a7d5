// Stand-in for the Android support library FragmentManager (android.support.v4.app).
package android.support.v4.app;

/**
 * Adds, replaces and finds the fragments of one activity; FragmentManagerImpl is the working
 * implementation.
 */
public abstract class FragmentManager {
    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);
}
