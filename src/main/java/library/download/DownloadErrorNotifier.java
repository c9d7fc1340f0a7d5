/*
 * A Runnable that DownloadResultListener posts to the main handler; it sets the owning player's
 * state to DOWNLOAD_ERROR.
 */
package library.download;

class DownloadErrorNotifier implements Runnable {
    final DownloadResultListener parent;

    DownloadErrorNotifier(DownloadResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.player.setState(MediaPlayerController.PlayState.DOWNLOAD_ERROR);
    }
}
