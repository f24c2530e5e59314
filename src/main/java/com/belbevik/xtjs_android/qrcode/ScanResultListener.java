package com.belbevik.xtjs_android.qrcode;

/**
 * Told the scanned text, or that scanning failed (isNotWhiteList: the code's address is not allowed).
 */
public interface ScanResultListener {
    void onResult(String result, String type, boolean isSuccess, boolean isNotWhiteList);
}
