/*
 * onPreLoad runs at once on the calling thread, then the call is enqueued; for each call, exactly
 * one of onSdSuccess or onError is later posted to the main looper.
 */
package com.belbevik.core.base;

import android.os.Handler;
import android.os.Looper;

import com.belbevik.core.net.BaseCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a request and hands its result to the callback on the main thread.
 */
public class BaseRepository {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected <T> void requestData(Call<T> call, final BaseCallBack<T> callBack) {
        callBack.onPreLoad();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                final T body = response.body();
                if (response.isSuccessful() && body != null) {
                    MAIN.post(() -> callBack.onSdSuccess(body));
                } else {
                    // A failed status and a successful response with an empty body both end in
                    // onError, with text such as "404 Not Found".
                    MAIN.post(() -> callBack.onError(response.code() + " " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network or conversion failure; the message handed on may be null.
                MAIN.post(() -> callBack.onError(t.getMessage()));
            }
        });
    }
}
