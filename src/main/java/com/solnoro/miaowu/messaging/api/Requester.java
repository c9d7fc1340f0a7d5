/*
 * Contract for sending postData to url, with the outcome delivered to callback under tag.
 */
package com.solnoro.miaowu.messaging.api;

public interface Requester {
    void post(String url, String tag, String postData, ResultListener<String> callback);
}
