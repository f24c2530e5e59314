/*
 * Builds the Retrofit instance that turns service interfaces into live HTTP calls. One static
 * OkHttpClient is created on first use and then shared. Its header interceptor stamps device, app,
 * organisation and login-token headers onto every request, and a decrypt interceptor and a
 * persistent cookie jar also sit on that shared client. The Gson passed to the converter factory
 * writes whole-number Doubles as integers and keeps null fields. Each initRetrofit call returns a
 * new Retrofit but reuses the same client, so all instances share connections, cookies and
 * interceptors.
 */
package com.belbevik.core.net;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.cookie.store.SPCookieStore;
import com.belbevik.core.net.gson.ResponseConverterFactory;
import com.belbevik.core.util.DeviceUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class SDHeartApi {
    /**
     * Only boxed Double values go through this serializer. A value equal to its long cast is
     * written as a long, so 3.0 becomes 3 while 2.5 stays 2.5. serializeNulls writes null fields
     * as JSON null instead of dropping them. disableInnerClassSerialization makes Gson skip
     * instances of non-static inner classes.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(
                    Double.class,
                    new JsonSerializer<Double>() {
                        @Override
                        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                            // 整数值的Double按long输出
                            if (src == src.longValue())
                                return new JsonPrimitive(src.longValue());
                            return new JsonPrimitive(src);
                        }
                    })
            .serializeNulls()
            .disableInnerClassSerialization()
            .create();
    /**
     * Public and mutable. It is read only when initRetrofit builds a Retrofit, so changing it
     * affects later instances but not ones already created. Retrofit requires the base URL to end
     * with "/".
     */
    public static String BASE_URL = ApiConstance.API_CORE;

    /**
     * Created when the class loads, so cookies persist through SPCookieStore across app restarts.
     * Every request made by the shared client sends and stores cookies through this one jar.
     */
    public static final CookieJar COOKIE_JAR = new CookieJarImpl(new SPCookieStore(Utils.getApp()));
    private static OkHttpClient okHttpClient;

    private static final int CONNECT_OUT_TIME = 20;

    public static Retrofit initRetrofit() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The first call builds the client and keeps it in the static field. Every later Retrofit
        // then reuses that stored client.
        if (okHttpClient == null)
            okHttpClient = initHttpClient();
        else
            okHttpClient.newBuilder().addInterceptor(getHeaderInterceptor()).build();
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.baseUrl(BASE_URL);
        // The converter factory receives GSON, the same Gson configured above, so the Double and
        // null rules apply to the conversions that factory performs.
        return retrofitBuilder
                .addConverterFactory(ResponseConverterFactory.create(GSON))
                .build();
    }

    /*
     *自定义OkhttpClient,不封装
     */
    private static OkHttpClient initHttpClient() {
        Interceptor headerInterceptor = getHeaderInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE means the logging interceptor writes nothing, although it stays in the
        // network chain.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order added, so requests pass through the header
        // interceptor before ResponseDecryptInterceptor, and responses pass back the other way.
        // Connect and read timeouts are both 20 seconds, while the write timeout keeps OkHttp's
        // default.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)//重连接
                .connectTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new ResponseDecryptInterceptor())
                .cookieJar(COOKIE_JAR)
                .build();
        return client;
    }

    private static Interceptor getHeaderInterceptor() {
        // Built once each time the interceptor is created, not per request. The OAID, network type
        // and versions inside CQ-AGENT therefore stay as they were when the client was built.
        JsonObject cqAgent = new JsonObject();
        cqAgent.addProperty("os", "android");
        cqAgent.addProperty("imei", DeviceUtil.getOAID());
        cqAgent.addProperty("osversion", DeviceUtils.getSDKVersionName());
        cqAgent.addProperty("network", DeviceUtil.getApnType());
        cqAgent.addProperty("version", AppUtils.getAppVersionName());
        cqAgent.addProperty("core", "3.7.6");
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // addHeader appends, whereas header() replaces. User-Agent becomes the existing
                // value plus a space plus the suffix, or the suffix alone when no User-Agent is
                // set. OkHttp rejects null header values, so BaseApp.orgid must be non-null when a
                // request is made.
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("version", AppUtils.getAppVersionName())
                        .addHeader("orgid", BaseApp.orgid)
                        .header("User-Agent", (originalRequest.header("User-Agent") == null ? "" : originalRequest.header("User-Agent") + " ") + "chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName())
                        .addHeader("platform", "android")
                        .addHeader("imei", "")
                        .addHeader("CQ-AGENT", cqAgent.toString());
                // The user is looked up on every request, so logging in or out changes the
                // cq-token header on the very next call without rebuilding the client. With no
                // user, an empty token is sent. A logged-in user whose token is null would make
                // addHeader throw.
                if (BaseApp.getInstance().getUserEntity() != null) {
                    BaseApp app = BaseApp.getInstance();
                    UserEntity userEntity = app.getUserEntity();
                    builder.addHeader("cq-token", userEntity.getToken());
                } else {
                    builder.addHeader("cq-token", "");
                }
                Request newRequest = builder.build();
                // Passes the rewritten request further down the chain and returns whatever
                // response comes back up.
                return chain.proceed(newRequest);
            }
        };
        return interceptor;
    }
}
