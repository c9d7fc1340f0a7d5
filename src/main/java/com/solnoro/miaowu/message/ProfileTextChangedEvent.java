package com.solnoro.miaowu.message;

/**
 * Posted once the nickname or the sign of the current user has been edited; it has no fields.
 */
public class ProfileTextChangedEvent {

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public ProfileTextChangedEvent() {
        super();
    }
}
