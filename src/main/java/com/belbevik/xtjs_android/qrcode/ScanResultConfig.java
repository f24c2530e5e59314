package com.belbevik.xtjs_android.qrcode;

/**
 * Where the scanner hands its result.
 */
public class ScanResultConfig {
    public static ScanResultListener scanResultListener;
}
