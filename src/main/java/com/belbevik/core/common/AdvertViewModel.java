/*
 * Fetches advert lists and reports advert clicks and views through AdvertRepository, and posts
 * each asynchronous result to one of several UnPeekLiveData fields that screens observe. A status
 * of 1 counts as success and posts the returned data. Any other status shows the server message as
 * a toast, after which the list requests post null, as they also do on network errors. The
 * module-keyed request also collects its results in a shared map, so one screen can read the
 * adverts for several advert positions at once. Values are set with postValue, so the callbacks
 * need not run on the main thread.
 */
package com.belbevik.core.common;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertViewModel extends BaseViewModel {
    /**
     * Built to accept null, so the null posted on failure reaches observers as an explicit empty
     * result; the next two fields are built the same way.
     */
    public final UnPeekLiveData<List<AdvertBean>> advertLiveData = new UnPeekLiveData.Builder<List<AdvertBean>>()
            .setAllowNullValue(true)
            .create();
    public final UnPeekLiveData<List<AdvertBean>> tvAdvertData = new UnPeekLiveData.Builder<List<AdvertBean>>()
            .setAllowNullValue(true)
            .create();
    public final UnPeekLiveData<List<AdvertBean.AdvertVoListBean>> mainAdvertData = new UnPeekLiveData.Builder<List<AdvertBean.AdvertVoListBean>>()
            .setAllowNullValue(true).create();
    /**
     * Receives the server string from both click and view reporting, so an observer cannot tell
     * which of the two calls produced a value.
     */
    public final UnPeekLiveData<String> advertString = new UnPeekLiveData<>();
    // 底部tab广告
    private Map<String, List<AdvertBean>> adsMap = new HashMap<>();
    /**
     * Each update posts the same adsMap instance, not a copy, so every emission carries all the
     * advert positions loaded so far.
     */
    public final UnPeekLiveData<Map<String, List<AdvertBean>>> adsLiveData = new UnPeekLiveData<>();

    /**
     * 根据栏目，广告位id, 请求广告
     * adsenseModule 广告位id
     */
    public void requestAdvertByModuleId(String siteId, String areaId, String columnId, String topicId, String adsenseModule, String moduleId, String docId) {
        // On success the result goes to advertLiveData and is also stored in adsMap under
        // adsenseModule. A second request for the same module replaces that module's earlier
        // entry.
        AdvertRepository.instance().requestAdvertByModuleId(siteId, areaId, columnId, topicId, adsenseModule, moduleId, docId, new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean>> res) {
                if (res.getStatus() == 1) {
                    // 1.tab 获取数据
                    advertLiveData.postValue(res.getData());
                    // 2.详情页 获取数据
                    adsMap.put(adsenseModule, res.getData());
                    adsLiveData.postValue(adsMap);

                } else {
                    ToastUtils.showShort(res.getMsg());
                    // Only advertLiveData is cleared on failure; adsMap and adsLiveData keep the
                    // entries from earlier successful loads.
                    advertLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String error) {
                // The base callback handles the error first, and only then do observers receive
                // null.
                super.onError(error);
                advertLiveData.postValue(null);
            }
        });
    }

    /**
     * 根据栏目，广告位id, 请求广告
     */
    public void requestAdvertByModuleId(UnPeekLiveData<List<AdvertBean>> data, String siteId, String topicId, String areaId, String channelId, String id, String moduleId, String docId) {
        // The caller supplies the target LiveData, so several views can load adverts independently
        // without sharing a field. The arguments go to the repository in the order they appear in
        // this call.
        AdvertRepository.instance().requestAdvertByModuleId(siteId, topicId, areaId, channelId, id, moduleId, docId, new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean>> res) {
                if (res.getStatus() == 1) {
                    data.postValue(res.getData());
                } else {
                    ToastUtils.showShort(res.getMsg());
                    data.postValue(null);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                data.postValue(null);
            }
        });
    }

    public void requestTvAdvert(String siteId, String areaId, String columnId, String topicId, String channelId, String id, String moduleId) {
        // Uses the same repository request as the methods above, but sends its result only to
        // tvAdvertData.
        AdvertRepository.instance().requestAdvertByModuleId(siteId, areaId, columnId, topicId, channelId, id, moduleId, new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean>> res) {
                if (res.getStatus() == 1) {
                    tvAdvertData.postValue(res.getData());
                } else {
                    ToastUtils.showShort(res.getMsg());
                    tvAdvertData.postValue(null);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                tvAdvertData.postValue(null);
            }
        });
    }

    /**
     * 点击广告
     */
    public void addClickNum(String adId) {
        // There is no onError override here, so a failed click report leaves advertString
        // unchanged and only the base callback handles the error.
        AdvertRepository.instance().addClickNum(adId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    advertString.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * 展示广告
     */
    public void addShowNum(String adId) {
        // Mirrors addClickNum, including the shared advertString output and the lack of an onError
        // override.
        AdvertRepository.instance().addShowNum(adId, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    advertString.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * 根据siteId调用接口
     */
    public void getDiagramAdvert(String siteId, String moduleId) {
        // Unlike the other requests, the result is a list of AdvertBean.AdvertVoListBean, which is
        // posted to mainAdvertData.
        AdvertRepository.instance().getDiagramAdvert(siteId, moduleId, new BaseCallBack<ApiResponse<List<AdvertBean.AdvertVoListBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean.AdvertVoListBean>> res) {
                if (res.getStatus() == 1) {
                    mainAdvertData.postValue(res.getData());
                } else {
                    ToastUtils.showShort(res.getMsg());
                    mainAdvertData.postValue(null);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mainAdvertData.postValue(null);
            }
        });
    }
}
