/*
 * Stand-in for Fetch2's Convertible (fetch2rx; see RxFetch here): the result of a fetch call, to
 * be read as a Flowable, an Observable or a Future.
 */
package com.tonyodev.fetch2rx;

import java.util.concurrent.Future;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public class Convertible<T> {
    private final Flowable<T> flowable;

    Convertible(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    public Flowable<T> getFlowable() {
        return flowable;
    }

    public Observable<T> getObservable() {
        return flowable.toObservable();
    }

    public Future<T> getFuture() {
        return flowable.toFuture();
    }
}
