/*
 * Sends the live room's requests: detail, likes, red packets, release posts, creating a live, the
 * identity check and home videos. Each method hands a call on a fresh NetServerLive proxy and a
 * callback to the inherited requestData. Only requestLive puts its own callback in between to sort
 * answers by status. All the others pass the caller's callback straight through, so callers such
 * as LiveAddVM check status themselves.
 */
package com.belbevik.component_live.live;

import com.belbevik.component_live.live.components.LiveReleaseBean;
import com.belbevik.component_live.live.home_video.HomeVideoDetail;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;

import java.util.List;

/**
 * Live room detail and likes.
 */
public class LiveRepository extends BaseRepository {
    /**
     * Single shared instance returned by instance().
     */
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
        // A wrapper stands between requestData and back; back's onSdSuccess runs only for status
        // 1, so success handlers need no status check.
        requestData(api().requestLive(id, start, code), new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onPreLoad() {
                // Forwarded so the caller still learns the request has started.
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
                // Request failures keep their own message; back cannot tell them apart from a
                // refused status.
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

    public void requestLiveRelease(BaseCallBack<ApiResponse<List<LiveReleaseBean>>> back, String liveId, int page) {
        requestData(api().requestLiveRelease(liveId, page), back);
    }

    public void addLiveRelease(BaseCallBack<ApiResponse<String>> back, String liveId, String body, String gallery) {
        requestData(api().addLiveRelease(liveId, body, gallery), back);
    }

    public void editLiveRelease(BaseCallBack<ApiResponse<String>> back, String liveId, String id, String gallery, String body) {
        requestData(api().editLiveRelease(liveId, id, gallery, body), back);
    }

    public void delLiveRelease(BaseCallBack<ApiResponse<String>> back, String id) {
        requestData(api().delLiveRelease(id), back);
    }

    /**
     * Called by LiveAddVM.addLive; a status other than 1 reaches back's onSdSuccess, which
     * LiveAddVM shows as a toast.
     */
    public void addLive(BaseCallBack<ApiResponse<String>> back, String title, String thumb) {
        requestData(api().addLive(title, thumb), back);
    }

    /**
     * Called by LiveAddVM.addAuth with name, ID number and photo, and handled the same way.
     */
    public void addAuth(BaseCallBack<ApiResponse<String>> back, String name, String idCard, String cardImg) {
        requestData(api().addAuth(name, idCard, cardImg), back);
    }

    public void requestHomeVideoList(BaseCallBack<ApiResponse<List<HomeVideoDetail>>> back, String id) {
        requestData(api().requestHomeVideoList(id), back);
    }

    public void requestHomeVideoDetail(BaseCallBack<ApiResponse<HomeVideoDetail>> back, String id) {
        requestData(api().requestHomeVideoDetail(id), back);
    }
}
