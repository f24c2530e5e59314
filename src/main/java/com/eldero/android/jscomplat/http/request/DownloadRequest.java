/*
 * Downloads one URL into a file with OkHttp and reports through a DownloadCallBack. The directory
 * and file name are set through chainable setters before execute. execute enqueues the call and
 * posts each callback from the network thread, progress included, to a main-looper handler.
 * onResponse closes the response in its finally block.
 */
package com.eldero.android.jscomplat.http.request;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.jscomplat.http.callback.DownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads one address into dirName/fileName; answers on the main thread. */
public class DownloadRequest {
    private final OkHttpClient client;
    private final String url;
    private String dirName;
    private String fileName;

    public DownloadRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public DownloadRequest setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public void execute(DownloadCallBack<File> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        // An invalid URL makes the builder throw; that failure is reported with code -1 directly
        // on the calling thread, not posted.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callBack.onFail(-1, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onFail(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        main.post(() -> callBack.onFail(response.code(), response.message()));
                        return;
                    }
                    // mkdirs' result is not checked; a directory that cannot be made shows up as
                    // the IOException from FileOutputStream.
                    File file = new File(dirName, fileName);
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the length is unknown; then no progress is posted,
                    // only the final outcome.
                    long total = response.body().contentLength();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The percentage is computed in long before the cast. For example,
                                // 4096 of 16384 bytes gives 409600 / 16384 = 25.
                                int progress = (int) (done * 100 / total);
                                main.post(() -> callBack.onProgress(progress, total));
                            }
                        }
                    }
                    // This is posted only after the try-with-resources has closed both streams, so
                    // the file is complete when onSuccess runs.
                    main.post(() -> callBack.onSuccess(file));
                } catch (IOException e) {
                    main.post(() -> callBack.onFail(-1, e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }
}
