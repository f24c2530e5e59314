/*
 * Sends the gift requests of the live rooms through the shared Retrofit setup. Each method builds
 * a NetServerLive call and hands it, with the callback, to requestData from BaseRepository. A
 * single static instance serves every caller.
 */
package com.belbevik.component_live.live.present;

import com.belbevik.component_live.live.NetServerLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;

/**
 * The gifts of the live rooms and sending one.
 */
public class LivePresentRepository extends BaseRepository {
    private static final LivePresentRepository REPOSITORY = new LivePresentRepository();

    public static LivePresentRepository instance() {
        return REPOSITORY;
    }

    /**
     * Creates the service from SDHeartApi.initRetrofit() on every call rather than keeping one
     * instance.
     */
    private NetServerLive api() {
        return SDHeartApi.initRetrofit().create(NetServerLive.class);
    }

    public void dataPresentSource(BaseCallBack<ApiResponse> back) {
        requestData(api().dataPresentSource(), back);
    }

    public void sendPresent(BaseCallBack<ApiResponse<String>> back, String giftId, String liveId, String count) {
        requestData(api().sendPresent(giftId, liveId, count), back);
    }
}
