// Stand-in for the Android support library LinearLayoutManager (android.support.v7.widget).
package android.support.v7.widget;

import android.content.Context;

/**
 * Arranges the items of a RecyclerView one after another.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * setOrientation ignores its argument here; the library's LinearLayoutManager applies it.
     */
    public LinearLayoutManager(Context context) {
    }

    /** The app asks only for VERTICAL, the one direction the list lays out. */
    public void setOrientation(int orientation) {
    }

    /** Brings the item to the top, offset pixels below it. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position, offset);
        }
    }
}
