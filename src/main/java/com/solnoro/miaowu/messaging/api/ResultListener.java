/*
 * Receives request outcomes keyed by tag: completion, failure or data, each returning a boolean.
 */
package com.solnoro.miaowu.messaging.api;

public interface ResultListener<T> {

    boolean onSuccess(String tag);

    boolean onFailure(String tag, ApiException error);

    boolean onData(String tag, T data);
}
