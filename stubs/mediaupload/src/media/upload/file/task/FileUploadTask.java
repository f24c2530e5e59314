// Stand-in for the media upload library's FileUploadTask, written for this app's calls; not the library's code.
package media.upload.file.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads one file to the cloud platform ("consult/upload" on the host of the system property
 * "cloud.host") on a worker thread, as it is, with its kind, name and module in the query; tells
 * the subscriber, on the main thread, the bytes sent and then the envelope's data read as the
 * subscriber's type argument, or the error.
 */
public class FileUploadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final UploadFileEntity file;
    private final int module;
    private final UploadSubscriber<?> subscriber;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileUploadTask(Context context, UploadFileEntity file, int module, UploadSubscriber<?> subscriber) {
        this.file = file;
        this.module = module;
        this.subscriber = subscriber;
    }

    public void execute() {
        new Thread(this::upload).start();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void upload() {
        File source = new File(file.getUploadPath() != null ? file.getUploadPath() : file.getPath());
        HttpUrl url = HttpUrl.get(System.getProperty("cloud.host", "https://api.example/v2/") + "consult/upload").newBuilder()
                .addQueryParameter("type", file.getType()).addQueryParameter("name", source.getName())
                .addQueryParameter("module", String.valueOf(module)).build();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return source.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long sent = 0;
                try (Source in = Okio.source(source)) {
                    for (long n; (n = in.read(sink.getBuffer(), 8192)) != -1; ) {
                        sink.flush();
                        sent += n;
                        long current = sent;
                        main.post(() -> subscriber.onLoading(current, source.length()));
                    }
                }
            }
        };
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!envelope.get("state").getAsBoolean()) {
                throw new IOException(envelope.get("message").getAsString());
            }
            Type type = ((ParameterizedType) subscriber.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Object data = new Gson().fromJson(envelope.get("data"), type);
            main.post(() -> ((UploadSubscriber) subscriber).onSuccess(data));
        } catch (Exception e) {
            main.post(() -> subscriber.onFailure(e));
        }
    }
}
