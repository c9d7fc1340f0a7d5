/*
 * Mutable record of one download: its id, source URL, target path, total and current byte counts,
 * and a state code from the DOWNLOAD_* constants. DownloadManager creates one per URL through
 * create. DownloadTask updates sizes and state from a worker thread while listeners read them, so
 * the getters and setters other than getPath are synchronized on the instance.
 */
package library.download.task;

import library.download.Md5Utils;

public class DownloadInfo {
    private String id;
    private String url;
    private String path;
    private long totalSize = 0;
    private long currentSize = 0;
    private int state = 0;

    /**
     * The id is the MD5 of the URL, the same key DownloadManager uses for its task map, so one URL
     * gives one id. The total size stays 0 until a response arrives.
     */
    public static DownloadInfo create(String url , String path) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.id = Md5Utils.md5(url);
        downloadInfo.state = DOWNLOAD_CREATE;
        downloadInfo.url = url;
        downloadInfo.currentSize = 0;
        downloadInfo.path = path;

        return downloadInfo;
    }

    /**
     * DownloadManager starts a task only from CREATE, WAITING or ERROR. DownloadTask then moves
     * the state to RUNNING and then to SUCCESS or ERROR, and its read loop stops as soon as the
     * state is no longer RUNNING.
     */
    public static final int DOWNLOAD_CREATE = 0;
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_RUNNING = 2;
    public static final int DOWNLOAD_WAITING = 3;
    public static final int DOWNLOAD_SUCCESS = 4;
    public static final int DOWNLOAD_ERROR = 5;

    public synchronized long getTotalSize() {
        return this.totalSize;
    }

    public synchronized void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public synchronized long getCurrentSize() {
        return this.currentSize;
    }

    public synchronized void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    /**
     * The path is set once in create and never changed, and this getter is not synchronized.
     */
    public String getPath() {
        return path;
    }

    public synchronized String getUrl() {
        return this.url;
    }

    public synchronized String getId() {
        return this.id;
    }

    public synchronized int getState() {
        return this.state;
    }

    /**
     * Synchronized like getState; the download loop polls state to decide whether to continue.
     */
    public synchronized void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "id='" + id + '\'' +
                ", downloadState=" + state +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", totalSize=" + totalSize +
                ", currentSize=" + currentSize +
                '}';
    }
}
