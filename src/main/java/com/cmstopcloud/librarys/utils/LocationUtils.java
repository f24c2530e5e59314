package com.cmstopcloud.librarys.utils;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;

/**
 * The last location the location service reported, and the screen told of new ones. No location
 * service runs here, so there is none until one is set.
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();
    private TencentLocation location;
    private LocationChangedListener listener;

    /** Told of each location the service reports. */
    public interface LocationChangedListener {
        void locationChanged(TencentLocation location);
    }

    public void setOnLocationChangedListener(LocationChangedListener listener) {
        this.listener = listener;
    }

    /** Asks the location service for the location; the listener is told when it reports one (the
     * service does not run here, so it never does). */
    public void location(Context context) {
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /** The last known location, or null. */
    public TencentLocation getLocation() {
        return location;
    }
}
