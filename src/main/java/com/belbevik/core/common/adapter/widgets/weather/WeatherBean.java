package com.belbevik.core.common.adapter.widgets.weather;

/**
 * Current weather for one city. Both values are shown as given, e.g. weather "Sunny" and tmp "25".
 */
public class WeatherBean {
    private String weather;//天气
    private String tmp;//温度

    public String getWeather() {
        return weather;
    }

    public String getTmp() {
        return tmp;
    }
}
