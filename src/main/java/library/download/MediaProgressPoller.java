package library.download;

/**
 * Polls playback progress while the player is in the playing state and reposts itself every 200
 * ms; leaving that state ends the loop.
 */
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
                // Position is reported in seconds, duration in the player's raw units; 7500
                // becomes 7.
                player.listener.onProgress(
                        player.mediaPlayer.getCurrentPosition() / 1000,
                        player.mediaPlayer.getDuration(),
                        player.getBufferPercentage());
            }
            AppUtils.postDelayed2(this, 200);
        }
    }
}
