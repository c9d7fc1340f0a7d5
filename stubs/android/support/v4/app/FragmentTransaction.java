// Stand-in for the Android support library FragmentTransaction (android.support.v4.app).
package android.support.v4.app;

/**
 * A set of fragment adds, replaces and removes that runs on commit; ae is the working
 * implementation.
 */
public abstract class FragmentTransaction {
    /** add(containerViewId, fragment). */
    public abstract FragmentTransaction a(int containerViewId, Fragment fragment);

    /** replace(containerViewId, fragment, tag). */
    public abstract FragmentTransaction b(int containerViewId, Fragment fragment, String tag);

    /** remove(fragment). */
    public abstract FragmentTransaction a(Fragment fragment);

    /** add(fragment, tag), with no container view. */
    public abstract FragmentTransaction a(Fragment fragment, String tag);

    /** commit. */
    public abstract int b();
}
