package com.belbevik.component_volunteer.home.bean;

/**
 * The device's position as the volunteer pages keep it: stored as JSON under "location_info" and
 * handed to the web pages as is.
 */
public class LocationBean {

    private String province;
    private String city;
    private String latitude;
    private String longitude;
    /**
     * Area (district) code.
     */
    private String adCode;
    private String cityCode;
    private String country;
    private String district;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
