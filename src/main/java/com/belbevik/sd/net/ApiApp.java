package com.belbevik.sd.net;

import com.belbevik.core.net.SDHeartApi;

/**
 * Entry point to the app's content and configuration service, over the client SDHeartApi builds.
 */
public class ApiApp {

    public static NetServerApp init() {
        return SDHeartApi.initRetrofit().create(NetServerApp.class);
    }
}
