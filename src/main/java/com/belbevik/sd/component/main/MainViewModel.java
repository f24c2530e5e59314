package com.belbevik.sd.component.main;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.Constant;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;

/**
 * What the main screen loads at start: the bottom navigation from the server, the stored login,
 * the media key and the web bridge's white list.
 */
public class MainViewModel extends BaseViewModel {

    /**
     * Preferences file of the web bridge; its "whiteList" entry holds the pages allowed to use the
     * bridge.
     */
    private static final String BRIDGE_PREFS = "sdk";

    private static final Repository REPOSITORY = new Repository();

    /**
     * The server's answer to the bottom navigation request; nothing is posted when it failed.
     */
    public final MutableLiveData<ApiResponse<List<MainNavigationEntity>>> mainNavsData = new MutableLiveData<>();

    /**
     * The user stored by the last login, or null when nobody is signed in.
     */
    public final MutableLiveData<UserEntity> loginLivedata = new MutableLiveData<>();

    /**
     * The media key; nothing is posted when the request failed.
     */
    public final MutableLiveData<String> tvKeyLivedata = new MutableLiveData<>();

    /**
     * Requests the bottom navigation; the answer goes to mainNavsData.
     */
    public void request() {
        REPOSITORY.send(ApiCore.init().requestBottomCartoon(), new BaseCallBack<ApiResponse<List<MainNavigationEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<MainNavigationEntity>> response) {
                mainNavsData.setValue(response);
            }
        });
    }

    /**
     * Posts the user kept in the local user table to loginLivedata.
     */
    public void isLogin() {
        loginLivedata.postValue(UserDatabase.getInstance().getUserDao().queryUser());
    }

    /**
     * Requests the media key; its "data" goes to tvKeyLivedata as text.
     */
    public void getMediaKey() {
        REPOSITORY.send(ApiCore.init().getMediaKey(), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonElement data = dataOf(response);
                if (data != null) {
                    tvKeyLivedata.setValue(data.isJsonPrimitive() ? data.getAsString() : data.toString());
                }
            }
        });
    }

    /**
     * Requests the web bridge's white list and stores its "data" object where the bridge reads it.
     */
    public void getWhiteList() {
        REPOSITORY.send(ApiCore.init().getWhiteList(), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonElement data = dataOf(response);
                if (data != null && data.isJsonObject()) {
                    SPUtils.getInstance(BRIDGE_PREFS).put(Constant.WHITELIST_CODE, data.toString());
                }
            }
        });
    }

    /**
     * The "data" of a successful answer (status 1), or null.
     */
    private static JsonElement dataOf(JsonObject response) {
        JsonElement status = response.get("status");
        JsonElement data = response.get("data");
        boolean ok = status != null && status.isJsonPrimitive() && "1".equals(status.getAsString());
        return ok && data != null && !data.isJsonNull() ? data : null;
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
