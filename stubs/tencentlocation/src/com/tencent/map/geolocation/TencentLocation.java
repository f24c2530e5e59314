// Stand-in for the Tencent location SDK's location type, written for this app's calls; not the SDK's code.
package com.tencent.map.geolocation;

/**
 * A location the location service reported.
 */
public interface TencentLocation {
    String getProvince();

    String getCity();

    String getDistrict();

    String getStreet();

    String getStreetNo();

    double getLongitude();

    double getLatitude();
}
