package com.belbevik.core.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Place in the client chain for decrypting response bodies. The server replacement answers in
 * plain JSON, so responses pass through unchanged.
 */
public class ResponseDecryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
