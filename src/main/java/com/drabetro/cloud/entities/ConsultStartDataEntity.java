package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The consult platform's start data: its level of government (1 province, 2 city, 3 county) and,
 * for a city's platform, its province, city and area.
 */
public class ConsultStartDataEntity implements Serializable {
    private int level;
    private int province_id;
    private String province_name;
    private int city_id;
    private String city_name;
    private String area_name;

    public int getLevel() {
        return level;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }
}
