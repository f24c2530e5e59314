/*
 * Shared singleton that sends flash card requests through the service returned by
 * CommonApi.initCq(). Each call goes, with the caller's callback, to the inherited requestData.
 */
package com.belbevik.componentcommon.discuss;

import com.belbevik.componentcommon.discuss.activity.CommonApi;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.FlashCardContentData;
import com.belbevik.core.entity.FlashCardDataEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class CommonRepository extends BaseRepository {
    private final static CommonRepository REPOSITORY = new CommonRepository();

    public static CommonRepository instance(){
        return REPOSITORY;
    }

    public void getFlashCardAccount(BaseCallBack<ApiResponse<FlashCardDataEntity>> baseCallBack) {
        requestData(CommonApi.initCq().getFlashCardAccount(), baseCallBack);
    }

    public void getFlashCardContent(String flashCardId, BaseCallBack<ApiResponse<FlashCardContentData>> baseCallBack) {
        // The content call always adds the same two arguments, 1 and 100, after the given card id.
        requestData(CommonApi.initCq().getFlashCardContent(flashCardId,1, 100), baseCallBack);
    }
}
