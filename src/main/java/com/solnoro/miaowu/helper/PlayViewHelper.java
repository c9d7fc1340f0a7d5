/*
 * Wires a trigger view so that clicking it plays a voice URL through PlayClickListener and
 * PlayStateListener. It also holds the shared code that shows the playing animation.
 */
package com.solnoro.miaowu.helper;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import library.download.AppUtils;
import library.download.MediaPlayerController;

public class PlayViewHelper {

    /**
     * icon is the ImageView that shows the playing and idle backgrounds.
     */
    public static void playVoice(View trigger, ImageView icon, String url, int playingDrawable, int idleDrawable, MediaPlayerController player, PlayClickFilter filter) {
        trigger.setOnClickListener(new PlayClickListener(url, filter, player, icon, playingDrawable, trigger, idleDrawable));
    }

    public interface PlayClickFilter {
        boolean accept(View view);
    }

    static void showPlayingState(ImageView imageView, int playingDrawable, View trigger) {
        // The trigger is disabled while playing, so repeated clicks do not restart playback; the
        // catch enables it again if the drawable is not an AnimationDrawable or fails to load.
        try {
            Drawable drawable = AppUtils.getDrawable(playingDrawable);
            imageView.setBackgroundDrawable(drawable);
            trigger.setClickable(false);
            ((AnimationDrawable) imageView.getBackground()).start();
        } catch (Exception e) {
            e.printStackTrace();
            trigger.setClickable(true);
        }
    }
}
