package com.belbevik.core.common.adapter.widgets.weather;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * Weather of the city shown on the city channel's weather row. App-scoped, so the last weather
 * answered is handed to every row that observes it.
 */
public class WidgetWeatherModel extends BaseViewModel {

    private static final Requests REQUESTS = new Requests();

    /**
     * The last weather answered. A failed request leaves it unchanged.
     */
    public final MutableLiveData<WeatherBean> loadMutableLiveData = new MutableLiveData<>();

    /**
     * Asks GET v2/app/weather for this city (the city name as the channel shows it) and posts the
     * answer's data when its status is 1.
     */
    public void requestWeather(String city) {
        REQUESTS.send(city, new BaseCallBack<ApiResponse<WeatherBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<WeatherBean> response) {
                if (response.getStatus() == 1 && response.getData() != null) {
                    loadMutableLiveData.setValue(response.getData());
                }
            }
        });
    }

    /**
     * Sends the weather call through BaseRepository, which answers on the main thread.
     */
    private static class Requests extends BaseRepository {
        void send(String city, BaseCallBack<ApiResponse<WeatherBean>> callBack) {
            requestData(ApiCore.init().getWeather(city), callBack);
        }
    }
}
