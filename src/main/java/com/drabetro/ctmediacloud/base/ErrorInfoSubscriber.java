package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Receives the answer of one CTMediaCloudRequest call on the main thread: the envelope's data as
 * an entity, or the error itself (the server's message or the network error) when the call failed.
 */
public abstract class ErrorInfoSubscriber<T> extends Subscriber<T> {
    protected final Context context;

    public ErrorInfoSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
