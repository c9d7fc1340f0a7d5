/*
 * Connects DownloadManager callbacks to a MediaPlayerController. On success it posts a runnable
 * that plays the downloaded file's path, and on error it posts one that sets the player's error
 * state. In both end states it unregisters itself, so each instance handles a single outcome, and
 * it ignores other states and progress.
 */
package library.download;

import library.download.task.DownloadInfo;
import library.download.task.DownloadManager;

class DownloadResultListener implements DownloadManager.DownloadCallback {
    final MediaPlayerController player;
    final DownloadManager manager;

    DownloadResultListener(MediaPlayerController player, DownloadManager manager) {
        this.player = player;
        this.manager = manager;
    }

    @Override
    public void onStateChanged(DownloadInfo info) {
        switch (info.getState()) {
            case DownloadInfo.DOWNLOAD_SUCCESS:
                Logger.d("MediaPlayUtils", "onSuccess responseInfo = " + info);
                // Removing itself inside the callback works because notifyStateChanged iterates
                // over a copy of the listener list.
                manager.removeListener(this);
                AppUtils.post(new DownloadSuccessNotifier(this, info));
                break;
            case DownloadInfo.DOWNLOAD_ERROR:
                AppUtils.post(new DownloadErrorNotifier(this));
                manager.removeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(DownloadInfo info) {
    }
}
