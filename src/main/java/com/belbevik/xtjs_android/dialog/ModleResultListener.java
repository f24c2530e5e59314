package com.belbevik.xtjs_android.dialog;

/**
 * Told whether a modal dialog was confirmed or cancelled.
 */
public interface ModleResultListener {
    void onResult(boolean isConfirm, String result);
}
