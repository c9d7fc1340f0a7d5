/*
 * Each start ends in play(String localPath), which releases any earlier player and prepares the
 * new one synchronously on the calling thread; a URL first goes to DownloadManager with a new
 * DownloadResultListener. setState records the state and notifies the listener, and completion or
 * failure ends in stop, which returns to IDLE_STATE.
 */
package library.download;

import android.media.MediaPlayer;

import library.download.task.DownloadManager;

/**
 * Plays one voice clip at a time: a URL goes through DownloadManager's cache first, a local path
 * plays directly. State changes and progress go to the listener on the main thread.
 */
public class MediaPlayerController {
    MediaPlayer mediaPlayer;
    PlayerListener listener;
    private PlayState state = PlayState.IDLE_STATE;

    public void play(String url, PlayerListener l) {
        // The earlier clip is stopped first, which reports IDLE_STATE to the old listener before
        // the new one replaces it.
        if (mediaPlayer != null) stop();
        listener = l;
        if (!StringUtils.isHttpUrl(url)) {
            play(url);
            return;
        }
        DownloadManager mgr = DownloadManager.getInstance();
        mgr.addListener(new DownloadResultListener(this, mgr));
        mgr.startDownload(url);
    }

    public void play(String localPath) {
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Logger.e(e);
            // Releases the half-built player and reports IDLE_STATE, so a failed setup never
            // reports PLAYING_STATE.
            stop();
            return;
        }
        setState(PlayState.PLAYING_STATE);
        AppUtils.post(new MediaProgressPoller(this));
    }

    public void stop() {
        release();
        setState(PlayState.IDLE_STATE);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setState(PlayState s) {
        state = s;
        // With no listener set, the state is still recorded for getState.
        if (listener == null) return;
        if (s == PlayState.DOWNLOAD_ERROR) {
            listener.onError(s);
        } else {
            listener.onStateChanged(s);
        }
    }

    public PlayState getState() {
        return state;
    }

    public int getBufferPercentage() {
        // Playback is always from a local file, which is fully buffered.
        return mediaPlayer != null ? 100 : 0;
    }

    public enum PlayState {
        IDLE_STATE, PLAYING_STATE, DOWNLOAD_ERROR
    }

    public interface PlayerListener {
        void onStateChanged(PlayState state);

        void onProgress(int sec, int duration, float progress);

        void onError(PlayState state);
    }
}
