/*
 * Picks the network call for a feed type and passes the response to the caller's callback through
 * BaseRepository.requestData. requestTopData handles "sdRecommend" with an item offset, "circle",
 * "video" (short videos by param) and, for any other type, news by param with the lastTime cursor.
 * requestTopNav fetches the theme navigation. Callers reach it through getInstance, which also
 * refreshes the user id used by recommendation requests.
 */
package com.belbevik.sd.component.main.top;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.sd.net.ApiApp;

/**
 * Shared singleton. Each getInstance call copies the current user's id into userId, and resets it
 * to 0 when no user is signed in.
 */
public class TopRepository extends BaseRepository {
    private static final TopRepository TOP_REPOSITORY = new TopRepository();
    int cnt = 10;
    private static int userId = 0;
    private String sdType = "sdRecommend";
    /**
     * Read once, when the singleton is built.
     */
    private String imei = DeviceUtil.getOAID();
    private String circleType = "circle";
    private String videoType = "video";

    public static TopRepository getInstance() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        userId = userEntity != null ? userEntity.getId() : 0;
        return TOP_REPOSITORY;
    }

    public void requestTopData(BaseCallBack<ApiResponse> callBack, int page, String type, String param, long lastTime) {
        if (sdType.equals(type)) {
            // Turns the one-based page into an item offset of (page - 1) * 10 + 1. Page 1 gives 1
            // and page 3 gives 21, with cnt 10 items per request.
            requestData(ApiApp.init().requestRecommendNews(ApiConstance.API_DAGUAN + "recommend?",
                    (page - 1) * 10 + 1, imei, cnt, userId), callBack);
        } else if (circleType.equals(type)) {
            // The circle request ignores param and lastTime, sending two empty strings instead.
            requestData(ApiApp.init().requestQuanzi(page, type, "", ""), callBack);
        } else if (videoType.equals(type)) {
            requestData(ApiApp.init().getShortVideos(page, param), callBack);
        } else {
            requestData(ApiApp.init().requestNews(page, type, param, lastTime), callBack);
        }
    }

    public void requestTopNav(BaseCallBack<ApiResponse<JsonObject>> callBack) {
        // The theme query is fixed, so each call asks for the same navigation.
        requestData(ApiCore.init().requestTopNavs(ApiConstance.API_CORE + "v1/app/theme?theme=tt"), callBack);
    }

}
