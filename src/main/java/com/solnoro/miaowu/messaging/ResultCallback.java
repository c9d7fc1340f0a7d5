/*
 * Two-way result callback; SaveImagesTask reports 200 on success and 500 on any error.
 */
package com.solnoro.miaowu.messaging;

public interface ResultCallback<T extends Object> {

    void onSuccess(T t, int status);

    void onError(Exception e, int responseCode);
}
