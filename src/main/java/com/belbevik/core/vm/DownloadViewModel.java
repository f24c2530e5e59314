package com.belbevik.core.vm;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads a file to a path on a background thread. Progress is posted as a percentage (0 to
 * 100) and the finished file on responseLiveData. downloadFile reports its progress on
 * progressLiveData; downloadApk (the app update) on updateProgressData and can be cancelled.
 * A failed download shows a toast and posts no file.
 */
public class DownloadViewModel extends BaseViewModel {
    private static final String TAG = "DownloadViewModel";

    /** Percentage of the current downloadFile. */
    public final UnPeekLiveData<Long> progressLiveData = new UnPeekLiveData<>();
    /** Percentage of the current downloadApk. */
    public final UnPeekLiveData<Long> updateProgressData = new UnPeekLiveData<>();
    /** Each file once it is completely written. */
    public final UnPeekLiveData<File> responseLiveData = new UnPeekLiveData<>();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Runs update downloads one after another, so a cancelled one is cleaned up before the next starts. */
    private final ExecutorService apkExecutor = Executors.newSingleThreadExecutor();
    /** The running update download, kept so cancelDownloadApk can stop it. */
    private volatile Call<ResponseBody> apkCall;

    /**
     * Downloads url to path, replacing any file there.
     */
    public void downloadFile(String url, String path) {
        Call<ResponseBody> call = newCall(url);
        if (call != null) {
            executor.execute(() -> download(call, path, progressLiveData));
        }
    }

    /**
     * Downloads the update package at url to path; a running update download is cancelled first.
     */
    public void downloadApk(String url, String path) {
        cancelDownloadApk();
        Call<ResponseBody> call = newCall(url);
        if (call != null) {
            apkCall = call;
            apkExecutor.execute(() -> download(call, path, updateProgressData));
        }
    }

    /**
     * Stops the running update download, if any; it then posts no file. Safe to call twice.
     */
    public void cancelDownloadApk() {
        Call<ResponseBody> call = apkCall;
        apkCall = null;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * The request for url, or null (after a toast) when url is empty or not a valid address.
     */
    private Call<ResponseBody> newCall(String url) {
        try {
            if (url != null && !url.isEmpty()) {
                return ApiCore.init().downloadFile(url);
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad download address: " + url, e);
        }
        ToastUtils.showShort("下载地址无效");
        return null;
    }

    private void download(Call<ResponseBody> call, String path, UnPeekLiveData<Long> progress) {
        File file = new File(path);
        try {
            Response<ResponseBody> response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long total = body.contentLength();
            long read = 0;
            long lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buf)) != -1) {
                    if (call.isCanceled()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buf, 0, len);
                    read += len;
                    // An unknown length (-1) reports nothing until the end.
                    if (total > 0) {
                        long percent = read * 100 / total;
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            progress.postValue(percent);
                        }
                    }
                }
                out.flush();
            }
            progress.postValue(100L);
            responseLiveData.postValue(file);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "download failed: " + path, e);
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "could not remove partial file " + path);
            }
            if (!call.isCanceled()) {
                ToastUtils.showShort("下载失败");
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cancelDownloadApk();
        executor.shutdown();
        apkExecutor.shutdown();
    }
}
