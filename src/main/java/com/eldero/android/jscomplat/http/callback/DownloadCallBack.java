package com.eldero.android.jscomplat.http.callback;

/** The answer of a download: the file written, or an error; progress on the way. */
public interface DownloadCallBack<T> {
    void onSuccess(T data);

    void onFail(int code, String errorMsg);

    void onProgress(int progress, long total);
}
