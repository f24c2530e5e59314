/*
 * Requests flash card data through the shared CommonRepository and hands the results to observers
 * through two UnPeekLiveData fields. getFlashCard fills accountsLiveData, and getFlashCardContent
 * fills cardContentLiveData. The two requests are independent and may run in either order. Both
 * callbacks publish with postValue, so they need not run on the main thread.
 */
package com.belbevik.componentcommon.discuss.vm;

import com.belbevik.componentcommon.discuss.CommonRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.FlashCardAccountEntity;
import com.belbevik.core.entity.FlashCardContentData;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.belbevik.core.entity.FlashCardDataEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;

/**
 * The flash card accounts (for the account strip) and the cards of one account, from the server.
 */
public class FlashCardViewModel extends BaseViewModel {

    /**
     * The accounts; an empty list when the server has none.
     */
    public final UnPeekLiveData<ArrayList<FlashCardAccountEntity>> accountsLiveData = new UnPeekLiveData<>();

    /**
     * The cards of the account asked for; null when the request fails.
     */
    public final UnPeekLiveData<ArrayList<FlashCardContentEntity>> cardContentLiveData = new UnPeekLiveData.Builder<ArrayList<FlashCardContentEntity>>()
            .setAllowNullValue(true).create();

    /**
     * No onError is overridden here, so a failed request posts nothing and accountsLiveData keeps
     * its last value.
     */
    public void getFlashCard() {
        CommonRepository.instance().getFlashCardAccount(new BaseCallBack<ApiResponse<FlashCardDataEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<FlashCardDataEntity> response) {
                FlashCardDataEntity data = response.getData();
                accountsLiveData.postValue(data == null || data.getList() == null ? new ArrayList<>() : data.getList());
            }
        });
    }

    public void getFlashCardContent(String flashCardId) {
        CommonRepository.instance().getFlashCardContent(flashCardId, new BaseCallBack<ApiResponse<FlashCardContentData>>() {
            @Override
            public void onSdSuccess(ApiResponse<FlashCardContentData> response) {
                FlashCardContentData data = response.getData();
                // A response without data posts null, which is the same value a failed request
                // posts, so observers cannot tell the two cases apart.
                cardContentLiveData.postValue(data == null ? null : data.getList());
            }

            @Override
            public void onError(String msg) {
                // super.onError runs first so the base callback's own error handling is kept
                // before null is posted.
                super.onError(msg);
                cardContentLiveData.postValue(null);
            }
        });
    }
}
