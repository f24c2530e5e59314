/*
 * Builds the Retrofit instance for the volunteer module's network calls on top of one lazily
 * created OkHttp client shared by all of them. Every request passes through a header interceptor
 * and then a response-decrypt interceptor, and cookies are kept in a persistent store. The header
 * interceptor adds device and app metadata, a user token and, in volunteer mode, a time-stamped
 * MD5 signature of the URL. Gson output writes whole-number doubles as integers and writes null
 * fields.
 */
package com.belbevik.component_volunteer.net;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RomUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ResponseDecryptInterceptor;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.cookie.store.SPCookieStore;
import com.belbevik.core.net.gson.ResponseConverterFactory;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.xtjs_android.utils.JsMD5Util;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class VolunteerApi {

    /**
     * Public and mutable, and read on each initRetrofit call, so a change affects only Retrofit
     * instances built afterwards.
     */
    public static String BASE_URL = ApiConstance.API_CORE;


    public static final CookieJar COOKIE_JAR = new CookieJarImpl(new SPCookieStore(com.blankj.utilcode.util.Utils.getApp()));


    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private static final int CONNECT_OUT_TIME = 20;

    private static OkHttpClient okHttpClient;

    /**
     * Read once when the class loads and reused in every header payload.
     */
    private static final String BRAND = RomUtils.getRomInfo().getName();

    // 整数值的Double按整数序列化
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, typeOfSrc, context) -> {
                // Example: 3.0 equals its long value 3, so it is written as 3, while 3.5 differs
                // from 3 and is written as 3.5.
                if (src == src.longValue())
                    return new JsonPrimitive(src.longValue());
                return new JsonPrimitive(src);
            }).serializeNulls().disableInnerClassSerialization().create();

    /**
     * 初始化{@link Retrofit}
     * <p>
     * 初始化一个{@link Retrofit}对象并且使用 {@link ResponseConverterFactory}做转换
     *
     * @return Retrofit
     */
    protected static Retrofit initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();

        // The client is created on the first call and then reused, so every Retrofit built here
        // shares its interceptors, cookie jar and connection pool.
        if (okHttpClient == null) {
            okHttpClient = initHttpClient();
        }
        builder.client(okHttpClient);

        builder.baseUrl(BASE_URL);

        return builder
                .addConverterFactory(ResponseConverterFactory.create(GSON))//转换器
                .build();
    }

    /**
     * 设置Http客户端的具体参数
     */
    private static OkHttpClient initHttpClient() {

        Interceptor headerInterceptor = getHeaderInterceptor();

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added: headers are set before the
        // decrypt step sees the request, and the header interceptor receives the response that the
        // decrypt step returns.
        return new OkHttpClient.Builder()
                //重连
                .retryOnConnectionFailure(true)
                //链接超时
                .connectTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(logInterceptor)//日志拦截器
                //header设置拦截器
                .addInterceptor(headerInterceptor)
                .addInterceptor(new ResponseDecryptInterceptor())
                .cookieJar(COOKIE_JAR)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();
    }

    private static Interceptor getHeaderInterceptor() {
        // Built once when the client is created, so the network type and location captured here
        // stay fixed for the lifetime of the client.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os", "android");//安卓
        jsonObject.addProperty("brand", "" + BRAND);
        jsonObject.addProperty("imei", DeviceUtil.getOAID());
        jsonObject.addProperty("osversion", DeviceUtils.getSDKVersionName());//手机系统版本
        jsonObject.addProperty("network", DeviceUtil.getApnType());
        jsonObject.addProperty("version", AppUtils.getAppVersionName());
        jsonObject.addProperty("core", "3.7.6");
        // If no location is known yet, the latLng key is left out of the payload rather than sent
        // empty.
        final AMapLocation lastPosition = LocationUtils.getCurrentLocation();
        if (lastPosition != null) {
            jsonObject.addProperty("latLng", lastPosition.getLatitude() + "," + lastPosition.getLongitude());
        }

        // Headers are added, not set, so a request that already carries one of these names sends
        // both values. User-Agent is set, appending to the request's own value.
        Interceptor headerInterceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .addHeader("version", AppUtils.getAppVersionName())
                    .addHeader("orgid", BaseApp.orgid)
                    .header("User-Agent", (request.header("User-Agent") == null ? "" : request.header("User-Agent") + " ") + "chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName())
                    .addHeader("platform", "android")
                    .addHeader("imei", DeviceUtil.getOAID())
                    .addHeader("CQ-AGENT", jsonObject.toString());

            try {
                // The child account's token takes precedence whenever a child user entity is
                // present; with no user at all an empty cq-token is sent. Any exception here
                // leaves the request without a token header.
                if (BaseApp.getInstance().getUserEntity() != null) {
                    if (ObjectUtils.isEmpty(BaseApp.getInstance().getUserEntityChildren())) {
                        builder.addHeader("cq-token", BaseApp.getInstance().getUserEntity().getToken());
                    } else {
                        //少儿版token规则
                        builder.addHeader("cq-token", BaseApp.getInstance().getUserEntityChildren().getToken());
                    }

                } else {
                    builder.addHeader("cq-token", "");
                }
            } catch (Exception e) {
                e.getMessage();
            }
            //志愿版本添加sign参数
            if (BaseApp.isVolun) {
                String clientId = "YOUR_CLIENT_ID";
                builder.addHeader("CLIENTID", clientId);
                //MD5编码中的时间戳
                long timestamp = System.currentTimeMillis() / 1000;
                //MD5编码中的url
                String oldUrl = URLEncoder.encode(request.url().toString()) + timestamp;
                // The signature is the lowercase MD5 of the URL-encoded full URL, then the
                // timestamp in seconds, then the client secret. The same timestamp is sent in its
                // own header so the server can rebuild the string.
                String signStr = oldUrl + "YOUR_SIGN_SECRET";
                builder.addHeader("sign", JsMD5Util.encrypt(signStr).toLowerCase()); // 转为小写
                builder.addHeader("timestamp", String.valueOf(timestamp));
            }

            Request requestBuilder = request.newBuilder()
                    .url(request.url()
                            .newBuilder()
                            .build())
                    .build();
            // The request is sent with every header added above and the URL of the original
            // request.
            return chain.proceed(builder.url(requestBuilder.url()).build());
        };
        return headerInterceptor;
    }

    /**
     * Escapes each character outside printable ASCII as a backslash-u sequence of four lowercase
     * hex digits.
     */
    private static String encodeHeadInfo(String headInfo) {
        StringBuilder sb = new StringBuilder();
        int length = headInfo.length();
        for (int i = 0; i < length; i++) {
            char c = headInfo.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
