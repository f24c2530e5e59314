package com.belbevik.xtjs_android.dialog;

/**
 * Told the item picked from an action sheet (isOpen true), or that it was cancelled.
 */
public interface ActionSheetResultListener {
    void onResult(boolean isOpen, int position);
}
