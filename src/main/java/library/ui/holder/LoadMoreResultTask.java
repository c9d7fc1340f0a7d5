/*
 * Applies a finished load's result to its holder, refreshing the adapter unless it is error state
 * 2, then clears loading.
 */
package library.ui.holder;

class LoadMoreResultTask implements Runnable {
    final LoadMoreTask loadTask;
    final int result;
    LoadMoreResultTask(LoadMoreTask task, int result) { this.loadTask = task; this.result = result; }

    @Override
    public void run() {
        loadTask.holder.setData(result);
        if (result != 2) loadTask.holder.adapter.notifyDataSetChanged();
        loadTask.holder.loading = false;
    }
}
