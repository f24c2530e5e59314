// Stand-in for AMap location SDK, written for this app's calls; not the SDK's code.
package com.amap.api.location;

/**
 * Settings of an {@link AMapLocationClient}.
 */
public class AMapLocationClientOption {

    /** What the location is for; the scene picks fitting settings (SignIn: one fix). */
    public enum AMapLocationPurpose {
        SignIn
    }

    /** Changes nothing here: no fix is ever made. */
    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }
}
