// Stand-in for the Android support library StaggeredGridLayoutManager (android.support.v7.widget),
// obfuscated member names kept as the app calls them.
package android.support.v7.widget;

/**
 * Arranges the items of a RecyclerView in spanCount columns.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    private final int mSpanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mOrientation = orientation;
    }

    /** getSpanCount. */
    public int g() {
        return mSpanCount;
    }

    @Override
    int spans() {
        return mSpanCount;
    }
}
