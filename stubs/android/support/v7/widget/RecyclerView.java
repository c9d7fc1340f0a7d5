// Stand-in for the Android support library RecyclerView (android.support.v7.widget).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A scrolling list that asks its adapter for a holder of each position's view type, binds it and
 * stacks the item views, in span columns under a grid layout manager. On a data change the
 * holders go back to a pool by type and are reused; leftovers are kept up to the pool's limit.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout mRows;
    private final ArrayList<ViewHolder> mShown = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final RecycledViewPool mPool = new RecycledViewPool();
    private LayoutManager mLayout;
    private Adapter mAdapter;
    private int mPendingPosition = -1;
    private int mPendingOffset;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        fill();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /** A new adapter starts from an empty pool, so all its holders are created afresh. */
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        mShown.clear();
        mPool.mScrap.clear();
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        fill();
    }

    public RecycledViewPool getRecycledViewPool() {
        return mPool;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /**
     * Every position is created and bound on each call and laid out inside the ScrollView; the
     * library's RecyclerView binds only the items in view and recycles them while scrolling.
     */
    @SuppressWarnings("unchecked")
    void fill() {
        for (ViewHolder holder : mShown) {
            mPool.put(holder);
        }
        mShown.clear();
        mRows.removeAllViews();
        if (mAdapter == null || mLayout == null) {
            return;
        }
        int spans = mLayout.spans();
        LinearLayout row = null;
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = mPool.take(type);
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            View view = holder.itemView;
            // An adapter may hand out one holder for several calls (a shared header): detach first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mShown.add(holder);
            if (spans <= 1) {
                mRows.addView(view);
                continue;
            }
            if (position % spans == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spans);
                mRows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(view);
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Holders beyond a type's limit are dropped only here, after the pass; the library's pool
        // refuses a holder as soon as its type is full.
        mPool.trim();
    }

    void scrollToPosition(int position, int offset) {
        mPendingPosition = position;
        mPendingOffset = offset;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingPosition >= 0 && mPendingPosition < mShown.size()) {
            View view = mShown.get(mPendingPosition).itemView;
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            offsetDescendantRectToMyCoords(view, rect);
            scrollTo(0, rect.top - mPendingOffset);
        }
        mPendingPosition = -1;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    /**
     * Makes and binds the holders of the list.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** The list binds every position again. */
        public final void notifyDataSetChanged() {
            // The rebind happens right here before returning, while the library only marks the
            // data changed and rebinds on the next layout pass.
            if (mRecyclerView != null) {
                mRecyclerView.fill();
            }
        }
    }

    /**
     * One item view and the position it is bound to.
     */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return mPosition;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    /**
     * Decides how the items are arranged.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        int spans() {
            return 1;
        }
    }

    /**
     * This listener has no onScrollStateChanged, which the library's listener also receives.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * Holders not in use, by view type; each type keeps at most its limit (5 unless set).
     */
    public static class RecycledViewPool {
        final SparseArray<ArrayList<ViewHolder>> mScrap = new SparseArray<>();
        private final SparseIntArray mMax = new SparseIntArray();

        public void setMaxRecycledViews(int viewType, int max) {
            mMax.put(viewType, max);
            trim();
        }

        void put(ViewHolder holder) {
            ArrayList<ViewHolder> scrap = mScrap.get(holder.mItemViewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                mScrap.put(holder.mItemViewType, scrap);
            }
            if (!scrap.contains(holder)) {
                scrap.add(holder);
            }
        }

        ViewHolder take(int viewType) {
            ArrayList<ViewHolder> scrap = mScrap.get(viewType);
            return scrap == null || scrap.isEmpty() ? null : scrap.remove(0);
        }

        void trim() {
            for (int i = 0; i < mScrap.size(); i++) {
                ArrayList<ViewHolder> scrap = mScrap.valueAt(i);
                int max = mMax.get(mScrap.keyAt(i), 5);
                while (scrap.size() > max) {
                    scrap.remove(scrap.size() - 1);
                }
            }
        }
    }
}
