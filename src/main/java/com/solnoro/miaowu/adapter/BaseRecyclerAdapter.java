/*
 * Base RecyclerView adapter that lays a list out as an optional header row at position 0, one row
 * per data item, and a trailing load-more or footer row while hasMore() is true. getItemCount and
 * getItemViewType agree on that layout, and onBindViewHolder and the click listeners remove the
 * header offset to reach the data index. Subclasses supply item holders and may override hasMore,
 * fetchMoreData and filterData. loadMore fetches a page, appends it to the shared data list and
 * reports the resulting LoadState. When marginEnabled is set, grid spacing comes from item
 * margins, using the span count read once in the constructor.
 */
package com.solnoro.miaowu.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.solnoro.miaowu.ui.chat.BaseViewHolder;
import com.solnoro.miaowu.ui.chat.LoadMoreViewHolder;

import im.liansheng.xyz.R;

import java.util.Collections;
import java.util.List;

import library.download.AppUtils;
import library.download.Logger;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final String tag = getClass().getSimpleName();
    protected RecyclerView recyclerView;
    protected View loadingView = null;
    BaseViewHolder headerHolder;
    protected boolean marginEnabled;  // 默认没有margin，;
    /**
     * Split in half between neighbouring cells by applyMargins, so the default 11 gives 5 on each
     * inner side through integer division.
     */
    int horizontalSpacing = 11;
    /**
     * Added below each cell except those in the last row.
     */
    int verticalSpacing = 11;
    public boolean footerSticky = false;
    private Interpolator interpolator = new LinearInterpolator();
    private int lastAnimatedPosition = -1;
    private boolean firstOnly = true;
    /**
     * Read once in the constructor, so a layout manager set or replaced later is not reflected
     * here.
     */
    private final int spanCount;
    public static int pageSize = 50;
    /**
     * Raw list shared by binding, counting, the load-more state and loadMore appends.
     */
    private List data;
    protected boolean hasHeader;
    private int footerVisibility = View.VISIBLE;
    private int loadMoreVisibility = View.VISIBLE;

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
        // The RecyclerView must already have its grid layout manager; otherwise this falls back to
        // 1 and no spacing margins are ever applied.
        spanCount = getSpanCount(this.recyclerView);
    }

    protected void onItemClick(View v, int position) {

    }

    protected boolean onItemLongClick(View v, int position) {
        return false;
    }

    // view types: 0 = item, 1 = header, 2 = load more, 3 = footer
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Load-more and footer rows start with their configured visibility but are hidden whenever
        // the data is empty, so an empty list shows no trailing row.
        if (viewType == 2) {
            holder = createLoadMoreHolder(parent);
            holder.itemView.setVisibility(loadMoreVisibility);
            if (getDataCount() == 0) {
                holder.itemView.setVisibility(View.GONE);
            }
        } else if (viewType == 1) {
            // The header is the single instance given to setHeaderHolder, returned as is rather
            // than inflated.
            holder = getHeaderHolder();
        } else if (viewType == 3) {
            holder = createFooterHolder(parent);
            holder.itemView.setVisibility(footerVisibility);
            if (getDataCount() == 0) {
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            holder = createItemViewHolder(viewType, parent);
            // Listeners are attached once at creation and read the holder's position at click
            // time, so a recycled holder still reports its current row.
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
        return holder;
    }

    protected abstract BaseViewHolder createItemViewHolder(int viewType, ViewGroup parent);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Logger.log(tag, "onBindViewHolder: position=" + position + ",itemViewType=" + itemViewType);
        if (marginEnabled) {
            applyMargins(holder, position);
        }
        int adapterPosition;
        switch (itemViewType) {
            case 0: // item
                if (data != null) {
                    final BaseViewHolder headerHolder = getHeaderHolder();
                    // Undo the header offset: with a header, adapter position 1 is data index 0.
                    adapterPosition = (headerHolder != null) ? position - 1 : position;
                    if (data.size() > adapterPosition) {
                        holder.bind(data.get(adapterPosition), position);
                    } else {
                        // A position past the end of the data binds null instead of throwing.
                        holder.bind(null, position);
                    }
                }
                break;
            case 1: // header
                holder.bind(null, position);
                break;
            case 2: // load more
                holder.bind(null, position);
                break;
            case 3: // footer
                holder.bind(null, position);
                break;
        }
    }

    /**
     * Only grid and staggered-grid managers have spans; a linear or missing manager counts as one
     * column.
     */
    private int getSpanCount(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    private void applyMargins(RecyclerView.ViewHolder holder, int position) {
        Logger.log(tag, "calculateMargin >> " + position);
        // Single-column lists get no spacing margins. position % spanCount gives the column: with
        // 3 spans and the default 11, column 0 gets right 5, column 2 gets left 5 and column 1
        // gets 5 on both sides, so neighbours sit 10 apart.
        if (spanCount > 1) {
            final int max = spanCount - 1;
            int mode = position % spanCount;
            boolean lastPosition = false;
            if (data != null) {
                // True when fewer than spanCount items remain from this position, so that row gets
                // no bottom spacing. With 7 items and 3 spans, position 5 leaves 2 and counts as
                // last, while position 4 leaves 3 and does not. The adapter position is used
                // directly, without the header offset.
                lastPosition = data.size() - position >= spanCount ? false : true;
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                /**
                 * 处理横向间距，首尾使用 container 的 padding 即可
                 */
                if (mode == 0) {
                    if (lastPosition) {
                        mlp.setMargins(0, 0, horizontalSpacing / 2, 0);
                    } else {
                        mlp.setMargins(0, 0, horizontalSpacing / 2, verticalSpacing);
                    }
                } else if (mode == max) {
                    if (lastPosition) {
                        mlp.setMargins(horizontalSpacing / 2, 0, 0, 0);
                    } else {
                        mlp.setMargins(horizontalSpacing / 2, 0, 0, verticalSpacing);
                    }
                } else {
                    if (lastPosition) {
                        mlp.setMargins(horizontalSpacing / 2, 0, horizontalSpacing / 2, 0);
                    } else {
                        mlp.setMargins(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing);
                    }
                }
                // Reassigning the params makes the view request a layout with the changed margins.
                holder.itemView.setLayoutParams(mlp);
            }
        }
    }

    public BaseViewHolder createLoadMoreHolder(ViewGroup parent) {
        LoadMoreViewHolder holder = new LoadMoreViewHolder(this, getLoadingView(parent));
        // Initial state is ERROR when there is no data list yet; otherwise it is HAS_MORE or
        // NO_MORE from hasMore().
        holder.setState(getLoadMoreStatus(getData()));
        return holder;
    }

    public BaseViewHolder createFooterHolder(ViewGroup parent) {
        return null;
    }

    public View getLoadingView(ViewGroup parent) {
        // A view assigned to loadingView is reused; otherwise the stock loading layout is inflated
        // into parent.
        return loadingView == null ? AppUtils.inflateView(R.layout.list_more_loading, parent) : loadingView;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is checked first, so the trailing row wins over the header. With a header,
        // 3 items and hasMore, the count is 5: position 0 is the header, 1 to 3 are items and 4 is
        // load-more, or footer when footerSticky.
        if (position == getItemCount() - 1 && hasMore()) {
            return footerSticky ? 3 : 2;
        } else if (position == 0 && getHeaderHolder() != null) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setFooterVisibility(int visibility) {
        this.footerVisibility = visibility;
    }

    public void setLoadMoreVisibility(int visibility) {
        this.loadMoreVisibility = visibility;
    }

    /**
     * State 1 shows the empty state. Rows are built again from scratch, so a row that was made for
     * the old state is re-created.
     */
    public void setFooterState(int state) {
        recyclerView.setAdapter(this);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    protected boolean showEmptyView() {
        return true;
    }

    public void setHeaderHolder(BaseViewHolder holder) {
        this.headerHolder = holder;
    }

    public BaseViewHolder getHeaderHolder() {
        return headerHolder;
    }

    protected boolean hasMore() {
        return false;
    }

    @Override
    public int getItemCount() {
        // One extra row for the trailing load-more or footer, one for the header, plus the data
        // size; a null list counts as empty.
        int count = hasMore() ? 1 : 0;
        if (getHeaderHolder() != null) {
            count++;
        }
        return count + getDataCount();
    }

    public int getDataCount() {
        return getData() != null ? getData().size() : 0;
    }

    public LoadMoreViewHolder.LoadState loadMore() {
        List<T> datas = fetchMoreData();
        // A null page means failure: nothing changes and ERROR is returned. A non-null page is
        // filtered and appended, or becomes the data list unfiltered when there is none yet.
        if (datas != null) {
            if (getData() != null) {
                getData().addAll(filterData(datas));
            } else {
                setData(datas);
            }
        }
        Logger.log(tag, "loadMore >> datas 》》 " + datas);
        // The state comes from the fetched page, so an empty page still yields HAS_MORE or NO_MORE
        // according to hasMore().
        return getLoadMoreStatus(datas);
    }

    protected List<T> filterData(List<T> datas) {
        return datas;
    }

    protected LoadMoreViewHolder.LoadState getLoadMoreStatus(List<T> datas) {
        // Null is the failure signal that loadMore passes through from fetchMoreData.
        if (null == datas) {
            return LoadMoreViewHolder.LoadState.ERROR;
        }
        return hasMore() ? LoadMoreViewHolder.LoadState.HAS_MORE : LoadMoreViewHolder.LoadState.NO_MORE;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    protected List<T> getData() {
        return data;
    }

    protected List fetchMoreData() {
        // The default returns an empty list, not null, so loadMore appends nothing and reports
        // success.
        return Collections.emptyList();
    }
}
