/*
 * Downloads a video from the URL in the start intent and saves it to the given file path, as a
 * started service that cannot be bound. onStartCommand checks the extras and calls download, which
 * queues an asynchronous OkHttp request. The callback streams the body to disk, records the URL in
 * MMKV when the write succeeds, and stops the service with the start id of that download.
 */
package com.belbevik.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.android.arouter.utils.TextUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadAdVideoService extends Service {


    /**
     * Each start request overwrites these; download copies them into locals so a later start
     * cannot change a download already in progress.
     */
    private String videoUrl;
    private String videoSavePath;
    private int lastStartId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service is handed a null intent
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        videoUrl = intent.getStringExtra("url");
        videoSavePath = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoSavePath)) {
            // Kept so the callback stops the service with the id of the start that asked for this
            // download.
            lastStartId = startId;
            download();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }

    private void download() {
        final String url = videoUrl;
        final String savePath = videoSavePath;
        final int id = lastStartId;
        Request request = new Request.Builder()
                .url(videoUrl)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // stopSelf(int) stops the service only if id is the latest start id, so a newer
                // download still running keeps it alive.
                stopSelf(id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.i("wwwwww", "下载视频广告: " + response);

                if (response.isSuccessful()) {
                    File sign = new File(savePath);
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len;
                    FileOutputStream fos = null;
                    try {
                        if (sign.exists()) {
                            // Any existing file is removed first, because createNewFile returns
                            // false when the file exists and the write would then be skipped.
                            sign.delete();
                        }
                        if (sign.createNewFile() && response.body() != null) {
                            is = response.body().byteStream();
                            fos = new FileOutputStream(sign);
                            // Copies in 1024-byte chunks; a 2500-byte body is written as 1024,
                            // 1024 and 452 bytes.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            fos.close();
                            is.close();
                            // The URL is stored only after the whole body is written and both
                            // streams are closed, so a failed copy leaves the key unchanged.
                            MMKV.defaultMMKV().encode("VideoAdUrl", url);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // Deletes the partly written file so no truncated video stays at the path.
                        sign.delete();
                    }
                }
                // Also runs for unsuccessful responses, releasing the connection before the
                // service stops.
                response.close();
                stopSelf(id);
            }

        });

    }


}
