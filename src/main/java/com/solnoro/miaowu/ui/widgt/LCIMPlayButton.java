package com.solnoro.miaowu.ui.widgt;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solnoro.miaowu.helper.AudioPlayer;

import im.liansheng.xyz.R;

/**
 * Voice message button: a click plays its file through AudioPlayer, or stops it while it plays.
 * The voice animation runs until the clip ends or another one starts.
 */
public class LCIMPlayButton extends ImageView implements View.OnClickListener, Runnable {
    private String path;

    public LCIMPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.u1);
        setOnClickListener(this);
    }

    public void setPath(String path) {
        this.path = path;
        // A reused button bound to the playing clip shows the animation again.
        showPlaying(isPlayingPath());
    }

    @Override
    public void onClick(View v) {
        if (isPlayingPath()) {
            // Stops the clip and shows the idle image at once, without waiting for a completion
            // call.
            AudioPlayer.getInstance().pause();
            showPlaying(false);
        } else {
            // play runs on a later pass of the main loop, not inside the click.
            post(new PlayRunnable(this));
        }
    }

    void play() {
        // play first runs the completion of the clip it replaces, which may be this button's own.
        AudioPlayer.getInstance().play(path, this);
        // isPlaying is read back, so a clip that failed to start leaves the idle image.
        showPlaying(AudioPlayer.getInstance().isPlaying());
    }

    /**
     * Completion of AudioPlayer: the clip ended or another one replaced it.
     */
    @Override
    public void run() {
        showPlaying(false);
    }

    private boolean isPlayingPath() {
        AudioPlayer player = AudioPlayer.getInstance();
        // The path must match the player's current path, so only the button of the playing clip
        // counts. A null path never does.
        return player.isPlaying() && path != null && path.equals(player.getCurrentPath());
    }

    private void showPlaying(boolean playing) {
        if (playing) {
            AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.anim.voice);
            setImageDrawable(animation);
            animation.start();
        } else {
            setImageResource(R.drawable.u1);
        }
    }
}
