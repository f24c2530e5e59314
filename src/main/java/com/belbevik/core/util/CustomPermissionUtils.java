package com.belbevik.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks whether a group of runtime permissions is already granted, without asking for it; the
 * caller asks in {@link OnPermissionCallback#deny()} if it wants to.
 */
public class CustomPermissionUtils {

    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * grant() when both location permissions are granted, deny() otherwise.
     */
    public static void checkLocationPermission(Context context, OnPermissionCallback callback) {
        check(context, LOCATION, callback);
    }

    /**
     * grant() when reading and writing external storage are granted, deny() otherwise.
     */
    public static void checkStoragePermission(Context context, OnPermissionCallback callback) {
        check(context, STORAGE, callback);
    }

    private static void check(Context context, String[] permissions, OnPermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                callback.deny();
                return;
            }
        }
        callback.grant();
    }

    /**
     * Result of a check: exactly one of the two methods is called.
     */
    public interface OnPermissionCallback {
        void grant();

        void deny();
    }
}
