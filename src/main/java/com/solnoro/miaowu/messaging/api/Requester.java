package com.solnoro.miaowu.messaging.api;

public interface Requester {
    void request(String tag, String url, String postData, ResultListener<String> callback);
}
