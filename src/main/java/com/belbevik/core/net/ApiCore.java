package com.belbevik.core.net;

/**
 * Entry points to the core API service; every one talks to ApiConstance.API_CORE through the
 * client SDHeartApi builds.
 */
public class ApiCore {

    public static NetServer init() {
        return SDHeartApi.initRetrofit().create(NetServer.class);
    }

    public static NetServer initCq() {
        return init();
    }

    public static NetServer initShanDian() {
        return init();
    }

    public static NetServer initAnswer() {
        return init();
    }
}
