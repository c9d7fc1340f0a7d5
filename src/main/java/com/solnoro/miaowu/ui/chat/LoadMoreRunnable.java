package com.solnoro.miaowu.ui.chat;

import library.download.AppUtils;

/**
 * Runs twice: first on a worker thread, where it loads the next page, then posted to the main
 * thread, where it hands the result to the holder.
 */
class LoadMoreRunnable implements Runnable {
    final LoadMoreViewHolder holder;
    private LoadMoreViewHolder.LoadState result;

    LoadMoreRunnable(LoadMoreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // result is null only on the first run. loadMore must return a state, or the posted run
        // would load again.
        if (result == null) {
            result = holder.adapter.loadMore();
            // Posts this same instance, now holding the result.
            AppUtils.post(this);
        } else {
            holder.onLoaded(result);
        }
    }
}
