package com.belbevik.componentcommon.discuss.activity;

import com.belbevik.core.net.SDHeartApi;

/**
 * Entry point to the comment and flash-card services, over the client SDHeartApi builds.
 */
public class CommonApi {

    public static NetServer init() {
        return SDHeartApi.initRetrofit().create(NetServer.class);
    }

    public static NetServer initCq() {
        return init();
    }
}
