package com.eldero.android.jscomplat.http.observer;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/** Passes a request's answer, or its error (the HTTP status where there is one), to a callback. */
public class CallbackObserver<T> implements Observer<T> {
    private final RequestCallBack<T> callBack;

    public CallbackObserver(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        callBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        callBack.onFail(e instanceof HttpException ? ((HttpException) e).code() : -1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
