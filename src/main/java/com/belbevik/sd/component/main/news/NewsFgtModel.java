package com.belbevik.sd.component.main.news;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Data of the news tab: the app's base configuration and the channel list. The launcher screen
 * uses it too, to cache the base configuration.
 */
public class NewsFgtModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The data object of the base configuration, or null when the request failed.
     */
    public final UnPeekLiveData<JSONObject> baseConfigData = new UnPeekLiveData.Builder<JSONObject>()
            .setAllowNullValue(true)
            .create();

    /**
     * The search box placeholder of the base configuration ("search_placeholder"); empty when it
     * has none.
     */
    public final UnPeekLiveData<String> keyWordLiveData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    /**
     * The channel list answer, whose data holds infos, displaynum, version and model; null when the
     * request failed.
     */
    public final UnPeekLiveData<ApiResponse> mutableLiveData = new UnPeekLiveData.Builder<ApiResponse>()
            .setAllowNullValue(true)
            .create();

    /**
     * Loads the base configuration; its data goes to baseConfigData and its placeholder to
     * keyWordLiveData.
     */
    public void requestConfig() {
        REPOSITORY.send(ApiCore.init().getBaseConfig(), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonElement status = response.get("status");
                JsonElement data = response.get("data");
                if (status != null && status.isJsonPrimitive() && "1".equals(status.getAsString()) && data != null && data.isJsonObject()) {
                    try {
                        JSONObject config = new JSONObject(data.toString());
                        baseConfigData.postValue(config);
                        keyWordLiveData.postValue(config.optString("search_placeholder"));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                baseConfigData.postValue(null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                baseConfigData.postValue(null);
            }
        });
    }

    /**
     * Loads the channel list of the city cityId (empty for none) into mutableLiveData.
     */
    public void request(String cityId) {
        REPOSITORY.send(ApiApp.init().requestChannelList(cityId), new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                mutableLiveData.postValue(response.getStatus() == 1 ? response : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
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
