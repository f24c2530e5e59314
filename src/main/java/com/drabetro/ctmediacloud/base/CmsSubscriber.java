package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Receives the answer of one CTMediaCloudRequest call on the main thread: the envelope's data as
 * an entity, or the server's message (or the network error) when the call failed.
 */
public abstract class CmsSubscriber<T> extends Subscriber<T> {
    protected final Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errStr);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
