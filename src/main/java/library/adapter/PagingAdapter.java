/*
 * Backs a ListView with a growable list of data items plus one trailing footer row for loading
 * more. The constructor registers the adapter as the list's recycler and click listener, so
 * recycled rows release their holders and clicks map back to item indexes past any headers.
 * Subclass holders draw item rows and a default holder draws the footer. loadMore pulls a page
 * through the fetchData and processData hooks and appends it to the list that getItems returns.
 */
package library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import library.download.Logger;
import library.ui.holder.DefaultItemViewHolder;
import library.ui.holder.ItemViewHolder;

/**
 * 支持分页的基础{@link android.widget.Adapter}<br>
 * 最后一项为获取更多数据的footer
 * 
 * @param <Data>
 */
public abstract class PagingAdapter<Data> extends BaseAdapter implements AbsListView.RecyclerListener,
        AdapterView.OnItemClickListener {

    /**
     * Shared by every PagingAdapter: a page shorter than this marks the end of the data, both in
     * updateHasMore and in the status returned by loadMore.
     */
    public static int pageSize = 20;

    /**
     * Set only by updateHasMore from the constructor's list; each footer holder receives it when
     * created.
     */
    boolean hasMore = true;

    protected ListView listView;

    private List<Data> items;

    private List<ItemViewHolder> activeHolders = new ArrayList<ItemViewHolder>();

    /**
     * With pageSize 20, an initial list of 20 items gives hasMore true, while 19 items or null
     * give false; null also makes getCount 0, so no footer shows.
     */
    public PagingAdapter(ListView listView, List<Data> items) {
        this.listView = listView;
        if (listView != null) {
            listView.setRecyclerListener(this);
            listView.setOnItemClickListener(this);
        }
        updateHasMore(items);
        setItems(items);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // The holder comes from the row's tag and is dropped from the active list under its lock,
        // then recycled; views with any other tag are left alone.
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) tag;
                synchronized (activeHolders) {
                    activeHolders.remove(holder);
                }
                holder.recycle();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<Data> items) {
        this.items = items;
    }

    public List<Data> getItems() {
        return items;
    }

    /**
     * 数据项数加上footer，没有数据时为0
     */
    public int getCount() {
        // Five items give 6 rows with the footer at position 5; an empty list gives 1 row, the
        // footer alone; a null list gives 0.
        int count = 0;
        if (items != null) {
            count = items.size() + 1;
        }
        return count;
    }

    public Data getItem(int position) {
        // The footer position equals items.size(), so it gets null.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * @return ListView headers count
     */
    public int getHeaderCount() {
        return listView != null ? listView.getHeaderViewsCount() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one type, so this gives 2: type 0 for the footer and type 1 for
        // items. ListView needs every getItemViewType value below this count, so a subclass with
        // more item types must raise it.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getCount() - 1) {
            return 0;// more/get more data layout view type
        }
        return getItemType(position);// 1 and more;
    }

    /**
     * 数据项的view type，0留给footer
     */
    public int getItemType(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.log("defaultadapter", "convertView " + convertView+" getview position "+position);
        ItemViewHolder holder = null;
        // Reuse happens only when convertView's tag is an ItemViewHolder. Reused item rows are
        // rebound to this position's data, while a reused footer only gets its new position.
        if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {
            holder = (ItemViewHolder) convertView.getTag();
            if (getItemViewType(position) == 1) {
                holder.setData(items.get(position));
            }
            holder.setPosition(position);
        } else {
            // For new rows, the footer gets the default holder and type 1 rows get a subclass
            // holder bound to position and data. Other types get a subclass holder with neither
            // set.
            if (getItemViewType(position) == 0) {
                holder = createDefaultHolder();
            } else if (getItemViewType(position) == 1) {
                holder = createViewHolder(position);
                holder.setPosition(position);
                holder.setData(items.get(position));
            } else {
                holder = createViewHolder(position);
            }
        }

        return holder.getItemView();
    }

    /**
     * 创建缺省的获取更多数据布局
     */
    public ItemViewHolder createDefaultHolder() {
        // hasMoreData is read only at creation, so a reused footer holder keeps the value it was
        // built with.
        return new DefaultItemViewHolder(this, hasMoreData());
    }

    /**
     * 填充列表项，必须实现，推荐使用ItemViewHolder
     * 
     * @param position
     */
    protected abstract ItemViewHolder createViewHolder(int position);

    /**
     * Load more
     * 
     * @return 0 new data <br>
     *         1 no more data <br>
     *         2 fetch failed
     */
    public int loadMore() {
        // Runs fetchData on the calling thread. With pageSize 20: null returns 2, 12 fetched items
        // are appended and return 1, and 20 return 0. The size test counts the fetched page, not
        // the processed one, and the adapter is not notified here.
        int stat;
        List<Data> newDatas = fetchData();
        if (newDatas == null) {
            stat = 2;
        } else {
            List<Data> processedDatas = processData(newDatas);
            if (getItems() != null) {
                // addAll needs a mutable list; with no list yet, the processed page becomes the
                // list.
                getItems().addAll(processedDatas);
            } else {
                setItems(processedDatas);
            }
            if (newDatas.size() < PagingAdapter.pageSize)
                stat = 1;
            else {
                stat = 0;
            }

        }
        return stat;

    }

    /**
     * 处理获取到的{@link #fetchData()}
     */
    protected List<Data> processData(List<Data> newDatas) {
        return newDatas;
    }

    /**
     * 获取更多数据<br>
     * 默认返回null
     */
    public List<Data> fetchData() {
        // With this default, loadMore returns 2 and adds nothing.
        return null;
    }

    /**
     * 是否还有更多数据需要{@link #fetchData()}
     */
    public boolean hasMoreData() {
        return hasMore;
    }

    /**
     * Exactly pageSize items still counts as more, since a full page may be followed by another.
     */
    void updateHasMore(List<Data> items) {
        if (items == null) {
            hasMore = false;
        } else if (items.size() < pageSize)
            hasMore = false;
        else
            hasMore = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position includes header rows, so with 2 headers a click at position 3 selects item
        // index 1.
        int index = position - getHeaderCount();
        // Clicks on a header (negative index) or on the footer row (index past the items) are
        // ignored.
        if(index >= 0 && index < items.size()){
            onItemSelected(index);
        }
    }

    /**
     * Hook for clicks on data rows, given an index into getItems(); does nothing by default.
     */
    public void onItemSelected(int index) {
        
    }

}
