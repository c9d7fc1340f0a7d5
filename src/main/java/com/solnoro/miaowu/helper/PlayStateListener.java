/*
 * Maps MediaPlayerController events back onto the views held by its PlayClickListener. Idle
 * restores the idle background and makes the trigger clickable again, while playing reapplies the
 * playing animation; progress is ignored. An error shows a toast and resets the views the same way
 * as idle.
 */
package com.solnoro.miaowu.helper;

import library.download.AppUtils;
import library.download.Logger;
import library.download.MediaPlayerController;

class PlayStateListener implements MediaPlayerController.PlayerListener {

    final PlayClickListener clickListener;

    PlayStateListener(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStateChanged(MediaPlayerController.PlayState state) {
        Logger.d("PlayViewHelper", "onStateChanged: " + state);
        switch (state) {
            case IDLE_STATE:
                clickListener.trigger.setClickable(true);
                clickListener.icon.setBackgroundDrawable(AppUtils.getDrawable(clickListener.idleRes));
                break;
            case PLAYING_STATE:
                PlayViewHelper.showPlayingState(clickListener.icon, clickListener.playingRes, clickListener.trigger);
                break;
        }
    }

    @Override
    public void onProgress(int sec, int duration, float progress) {
    }

    @Override
    public void onError(MediaPlayerController.PlayState err) {
        if (err == MediaPlayerController.PlayState.DOWNLOAD_ERROR) {
            // A download error gets its own short message; any other error shows its state name.
            AppUtils.showToast("ERROR ADDRESS");
        } else {
            AppUtils.showToast("ERROR " + err);
        }

        clickListener.trigger.setClickable(true);
        clickListener.icon.setBackgroundDrawable(AppUtils.getDrawable(clickListener.idleRes));
    }
}
