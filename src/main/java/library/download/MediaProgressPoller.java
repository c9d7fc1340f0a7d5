/*
 * A runnable that reschedules itself and reports the player's position, duration and buffer
 * percentage to its listener every 200 ms. It does this only while a media player exists and the
 * state is PLAYING_STATE.
 */
package library.download;

class MediaProgressPoller implements Runnable {
    final MediaPlayerController player;

    MediaProgressPoller(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer != null &&
                player.getState() == MediaPlayerController.PlayState.PLAYING_STATE) {
            if (player.listener != null) {
                // Position and duration are reported in whole seconds; 7500 ms becomes 7.
                player.listener.onProgress(
                        player.mediaPlayer.getCurrentPosition() / 1000,
                        player.mediaPlayer.getDuration() / 1000,
                        player.getBufferPercentage());
            }
            // The next run is scheduled only inside the check, so polling stops by itself once
            // playback leaves the playing state, and something must post the poller again to
            // resume it.
            AppUtils.postDelayed(this, 200);
        }
    }
}
