/*
 * Generic two-way callback; the api classes here use Void for E and pass null to onError.
 */
package com.aldatra.data;

/**
 * Callback of an asynchronous load: the result goes to onSuccess, a failure to onError.
 */
public interface Receiver<S, E> {

    void onSuccess(S s);

    void onError(E e);
}
