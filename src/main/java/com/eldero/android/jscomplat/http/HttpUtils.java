package com.eldero.android.jscomplat.http;

import com.eldero.android.jscomplat.http.request.DownloadRequest;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The plug-ins' HTTP client. */
public class HttpUtils {
    static final OkHttpClient CLIENT = new OkHttpClient();

    /** Services whose calls name their full address (@Url); the base address is never used. */
    public static Retrofit custom() {
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(CLIENT, url);
    }
}
