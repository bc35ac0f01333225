/*
 * Adapts an RxJava Observer to an ObserverOnNextListener, forwarding each onNext value and the
 * onError throwable. onSubscribe and onComplete do nothing, so the Disposable is not kept and
 * completion is never reported.
 */
package com.belnono.itech.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes a request's result or failure to an ObserverOnNextListener.
 */
public class MyObserver<T> implements Observer<T> {

    private ObserverOnNextListener<T> listener;

    public MyObserver(ObserverOnNextListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
