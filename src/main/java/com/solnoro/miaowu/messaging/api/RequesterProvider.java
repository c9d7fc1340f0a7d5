/*
 * Lazily creates one shared DefaultRequester; the synchronized getter keeps concurrent first calls
 * from creating two.
 */
package com.solnoro.miaowu.messaging.api;

public class RequesterProvider {
    static volatile Requester instance;


    public static synchronized Requester getInstance() {
        if (instance == null) {
            instance = new DefaultRequester();
        }
        return instance;
    }
}
