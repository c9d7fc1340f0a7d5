/*
 * Gives up audio focus through the engine manager's AudioManager once focus is lost for good;
 * transient losses are ignored.
 */
package io.agora.model;

import android.media.AudioManager;

/**
 * 永久失去音频焦点时放弃焦点
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final RtcEngineMgr manager;

    AudioFocusListener(RtcEngineMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            manager.mAm.abandonAudioFocus(this);
        }
    }
}
