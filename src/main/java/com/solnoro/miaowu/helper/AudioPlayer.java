/*
 * Plays one audio path at a time through a single MediaPlayer shared via getInstance. Each play
 * resets a player that was used before, runs the old completion callback, then prepares the new
 * path synchronously and starts it.
 */
package com.solnoro.miaowu.helper;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    private MediaPlayer player;
    private String currentPath;
    private Runnable completion;
    private boolean prepared = false;
    private static AudioPlayer instance;

    private AudioPlayer() {
        player = new MediaPlayer();
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void pause() {
        if(player!=null){
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    synchronized public void play(String path, Runnable completion) {
        if (prepared) {
            player.reset();
        }
        // Running the old callback lets the previous caller react to being replaced; runCompletion
        // clears it, so each callback runs at most once.
        runCompletion();
        currentPath = path;
        this.completion = completion;
        try {
            // This is set before loading, so a failed load still causes a reset on the next call.
            prepared = true;
            player.setDataSource(path);
            player.prepare();
            player.setOnCompletionListener(new AudioCompletionListener(this));
            player.start();
        } catch (IOException e) {
        }
    }

    final void runCompletion() {
        if (completion != null) {
            completion.run();
            completion = null;
        }
    }
}
