package library.ui.holder;

import library.download.Logger;
import library.download.AppUtils;

class LoadMoreTask implements Runnable {
    final DefaultItemViewHolder holder;
    LoadMoreTask(DefaultItemViewHolder holder) { this.holder = holder; }

    @Override
    public void run() {
        // Runs on a default-executor thread; post hands the result to LoadMoreResultTask.
        int result = holder.adapter.loadMore();
        Logger.log("moreholder", "loadMore =" + result);
        AppUtils.post(new LoadMoreResultTask(this, result));
    }
}
