/*
 * Sends live-stream subscribe and unsubscribe requests through the LiveSubscribeRepository
 * singleton and reports the result. Both methods build a BaseCallBack that reads the JSON reply:
 * code 1 shows the "data" text and posts the new subscription state to liveSubscribeData, true
 * after subscribing and false after cancelling. Any other code shows "errmsg", and a transport
 * error shows its message. No state is posted on failure.
 */
package com.belbevik.core.vm;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.repository.LiveSubscribeRepository;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class LiveSubscribeViewModel extends BaseViewModel {
    //activity 通信
    public final UnPeekLiveData<Boolean> liveSubscribeData = new UnPeekLiveData<>();

    public void liveSubscribeForLiveId(String liveId) {
        BaseCallBack<JsonObject> result = new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // The reply must contain "code" and, depending on its value, "data" or "errmsg",
                // because Gson's get returns null for a missing key.
                if (response.get("code").getAsInt() == 1) {
                    ToastUtils.showShort(response.get("data").getAsString());
                    // postValue lets the update come from whichever thread runs the callback.
                    // Observers then receive true for subscribed.
                    liveSubscribeData.postValue(true);
                } else {
                    ToastUtils.showShort(response.get("errmsg").getAsString());
                }
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        };
        LiveSubscribeRepository.getInstance().liveSubscribeForLiveId(liveId, result);
    }

    public void liveCancleSubscribeForLiveId(String liveId) {
        BaseCallBack<JsonObject> result = new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == 1) {
                    ToastUtils.showShort(response.get("data").getAsString());
                    // Posting false tells observers the subscription is now cancelled.
                    liveSubscribeData.postValue(false);
                } else {
                    ToastUtils.showShort(response.get("errmsg").getAsString());
                }
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        };
        LiveSubscribeRepository.getInstance().liveCancleSubscribeForLiveId(liveId, result);
    }
}
