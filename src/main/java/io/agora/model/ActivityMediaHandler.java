/*
 * Ties a MediaHandler to the voice activity passed to its constructor.
 */
package io.agora.model;

/**
 * Activity 分发回调
 */
class ActivityMediaHandler extends MediaHandler {

    final AgoraVoiceActivity activity;

    ActivityMediaHandler(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

}
