// Stand-in for the Android support library FragmentTransaction (android.support.v4.app).
package android.support.v4.app;

/**
 * A set of fragment adds, replaces and removes that runs on commit; BackStackRecord is the
 * working implementation.
 */
public abstract class FragmentTransaction {
    public abstract FragmentTransaction add(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction remove(Fragment fragment);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

    /** Adds with no container view. */
    public abstract FragmentTransaction add(Fragment fragment, String tag);

    public abstract int commit();
}
