/*
 * post builds a JSON request tagged with the caller's tag and enqueues it on the shared client.
 * ResponseCallback then turns the outcome into a TextDispatch or an ErrorDispatch, which is run
 * through AppUtils.post. execute is the blocking alternative on the same client.
 */
package com.solnoro.miaowu.messaging.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import library.download.AppUtils;

/**
 * Posts JSON asynchronously with one shared client; the result reaches the listener on the main
 * thread, and nothing is dispatched when the listener is null.
 */
public class DefaultRequester extends ResponseFilter implements Requester {

    /**
     * Shared by execute and post, so all requests use one OkHttp client and its connection pool.
     */
    static final OkHttpClient client = new OkHttpClient();

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Keeps the tag with the listener because the response callback needs it again for filter.
     */
    static class ListenerHolder {
        final ResultListener<String> listener;
        final String tag;

        ListenerHolder(ResultListener<String> listener, String tag) {
            this.listener = listener;
            this.tag = tag;
        }
    }

    /**
     * Runs on the calling thread and throws IOException on network failure; no listener or
     * filtering applies.
     */
    public static Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    @Override
    public void post(String url, String tag, String postData, ResultListener<String> callback) {
        Request request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, postData)).build();
        client.newCall(request).enqueue(new ResponseCallback(new ListenerHolder(callback, tag)));
    }

    /**
     * A 2xx body goes to onData (through filter), anything else to onFailure.
     */
    class ResponseCallback implements Callback {
        final ListenerHolder holder;

        ResponseCallback(ListenerHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            if (holder.listener != null) AppUtils.post(new ErrorDispatch(holder, new ApiException(e)));
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The body is read before the listener check, so it is consumed even when nobody will
            // hear the result.
            String body = response.body().string();
            if (holder.listener == null) return;
            if (response.isSuccessful()) {
                AppUtils.post(new TextDispatch(holder, filter(holder.tag, body)));
            } else {
                AppUtils.post(new ErrorDispatch(holder, new ApiException(response.code())));
            }
        }
    }
}
