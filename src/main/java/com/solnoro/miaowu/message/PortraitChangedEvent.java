package com.solnoro.miaowu.message;

/**
 * Posted once a new portrait has been uploaded for the current user; it has no fields.
 */
public class PortraitChangedEvent {

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public PortraitChangedEvent() {
        super();
    }
}
