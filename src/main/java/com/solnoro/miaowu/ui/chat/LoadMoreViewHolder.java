package com.solnoro.miaowu.ui.chat;

import android.view.View;

import com.solnoro.miaowu.adapter.BaseRecyclerAdapter;

import im.liansheng.xyz.R;

import library.manager.ThreadPoolManager;

/**
 * Trailing row of BaseRecyclerAdapter (list_more_loading). HAS_MORE shows the spinner and loads the
 * next page off the main thread when bound, ERROR shows the error view (a tap retries), NO_MORE
 * hides both.
 */
public class LoadMoreViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {

    public enum LoadState {
        ERROR, HAS_MORE, NO_MORE
    }

    /**
     * Package-private, so LoadMoreRunnable can call loadMore on it.
     */
    final BaseRecyclerAdapter adapter;
    private final View loadingView;
    private final View errorView;
    /**
     * Null until setState is called; bind starts no load while it is null.
     */
    private LoadState state;
    private boolean loading;

    public LoadMoreViewHolder(BaseRecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        loadingView = view.findViewById(R.id.rl_more_loading);
        errorView = view.findViewById(R.id.rl_more_error);
        errorView.setOnClickListener(this);
    }

    public void setState(LoadState state) {
        this.state = state;
        loadingView.setVisibility(state == LoadState.HAS_MORE ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == LoadState.ERROR ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(Object data, int position) {
        if (state == LoadState.HAS_MORE) {
            loadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap shows the spinner and retries at once.
        setState(LoadState.HAS_MORE);
        loadMore();
    }

    private void loadMore() {
        // Cleared in onLoaded, so rebinding while a page loads starts no second load.
        if (!loading) {
            loading = true;
            ThreadPoolManager.getDefaultExecutor().execute(new LoadMoreRunnable(this));
        }
    }

    void onLoaded(LoadState result) {
        // Runs on the main thread, like loadMore, so the flag is only read and written there.
        loading = false;
        setState(result);
        // Redraws the whole list, so rows added by loadMore appear.
        adapter.notifyDataSetChanged();
    }
}
