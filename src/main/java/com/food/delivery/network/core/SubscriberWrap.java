package com.food.delivery.network.core;

import rx.Subscriber;

/**
 * A Subscriber that only needs onNext: completion is ignored and an error is printed.
 */
public abstract class SubscriberWrap<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
