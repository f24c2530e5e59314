package com.belbevik.sd.component.city;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * City channel data, shared app-wide: the list of provinces and cities, and the city the user
 * picks, which the news tabs switch their city channel to.
 */
public class CityModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The provinces with their cities. Nothing is posted when the request fails or brings no
     * list, so observers never get null.
     */
    public final MutableLiveData<List<ProvinceBean>> mutableLiveData = new MutableLiveData<>();

    /**
     * The picked city (id and name); delivered only to observers registered before the pick.
     */
    public final UnPeekLiveData<ProvinceBean> provinceBeanData = new UnPeekLiveData<>();

    /**
     * Loads the city list into mutableLiveData.
     */
    public void requestCityList() {
        REPOSITORY.send(new BaseCallBack<ApiResponse<List<ProvinceBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ProvinceBean>> response) {
                if (response.getStatus() == 1 && response.getData() != null) {
                    mutableLiveData.postValue(response.getData());
                }
            }
        });
    }

    /**
     * Sends the city list request through BaseRepository.
     */
    private static final class Repository extends BaseRepository {
        void send(BaseCallBack<ApiResponse<List<ProvinceBean>>> callBack) {
            requestData(ApiApp.init().requestCityList(), callBack);
        }
    }
}
