/*
 * Singleton repository for the recommendation widget. It fetches and saves a user's preferred
 * categories and refreshes the widget's news list. Each method builds a Call through
 * ApiCore.initCq() and hands it, with the caller's callback, to the inherited requestData.
 */
package com.belbevik.core.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.UserLikeCatesBean;

import java.util.ArrayList;

public class TodayRecommendRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads, and instance() always returns this same object.
     */
    private static final TodayRecommendRepository POLITICS_WILL_REPOSITORY = new TodayRecommendRepository();

    public static TodayRecommendRepository instance() {
        return POLITICS_WILL_REPOSITORY;
    }

    /**
     * 获取偏好列表
     *
     * @param widgetid
     * @param back
     */
    public void getUserLike(String widgetid, BaseCallBack<ApiResponse<ArrayList<UserLikeCatesBean>>> back) {
        // The callback receives the ApiResponse envelope wrapping the list of category beans for
        // this widgetid.
        requestData(ApiCore.initCq().getUserLikeCate(widgetid), back);
    }

    /**
     * 上传偏好列表
     */
    public void saveUserLike(String widgetid, String cateids, BaseCallBack<JsonObject> back) {
        // cateids is sent as one form field string, together with widgetid.
        requestData(ApiCore.initCq().saveUserLikeCate(widgetid,cateids), back);

    }

    /**
     * 获取频道更新
     */
    public void refreshWidget(String widgetid, BaseCallBack<ApiResponse<ArrayList<NewsBean>>> back){
        // The callback receives the enveloped list of NewsBean items for the given widget.
        requestData(ApiCore.initCq().refreshNewsRecommendWidget(widgetid),back);
    }

}
