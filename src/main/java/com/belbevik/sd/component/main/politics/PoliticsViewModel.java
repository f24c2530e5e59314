package com.belbevik.sd.component.main.politics;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;

import retrofit2.Call;

/**
 * Loads the configuration of the politics pages for the main screen.
 */
public class PoliticsViewModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The politics configuration, or null when the server sent none or the request failed.
     */
    public final MutableLiveData<PoliticsSettingBean> mCommentData = new MutableLiveData<>();

    /**
     * Requests the politics configuration; the answer goes to mCommentData.
     */
    public void requestPoliticsSetting() {
        REPOSITORY.send(ApiApp.init().requestPoliticsSetting(), new BaseCallBack<ApiResponse<PoliticsSettingBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsSettingBean> response) {
                mCommentData.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData.setValue(null);
            }
        });
    }

    /**
     * Sends this view model's requests through BaseRepository.
     */
    private static final class Repository extends BaseRepository {
        <T> void send(Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
