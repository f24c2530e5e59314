package com.belbevik.componentsubscibe;

import com.belbevik.core.net.SDHeartApi;

/**
 * Entry point to the subscription-account service, over the client SDHeartApi builds.
 */
public class ApiSubs {

    public static NetServerSubs init() {
        return SDHeartApi.initRetrofit().create(NetServerSubs.class);
    }
}
