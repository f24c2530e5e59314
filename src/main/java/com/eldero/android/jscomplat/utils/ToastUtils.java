/*
 * Shows short toasts from any thread by posting them to the main looper.
 */
package com.eldero.android.jscomplat.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts, shown on the main thread. */
public class ToastUtils {

    public static void showShort(String msg) {
        // A new main-looper Handler per call; the toast appears later, even when called on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(UtilsInit.getApp(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(int resId) {
        showShort(UtilsInit.getApp().getString(resId));
    }
}
