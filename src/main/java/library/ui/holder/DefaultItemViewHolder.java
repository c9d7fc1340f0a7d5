/*
 * Footer row for a paged list that shows a loading view in state 0, an error view in state 2 and
 * nothing otherwise. Showing it in state 0, or tapping the error view, starts LoadMoreTask on the
 * default executor; its result becomes the new state via LoadMoreResultTask.
 */
package library.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;

import im.liansheng.xyz.R;

import java.util.concurrent.atomic.AtomicBoolean;

import library.adapter.PagingAdapter;
import library.download.AppUtils;
import library.manager.ThreadPoolManager;

public class DefaultItemViewHolder extends ItemViewHolder<Integer> implements View.OnClickListener {
    /**
     * Assigned in createView, which runs from the superclass constructor, so these fields must
     * stay without initializers or they would be reset to null afterwards.
     */
    private RelativeLayout loadingView;
    private RelativeLayout errorView;
    PagingAdapter adapter;
    volatile boolean loading;
    private AtomicBoolean loadingGuard = new AtomicBoolean(false);
    /**
     * @param immediate 初始时是否立即加载 下一页
     */
    public DefaultItemViewHolder(PagingAdapter adapter, boolean immediate) {
        // immediate true gives state 0, so the first getItemView call starts a load; false gives
        // 1, which shows neither view.
        setData(immediate ? 0 : 1);
        this.adapter = adapter;
    }


    @Override
    protected View createView() {
        View v = AppUtils.inflateView(R.layout.list_more_loading);
        loadingView = (RelativeLayout) v.findViewById(R.id.rl_more_loading);
        errorView = (RelativeLayout) v.findViewById(R.id.rl_more_error);
        errorView.setOnClickListener(this);
        return v;
    }

    @Override
    public void bindData() {
        Integer state = 0;
        try {
            state = getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getItemView() {
        Integer data = 0;
        try {
            data = getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == 0) {
            loadMore();
        }
        return super.getItemView();
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }

    public void loadMore() {
        if (!loading) {
            loading = true;
            ThreadPoolManager.getDefaultExecutor().execute(new LoadMoreTask(this));
        }
    }
}
