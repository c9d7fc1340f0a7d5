package com.solnoro.miaowu.message;

/**
 * Posted once the current user's voice sign has been saved; it has no fields.
 */
public class VoiceSignChangedEvent {

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public VoiceSignChangedEvent() {
        super();
    }
}
