package com.belbevik.core.common.adapter.widgets.weather;

import com.belbevik.core.R;

/**
 * Picks the icon of a weather description, e.g. "小雨" or "Light rain" gives the rain icon.
 */
public class WeatherUtil {

    /**
     * The drawable for this weather text: snow, rain, fog, overcast, cloudy or sunny by the first
     * word that matches in that order, and a neutral icon for anything else (or null).
     */
    public static int getWeatherBitmapResource(String weather) {
        if (weather == null) {
            return R.drawable.core_weather_other;
        }
        String w = weather.toLowerCase();
        if (w.contains("雪") || w.contains("snow")) {
            return R.drawable.core_weather_snow;
        } else if (w.contains("雨") || w.contains("rain") || w.contains("shower") || w.contains("storm")) {
            return R.drawable.core_weather_rain;
        } else if (w.contains("雾") || w.contains("霾") || w.contains("fog") || w.contains("haze")) {
            return R.drawable.core_weather_fog;
        } else if (w.contains("阴") || w.contains("overcast")) {
            return R.drawable.core_weather_overcast;
        } else if (w.contains("云") || w.contains("cloud")) {
            return R.drawable.core_weather_cloudy;
        } else if (w.contains("晴") || w.contains("sun") || w.contains("clear")) {
            return R.drawable.core_weather_sunny;
        }
        return R.drawable.core_weather_other;
    }
}
