/*
 * Forwards MediaPlayer completion to AudioPlayer.runCompletion, which runs the callback from the
 * last play call and then clears it.
 */
package com.solnoro.miaowu.helper;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer audioPlayer;

    AudioCompletionListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        audioPlayer.runCompletion();
    }
}
