// Stand-in for AMap location SDK, written for this app's calls; not the SDK's code.
package com.amap.api.location;

/**
 * Receives the results of an {@link AMapLocationClient}.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
