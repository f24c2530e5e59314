package com.cmstopcloud.librarys.utils;

import com.tencent.map.geolocation.TencentLocation;

/**
 * The last location the location service reported. No location service runs here, so there is
 * none until one is set.
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();
    private TencentLocation location;

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /** The last known location, or null. */
    public TencentLocation getLocation() {
        return location;
    }
}
