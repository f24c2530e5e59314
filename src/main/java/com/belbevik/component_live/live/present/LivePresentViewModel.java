/*
 * View model for the live-stream gift panel that turns repository callbacks into live data.
 * dataShop posts the whole gift-source response to mLiveShopListData. sendPresent posts only the
 * payload of a successful send to mLiveGiftSendResultListData, and shows the error message as a
 * toast on failure. Both use postValue, so the repository callbacks may run on any thread.
 */
package com.belbevik.component_live.live.present;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class LivePresentViewModel extends BaseViewModel {
    public final UnPeekLiveData<ApiResponse> mLiveShopListData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mLiveGiftSendResultListData = new UnPeekLiveData<>();

    /**
     * Requests the gift source list and hands the complete ApiResponse to observers, without
     * unwrapping it.
     */
    public void dataShop(int sSourceNumber) {
        LivePresentRepository.instance().dataPresentSource(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse model) {
                mLiveShopListData.postValue(model);
            }
        });
    }

    public void sendPresent(String sGiftId, String sSourceNumber, String sCusCount) {
        LivePresentRepository.instance().sendPresent(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> model) {
                // Only the data part of the response is forwarded, so observers never see the
                // status fields.
                mLiveGiftSendResultListData.postValue(model.getData());
            }

            @Override
            public void onError(String error) {
                // Runs the base error handling first, then shows the raw error text to the user as
                // a short toast.
                super.onError(error);
                ToastUtils.showShort(error);
            }
        }, sGiftId, sSourceNumber, sCusCount);

    }
}
