package com.belbevik.core.common;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/**
 * Ad requests: ad lists by ad slot, the launch-screen ads and the show and click counters. A single
 * shared instance.
 */
public class AdvertRepository extends BaseRepository {
    private static final AdvertRepository REPOSITORY = new AdvertRepository();

    public static AdvertRepository instance() {
        return REPOSITORY;
    }

    /**
     * Ads of one slot. The values are sent in this order under the server's query names, whatever
     * the caller calls them.
     */
    public void requestAdvertByModuleId(String adsenseId, String articleId, String type, String orgId, String adsenseModule,
                                        String adsenseTypes, String cateId, BaseCallBack<ApiResponse<List<AdvertBean>>> callBack) {
        requestData(ApiCore.init().requestAdvertByModuleId(adsenseId, articleId, type, orgId, adsenseModule, adsenseTypes, cateId), callBack);
    }

    /**
     * Launch-screen ads of an org. lastWeight is the weight of the last ad shown before, so the
     * server can rotate the list.
     */
    public void getDiagramAdvert(String orgId, String lastWeight, BaseCallBack<ApiResponse<List<AdvertBean.AdvertVoListBean>>> callBack) {
        requestData(ApiCore.init().getDiagramAdvert(orgId, lastWeight), callBack);
    }

    /**
     * Counts one click on the ad.
     */
    public void addClickNum(String adId, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.init().addClickNum(adId), callBack);
    }

    /**
     * Counts one showing of the ad.
     */
    public void addShowNum(String adId, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.init().addShowNum(adId), callBack);
    }
}
