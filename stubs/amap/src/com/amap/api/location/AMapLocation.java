// Stand-in for AMap location SDK, written for this app's calls; not the SDK's code.
package com.amap.api.location;

/**
 * One location result. Error code 0 would mark a fix; this stand-in only ever makes failures,
 * described by {@link #getErrorInfo()}, so the place fields are null and the coordinates 0.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;

    /** A failed result with the given code and description. */
    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Country name; null without a fix. */
    public String getCountry() {
        return null;
    }

    /** Province name; null without a fix. */
    public String getProvince() {
        return null;
    }

    /** City name; null without a fix. */
    public String getCity() {
        return null;
    }

    /** District name; null without a fix. */
    public String getDistrict() {
        return null;
    }

    /** City code; null without a fix. */
    public String getCityCode() {
        return null;
    }

    /** Administrative area code; null without a fix. */
    public String getAdCode() {
        return null;
    }

    /** Latitude in degrees; 0 without a fix. */
    public double getLatitude() {
        return 0;
    }

    /** Longitude in degrees; 0 without a fix. */
    public double getLongitude() {
        return 0;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + "}";
    }
}
