/*
 * Posted to the main handler after a successful download; passes the finished file's local path
 * from DownloadInfo to the player's play method.
 */
package library.download;

import library.download.task.DownloadInfo;

class DownloadSuccessNotifier implements Runnable {
    final DownloadResultListener parent;
    final DownloadInfo info;

    DownloadSuccessNotifier(DownloadResultListener parent, DownloadInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        parent.player.play(info.getPath());
    }
}
