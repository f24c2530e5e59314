package com.eldero.android.jscomplat.http.callback;

/** The answer of a request: its data, or an error code and message. */
public interface RequestCallBack<T> {
    void onSuccess(T data);

    void onFail(int code, String errorInfo);
}
