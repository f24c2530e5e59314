/*
 * Holds one eagerly created shared instance that forwards subscription-detail requests to the
 * matching ApiSubs calls. It hands each call and the caller's callback to the inherited
 * requestData. The new-detail request uses a raw ApiResponse type, which SubsModel converts.
 */
package com.belbevik.componentsubscibe.subsdetails;

import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.componentsubscibe.SubsDetail;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class SubsRepository extends BaseRepository {
    private static final SubsRepository REPOSITORY = new SubsRepository();

    public static SubsRepository instance() {
        return REPOSITORY;
    }

    public void requestDetail(BaseCallBack<ApiResponse<SubsDetail>> baseCallBack, String id) {
        requestData(ApiSubs.init().requestSubsDetails(id), baseCallBack);
    }

    public void requestDetailNew(BaseCallBack<ApiResponse> baseCallBack, String id) {
        requestData(ApiSubs.init().requestSubsDetailsNew(id), baseCallBack);
    }
}
