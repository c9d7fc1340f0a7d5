/*
 * Hook for rewriting a response per tag; by default it returns the response unchanged.
 */
package com.solnoro.miaowu.messaging.api;

public abstract class ResponseFilter {
    protected String filter(String tag, String response) {
        return response;
    }

}
