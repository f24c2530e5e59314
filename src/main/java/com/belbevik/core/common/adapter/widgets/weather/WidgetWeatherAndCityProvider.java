/*
 * Shows current weather in a widget and opens the city picker from its button. Weather arrives
 * through the loadMutableLiveData of an app-level WidgetWeatherModel. On each bind, convert
 * removes the observer stored on the item view's tag and registers a new one, using the hosting
 * context as lifecycle owner. It then asks the model to request weather for the item's param.
 * getLayoutId is what fetches the model, so it must run before convert.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 天气，跳转选择城市
 */
public class WidgetWeatherAndCityProvider extends BaseWidgetProvider<CommonNewsBean> {
    /**
     * Assigned in getLayoutId, and convert dereferences it without a check.
     */
    private WidgetWeatherModel widgetWeatherModel;

    @Override
    public int getItemViewType() {
        return 38;
    }

    @Override
    public int getLayoutId() {
        widgetWeatherModel = BaseVMProvider.getAppVM(WidgetWeatherModel.class);
        return R.layout.core_layout_widget_weather;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {

    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, CommonNewsBean item) {
        baseViewHolder.getView(R.id.bt_city).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("/sd/component/main/CityAty");
            }
        });
        Log.e("qwh", "天气convert");
        @SuppressWarnings("unchecked")
        Observer<WeatherBean> oldObserver = (Observer<WeatherBean>) baseViewHolder.itemView.getTag(R.id.tv_city_weather);
        if (oldObserver != null) {
            // Removing the old observer keeps rebinds from stacking observers that all write into
            // this one view.
            widgetWeatherModel.loadMutableLiveData.removeObserver(oldObserver);
        }
        Observer<WeatherBean> observer = new Observer<WeatherBean>() {
            @Override
            public void onChanged(WeatherBean weatherBean) {
                // Null values are skipped, so the view keeps its last text. A weather of "Sunny"
                // with tmp 25 shows as "Sunny 25℃".
                if (weatherBean != null) {
                    baseViewHolder.setText(R.id.tv_city_weather, weatherBean.getWeather() + " " + weatherBean.getTmp() + "℃");
                    baseViewHolder.setBackgroundResource(R.id.iv_weather_icon, WeatherUtil.getWeatherBitmapResource(weatherBean.getWeather()));
                    baseViewHolder.getView(R.id.iv_weather_icon).setContentDescription(weatherBean.getWeather());
                }
            }
        };
        baseViewHolder.itemView.setTag(R.id.tv_city_weather, observer);
        // The cast requires the context to be a LifecycleOwner such as an activity. LiveData drops
        // this observer when that owner is destroyed, and it sends an already-set value to the new
        // observer once the owner is active.
        widgetWeatherModel.loadMutableLiveData.observe((LifecycleOwner) context, observer);
        // Every bind issues a new request, and its result reaches the view through the observer
        // registered just above.
        widgetWeatherModel.requestWeather(item.getParam());
    }

}
