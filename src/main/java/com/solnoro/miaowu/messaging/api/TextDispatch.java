/*
 * Packages delivery of response text to the holder's listener through onData, under the holder's
 * tag, as a Runnable so the caller picks the thread.
 */
package com.solnoro.miaowu.messaging.api;

class TextDispatch implements Runnable {
    final DefaultRequester.ListenerHolder holder;
    final String text;

    TextDispatch(DefaultRequester.ListenerHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        holder.listener.onData(holder.tag, text);
    }
}
