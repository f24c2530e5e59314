package com.belbevik.core.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot positioning through the map SDK. The privacy consent of the SDK must have been given
 * (AMapLocationClient.updatePrivacyShow / updatePrivacyAgree) before startLocation is called; the
 * main screen does so when it starts.
 */
public class LocationUtils {

    private static final String TAG = "LocationUtils";

    /**
     * The last successful fix, or null when there was none yet.
     */
    private static AMapLocation currentLocation;

    public static AMapLocation getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Asks for one fix and hands it to the listener, also when it failed (then its error code is
     * not 0). The client is released after the answer. If the client cannot be created the
     * listener is not called.
     */
    public static void startLocation(Context context, LocationUtilsInterface listener) {
        try {
            final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // The sign-in purpose asks for a single fix.
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    client.onDestroy();
                    if (location == null) {
                        return;
                    }
                    if (location.getErrorCode() == 0) {
                        currentLocation = location;
                    }
                    if (listener != null) {
                        listener.locationChange(location);
                    }
                }
            });
            client.startLocation();
        } catch (Exception e) {
            Log.e(TAG, "startLocation: " + e.getMessage());
        }
    }

    /**
     * Receives the result of {@link #startLocation}.
     */
    public interface LocationUtilsInterface {
        void locationChange(AMapLocation location);
    }
}
