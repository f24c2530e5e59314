/*
 * Wraps three calls on TodayRecommendRepository (fetching liked categories, saving them,
 * refreshing a widget's news) and publishes each outcome on its own UnPeekLiveData for observers.
 * Each method passes an anonymous BaseCallBack whose success branch posts the response data and
 * whose error branch posts null or false, so an observer can tell a failed call from an empty
 * result. loadingData is shared: saveUserLike raises it in onPreLoad, and it is lowered by
 * refreshWidgetData's success and by the error branches of saveUserLike and refreshWidgetData.
 */
package com.belbevik.core.vm;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.UserLikeCatesBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.TodayRecommendRepository;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToadyRecommendViewModel extends BaseViewModel {

    /**
     * Shared busy flag, raised when a save starts and lowered on refresh success or on a save or
     * refresh error.
     */
    public final UnPeekLiveData<Boolean> loadingData = initLoadLiveData();

    /**
     * Null values are allowed so the error branch can post null as a failure signal that differs
     * from an empty list.
     */
    public final UnPeekLiveData<ArrayList<UserLikeCatesBean>> likeCateData =
            new UnPeekLiveData.Builder<ArrayList<UserLikeCatesBean>>()
                    .setAllowNullValue(true).create();


    public final UnPeekLiveData<Boolean> saveCateData =
            new UnPeekLiveData.Builder<Boolean>()
                    .setAllowNullValue(true).create();

    /**
     * Keyed by widget id so one observer can tell which widget a list belongs to; each post holds
     * exactly one entry.
     */
    public final UnPeekLiveData<Map<String, ArrayList<NewsBean>>> recommendNewsData =
            new UnPeekLiveData.Builder<Map<String, ArrayList<NewsBean>>>()
                    .setAllowNullValue(true).create();

    /**
     * 用户喜欢的内容列表
     */
    public void getUserLikeCate(String userId){
        TodayRecommendRepository.instance().getUserLike(userId, new BaseCallBack<ApiResponse<ArrayList<UserLikeCatesBean>>>(){
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<UserLikeCatesBean>> resp) {
                // postValue lets this callback run on any thread; the value reaches observers on
                // the main thread.
                likeCateData.postValue(resp.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
                // Null marks a failed fetch, as opposed to a user with no liked categories.
                likeCateData.postValue(null);
            }
        });
    }
    /**
     * 保存用户喜欢的内容列表
     */
    public void saveUserLike(String userId,String cateIds){
        TodayRecommendRepository.instance().saveUserLike(userId, cateIds, new BaseCallBack<JsonObject>(){
            @Override
            public void onPreLoad() {
                super.onPreLoad();
                loadingData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject resp) {
                // True signals a successful save, while the error branch posts false.
                saveCateData.postValue(true);
            }
            @Override
            public void onError(String msg) {
                super.onError(msg);
                loadingData.postValue(false);
                saveCateData.postValue(false);
                ToastUtils.showShort(msg);
            }
        });
    }

    public void refreshWidgetData(String id){
        TodayRecommendRepository.instance().refreshWidget(id, new BaseCallBack<ApiResponse<ArrayList<NewsBean>>>(){
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<NewsBean>> resp) {
                loadingData.postValue(false);
                // A fresh map per response; for id "12" with five items the observer receives
                // {"12": [five NewsBean]}.
                Map<String, ArrayList<NewsBean>> valueMap = new HashMap<>();
                valueMap.put(id,resp.getData());
                recommendNewsData.postValue(valueMap);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                loadingData.postValue(false);
                // A failure posts null instead of a map, so the observer cannot tell which widget
                // id failed.
                recommendNewsData.postValue(null);
            }
        });
    }

}
