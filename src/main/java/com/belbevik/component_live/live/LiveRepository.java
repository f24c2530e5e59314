package com.belbevik.component_live.live;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;

/**
 * Live room detail and likes.
 */
public class LiveRepository extends BaseRepository {
    private static final LiveRepository REPOSITORY = new LiveRepository();

    public static LiveRepository instance() {
        return REPOSITORY;
    }

    private NetServerLive api() {
        return SDHeartApi.initRetrofit().create(NetServerLive.class);
    }

    /**
     * An answer whose status is not 1 (a wrong passcode: "口令错误") reaches onError with the
     * server's message.
     */
    public void requestLive(BaseCallBack<ApiResponse<LiveBean>> back, String id, String start, String code) {
        requestData(api().requestLive(id, start, code), new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onPreLoad() {
                back.onPreLoad();
            }

            @Override
            public void onSdSuccess(ApiResponse<LiveBean> response) {
                if (response.getStatus() == 1) {
                    back.onSdSuccess(response);
                } else {
                    back.onError(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                back.onError(msg);
            }
        });
    }

    public void requestLiveLikeNum(BaseCallBack<ApiResponse<String>> back, String id, String status) {
        requestData(api().requestLiveLikeNum(id, status), back);
    }

    public void openRedPacket(BaseCallBack<ApiResponse<String>> back, String id, String liveId) {
        requestData(api().openRedPacket(id, liveId), back);
    }
}
