// Stand-in for AMap location SDK, written for this app's calls; not the SDK's code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Location client. Location is not available here: each {@link #startLocation()} hands the
 * listener one result with error code {@link #ERROR_NOT_AVAILABLE}, on the main thread, and never
 * a position.
 */
public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    /** Error code of every result of this client. */
    private static final int ERROR_NOT_AVAILABLE = 12;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    /** Counts starts and stops, so a result posted before a stop is dropped. */
    private int session;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Records whether the privacy notice was shown and whether it holds the privacy terms. */
    public static void updatePrivacyShow(Context context, boolean isShown, boolean isContained) {
    }

    /** Records whether the user agreed to the privacy terms. */
    public static void updatePrivacyAgree(Context context, boolean isAgreed) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** No setting changes the "not available" result. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Starts locating. The listener set at delivery time gets one "not available" result, unless
     * the client is stopped or destroyed first.
     */
    public void startLocation() {
        Log.w(TAG, "location not available");
        started = true;
        final int current = ++session;
        mainHandler.post(() -> {
            if (!started || current != session) {
                return;
            }
            started = false;
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(new AMapLocation(ERROR_NOT_AVAILABLE, "定位不可用"));
            }
        });
    }

    public void stopLocation() {
        started = false;
        session++;
    }

    /** Stops locating and drops the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
