/*
 * A process-wide singleton that turns a URL into a cached local file. startDownload first looks
 * for a non-empty file at getLocalPath and reports success at once if one exists. Otherwise it
 * reuses or creates a DownloadInfo keyed by the URL's MD5, marks it START, and runs a DownloadTask
 * on the default thread pool. Registered DownloadCallback listeners receive every state change and
 * progress step, and each task stays in activeTasks until it finishes.
 */
package library.download.task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import library.download.AppUtils;
import library.download.Logger;
import library.download.Md5Utils;
import library.download.StorageUtils;
import library.manager.ThreadPoolManager;

public class DownloadManager {
    static private DownloadManager instance;
    /**
     * Entries are never removed, so a later startDownload for the same URL reuses the same
     * DownloadInfo with its state and sizes.
     */
    private Map<String, DownloadInfo> tasksByKey = new ConcurrentHashMap<String, DownloadInfo>();
    private List<DownloadCallback> listeners = new ArrayList<>();
    /**
     * Filled by startDownload and emptied by each DownloadTask in its finally block; it is public
     * so the task can remove itself.
     */
    public Map<String, DownloadTask> activeTasks = new ConcurrentHashMap<String, DownloadTask>();

    private DownloadManager() {}

    synchronized public static DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    /**
     * A listener that is already registered is not added again, so it receives each event once.
     */
    public void addListener(DownloadCallback listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DownloadCallback listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Callbacks run on the caller's thread, which is the worker thread for a running task, while
     * the listeners lock is held. Iterating over a copy lets a callback call removeListener
     * without a ConcurrentModificationException, and the lock is reentrant for that same thread.
     */
    public void notifyStateChanged(DownloadInfo info) {
        synchronized (listeners) {
            List<DownloadCallback> temp = new ArrayList<>();
            temp.addAll(listeners);
            for(DownloadCallback listener : temp) {
                listener.onStateChanged(info);
            }
        }
    }

    public void notifyProgress(DownloadInfo info) {
        synchronized (listeners) {
            for(DownloadCallback listener : new ArrayList<>(listeners)) {
                listener.onProgress(info);
            }
        }
    }

    /**
     * Names the file after the URL hash plus everything from the last dot after the last slash, so
     * a dot inside a query string becomes part of the suffix.
     */
    public static String getLocalPath(String url) {
        String name = Md5Utils.md5(url);
        int lastDot = url.lastIndexOf(".");
        if (lastDot > url.lastIndexOf('/')) {
            String suffix = url.substring(lastDot);
            name = name.concat(suffix);
        }
        return new File(StorageUtils.getBestCacheDir(AppUtils.getContext()), name).getAbsolutePath();
    }

    /**
     * Being synchronized means that of two calls for the same URL, only the first finds a
     * startable state; it sets START before the second call runs, so only one task is launched.
     */
    synchronized public void startDownload(String url) {
        Logger.d("Downloadmanager", "start download " + url);
        {
            String localPath = getLocalPath(url);
            File f = new File(localPath);
            // A cache hit reports SUCCESS with a new DownloadInfo that is not stored in
            // tasksByKey, so listeners get the path without any network work. An empty file counts
            // as missing.
            if(f.exists() && f.isFile() && f.length() > 0) {
                DownloadInfo info = DownloadInfo.create(url, getLocalPath(url));
                info.setState(DownloadInfo.DOWNLOAD_SUCCESS);
                notifyStateChanged(info);
                return;
            }
        }
        String taskKey = Md5Utils.md5(url);
        DownloadInfo taskInfo = tasksByKey.get(taskKey);
        if(null == taskInfo) {
            taskInfo = DownloadInfo.create(url, getLocalPath(url));
            tasksByKey.put(taskKey, taskInfo);
        }
        // A task already in START or RUNNING is left alone, so repeated calls while a download is
        // in progress do not start a second one.
        if (taskInfo.getState() == DownloadInfo.DOWNLOAD_CREATE
                || taskInfo.getState() == DownloadInfo.DOWNLOAD_WAITING
                || taskInfo.getState() == DownloadInfo.DOWNLOAD_ERROR){
            taskInfo.setState(DownloadInfo.DOWNLOAD_START);
            // START is announced before the task is queued, so listeners hear START before the
            // worker reports RUNNING.
            notifyStateChanged(taskInfo);
            DownloadTask task = new DownloadTask(taskInfo , this);
            activeTasks.put(taskInfo.getId() , task);
            ThreadPoolManager.getDefaultExecutor().execute(task);
        }
    }

    public static interface DownloadCallback {
        void onStateChanged(DownloadInfo info);
        void onProgress(DownloadInfo info);
    }
}
