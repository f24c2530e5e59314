/*
 * Declares the bridge's raw HTTP calls as a Retrofit interface whose methods take full addresses
 * and return the raw ResponseBody. init builds a client whose network interceptor wraps either the
 * response body (download) or the request body (upload) so each chunk passing through reports
 * progress to the listener. Progress is reported as a fraction of 10000: 512 of 2048 bytes gives
 * 2500, that is 25.00%.
 */
package com.belbevik.xtjs_android.sync;

import com.belbevik.core.net.ApiConstance;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The bridge's transfers (full addresses), reporting their progress to the listener in hundredths
 * of a percent: an upload counts the bytes sent, a download the bytes received.
 */
public interface SyncApi {

    @POST
    Call<ResponseBody> upload(@Url String url, @Body MultipartBody body);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @GET
    Call<ResponseBody> getWhiteList(@Url String url);

    /**
     * Transfers that report the bytes received.
     */
    static SyncApi init(ProgressJSListener listener) {
        // A single-argument init is the download form: it reports bytes received.
        return init(true, listener);
    }

    /**
     * Transfers that report the bytes received (download) or sent.
     */
    static SyncApi init(boolean download, ProgressJSListener listener) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // With a null listener no interceptor is added, and calls run without progress reports.
        if (listener != null) {
            client.addNetworkInterceptor(chain -> {
                if (download) {
                    okhttp3.Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
                }
                okhttp3.Request request = chain.request();
                // Requests without a body, such as the GET calls, pass through unchanged in upload
                // mode.
                if (request.body() == null) {
                    return chain.proceed(request);
                }
                return chain.proceed(request.newBuilder().method(request.method(), new ProgressRequest(request.body(), listener)).build());
            });
        }
        return new Retrofit.Builder().baseUrl(ApiConstance.API_CORE).client(client.build()).build().create(SyncApi.class);
    }

    final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressJSListener listener;

        ProgressBody(ResponseBody body, ProgressJSListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            long total = contentLength();
            return Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // Progress is reported only when the length is known; an unknown length (-1)
                    // gives no reports, and end-of-stream (-1) is not counted.
                    if (count > 0 && total > 0) {
                        read += count;
                        // The running total is shared across reads of this one wrapper, so reports
                        // rise toward 10000 as the body is consumed.
                        listener.onProgress(read * 10000 / total);
                    }
                    return count;
                }
            });
        }
    }

    final class ProgressRequest extends RequestBody {
        private final RequestBody body;
        private final ProgressJSListener listener;

        ProgressRequest(RequestBody body, ProgressJSListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            // The buffered wrapper passes bytes to the counting sink in chunks, so reports arrive
            // per chunk, not per write by the body.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // As in ProgressBody, a length of -1 or 0 suppresses reports, which can happen
                    // with bodies that do not declare their size.
                    if (total > 0) {
                        listener.onProgress(written * 10000 / total);
                    }
                }
            });
            body.writeTo(counting);
            // Without the flush, bytes still held in the buffer would not reach the real sink or
            // be counted before writeTo returns.
            counting.flush();
        }
    }
}
