/*
 * Packages delivery of an ApiException to the holder's listener, under the holder's tag, as a
 * Runnable so the caller chooses which thread runs it.
 */
package com.solnoro.miaowu.messaging.api;

class ErrorDispatch implements Runnable {
    final DefaultRequester.ListenerHolder holder;
    final ApiException error;

    ErrorDispatch(DefaultRequester.ListenerHolder holder, ApiException error) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public void run() {
        holder.listener.onFailure(holder.tag, error);
    }
}
