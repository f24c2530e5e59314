/*
 * Both calls build their request with ApiCore.init() and hand it, with the caller's callback, to
 * the inherited requestData, so the result reaches the caller only through back.
 */
package com.belbevik.core.repository;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;

/**
 * Subscribing to a live stream (a reminder when it starts) and cancelling that subscription.
 */
public class LiveSubscribeRepository extends BaseRepository {

    /**
     * Created when the class loads; the class keeps no fields of its own, so every caller can
     * share this one instance.
     */
    private static final LiveSubscribeRepository REPOSITORY = new LiveSubscribeRepository();

    public static LiveSubscribeRepository getInstance() {
        return REPOSITORY;
    }

    public void liveSubscribeForLiveId(String liveId, BaseCallBack<JsonObject> back) {
        requestData(ApiCore.init().liveSubscribeForLiveId(liveId), back);
    }

    public void liveCancleSubscribeForLiveId(String liveId, BaseCallBack<JsonObject> back) {
        requestData(ApiCore.init().liveCancleSubscribeForLiveId(liveId), back);
    }
}
