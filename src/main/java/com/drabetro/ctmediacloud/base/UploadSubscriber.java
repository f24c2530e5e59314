package com.drabetro.ctmediacloud.base;

/**
 * Receives a file upload on the main thread: its progress (bytes sent of the file's), then the
 * uploaded file as an entity of the type argument, or the error.
 */
public abstract class UploadSubscriber<T> {

    public abstract void onSuccess(T t);

    public abstract void onLoading(long current, long total);

    public abstract void onFailure(Throwable e);
}
