package com.belbevik.tv;

import com.belbevik.core.net.SDHeartApi;

/**
 * Entry point to the TV and radio requests, on the client SDHeartApi builds.
 */
public class ApiAudio {

    public static NetServerAudio getInstance() {
        return SDHeartApi.initRetrofit().create(NetServerAudio.class);
    }
}
