/*
 * Single shared repository that builds the rank-title call for a column through ApiSubs, adding
 * BaseApp.orgid, and hands the call and the callback to BaseRepository.requestData.
 */
package com.belbevik.componentsubscibe.rank;

import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class RankSubsRepository extends BaseRepository {

    /**
     * Created once when the class loads, and instance returns this same object on every call.
     */
    private static final RankSubsRepository REPOSITORY = new RankSubsRepository();

    public static RankSubsRepository instance() {
        return REPOSITORY;
    }

    public void requestTitle(String columnid, BaseCallBack<ApiResponse<List<RankTitleNewBean>>> baseCallBack) {
        requestData(ApiSubs.init().requestSubsRankTitle(BaseApp.orgid, columnid), baseCallBack);
    }
}
