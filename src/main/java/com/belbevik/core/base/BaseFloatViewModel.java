package com.belbevik.core.base;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * Loads the floating-window configuration of a page. The small and the large floating window
 * each have their own result, which is the configured float or null when there is none or the
 * request failed.
 */
public class BaseFloatViewModel extends BaseViewModel {

    private static final BaseRepository REPOSITORY = new BaseRepository();

    public final MutableLiveData<FloatBean> mCommentData = new MutableLiveData<>();

    public final MutableLiveData<FloatBean> mCommentData_big = new MutableLiveData<>();

    /**
     * Requests the small floating window of the page named from; the result goes to mCommentData.
     */
    public void requestFloats(String from) {
        request(from, mCommentData);
    }

    /**
     * Requests the large floating window of the page named type; the result goes to
     * mCommentData_big.
     */
    public void requestFloatsBig(String type) {
        request(type, mCommentData_big);
    }

    private void request(String name, MutableLiveData<FloatBean> result) {
        REPOSITORY.requestData(ApiCore.init().getFloatWindow(name), new BaseCallBack<ApiResponse<FloatBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<FloatBean> response) {
                result.setValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                result.setValue(null);
            }
        });
    }
}
