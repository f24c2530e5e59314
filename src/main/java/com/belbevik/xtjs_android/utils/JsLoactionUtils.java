/*
 * Finds the newest cached position among the enabled location providers and writes its coordinates
 * into the JSON object given at construction. It then reports success or failure to the listener.
 * getLocation runs synchronously, so the listener must be set before it is called. The listener's
 * returned object is ignored.
 */
package com.belbevik.xtjs_android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's last known position from the platform's location service, put into jsTemp as
 * latitude, longitude, accuracy and altitude.
 */
public class JsLoactionUtils {

    private final Context context;
    private final JSONObject jsTemp;
    private OnLocationMsgListener listener;

    public JsLoactionUtils(Context context, JSONObject jsTemp) {
        this.context = context;
        this.jsTemp = jsTemp;
    }

    public void setOnLocationMsgListener(OnLocationMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the listener whether a position was found (the callers checked the permission).
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            // Only enabled providers are asked. The fix with the latest timestamp wins, so an
            // older GPS fix loses to a newer network fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        // A missing manager, no enabled provider or no cached fix all count as failure, and jsTemp
        // is left untouched.
        boolean success = best != null;
        if (success) {
            try {
                jsTemp.put("latitude", best.getLatitude());
                jsTemp.put("longitude", best.getLongitude());
                jsTemp.put("accuracy", best.getAccuracy());
                jsTemp.put("altitude", best.getAltitude());
            } catch (JSONException e) {
                // Failure is reported even though keys put before the error stay in jsTemp.
                success = false;
            }
        }
        // Without a listener, the result shows only in jsTemp.
        if (listener != null) {
            listener.onLocationMsgListener(success);
        }
    }

    public interface OnLocationMsgListener {
        JSONObject onLocationMsgListener(boolean success);
    }
}
