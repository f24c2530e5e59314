package com.belbevik.core.net;

import android.util.Log;

/**
 * Result of a request made through BaseRepository.requestData, delivered on the main thread.
 */
public abstract class BaseCallBack<T> {

    /**
     * Called before the request is sent.
     */
    public void onPreLoad() {
    }

    public abstract void onSdSuccess(T t);

    /**
     * A failed request: no connection, an HTTP error or a body that could not be read.
     */
    public void onError(String msg) {
        Log.e("BaseCallBack", "request failed: " + msg);
    }
}
