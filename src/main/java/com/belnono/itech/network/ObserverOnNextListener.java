/*
 * Callback pair: onNext receives a typed result and onError any failure.
 */
package com.belnono.itech.network;

public interface ObserverOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
