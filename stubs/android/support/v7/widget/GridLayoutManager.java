// Stand-in for the Android support library GridLayoutManager (android.support.v7.widget).
package android.support.v7.widget;

import android.content.Context;

/**
 * Arranges the items of a RecyclerView in rows of spanCount equal columns.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int spans() {
        return mSpanCount;
    }
}
