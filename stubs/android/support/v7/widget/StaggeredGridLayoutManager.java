// Stand-in for the Android support library StaggeredGridLayoutManager (android.support.v7.widget),
// obfuscated member names kept as the app calls them.
package android.support.v7.widget;

/**
 * Staggered-grid layout manager; the app only asks one it is handed for its span count and
 * never makes one itself.
 */
public abstract class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    /** getSpanCount. */
    public abstract int g();
}
