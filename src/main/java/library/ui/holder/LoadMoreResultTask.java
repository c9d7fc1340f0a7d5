package library.ui.holder;

class LoadMoreResultTask implements Runnable {
    final LoadMoreTask loadTask;
    final int loadCount;
    LoadMoreResultTask(LoadMoreTask task, int count) { this.loadTask = task; this.loadCount = count; }

    @Override
    public void run() {
        loadTask.holder.setData(loadCount);
        // Result 2 is the error state, so the list is not refreshed. loading clears last so that a
        // retry can start.
        if (loadCount != 2) loadTask.holder.adapter.notifyDataSetChanged();
        loadTask.holder.loading = false;
    }
}
