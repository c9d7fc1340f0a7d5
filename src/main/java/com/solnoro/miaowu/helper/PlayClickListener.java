/*
 * A click handler that plays a voice URL and shows the playing animation. A filter that accepts
 * the view cancels the click. Otherwise the icon switches to the playing drawable, the trigger
 * becomes unclickable, and a PlayStateListener gets state changes so it can restore the idle look.
 */
package com.solnoro.miaowu.helper;

import android.view.View;
import android.widget.ImageView;

import library.download.Logger;
import library.download.MediaPlayerController;

final class PlayClickListener implements View.OnClickListener {
    final String url;
    final PlayViewHelper.PlayClickFilter filter;
    final MediaPlayerController player;
    final ImageView icon;
    final int playingRes;
    final View trigger;
    final int idleRes;

    PlayClickListener(String url, PlayViewHelper.PlayClickFilter filter, MediaPlayerController player, ImageView icon, int playingRes, View trigger, int idleRes) {
        this.url = url;
        this.filter = filter;
        this.player = player;
        this.icon = icon;
        this.playingRes = playingRes;
        this.trigger = trigger;
        this.idleRes = idleRes;
    }

    @Override
    public void onClick(View v) {
        Logger.d("PlayViewHelper", "start play: " + url);
        if (filter != null && filter.accept(v)) return;

        MediaPlayerController player = this.player;
        // Without a shared controller, each click builds a new one.
        if (player == null) {
            player = new MediaPlayerController();
        }

        PlayViewHelper.showPlayingState(icon, playingRes, trigger);
        player.play(url, new PlayStateListener(this));
    }
}
