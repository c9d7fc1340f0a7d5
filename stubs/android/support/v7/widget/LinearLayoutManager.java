// Stand-in for the Android support library LinearLayoutManager (android.support.v7.widget),
// obfuscated member names kept as the app calls them.
package android.support.v7.widget;

import android.content.Context;

/**
 * Arranges the items of a RecyclerView one after another.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** setOrientation; the app asks only for VERTICAL, the one direction the list lays out. */
    public void b(int orientation) {
    }

    /** scrollToPositionWithOffset: brings the item to the top, offset pixels below it. */
    public void a(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position, offset);
        }
    }
}
