package com.belbevik.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belbevik.core.common.Constant;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Device, network and app-package facts for request headers and the web bridge.
 */
public class DeviceUtil {

    /**
     * Opens this app's page in the system settings, e.g. so the user can grant a permission that
     * was denied for good.
     */
    public static void toSelfSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Some systems have no details page; fall back to the general settings screen.
            Intent fallback = new Intent(Settings.ACTION_SETTINGS);
            if (!(context instanceof Activity)) {
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(fallback);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The app's label, or "" when it cannot be read.
     */
    public static String getAppName() {
        try {
            Context context = Utils.getApp();
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * versionName from the package manager, or "" when it cannot be read.
     */
    public static String getVerName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode from the package manager, or 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The device id passed on by the id SDK and stored under {@link Constant#OAID}. It is "" when
     * none has been stored or the store is not ready yet.
     */
    public static String getOAID() {
        try {
            String oaid = MMKV.defaultMMKV().decodeString(Constant.OAID, "");
            return oaid == null ? "" : oaid;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Name of the current network type: "wifi", "ethernet", "5g", "4g", "3g", "2g", "unknown",
     * or "none" without a connection.
     */
    public static String getApnType() {
        try {
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_WIFI:
                    return "wifi";
                case NETWORK_ETHERNET:
                    return "ethernet";
                case NETWORK_5G:
                    return "5g";
                case NETWORK_4G:
                    return "4g";
                case NETWORK_3G:
                    return "3g";
                case NETWORK_2G:
                    return "2g";
                case NETWORK_NO:
                    return "none";
                default:
                    return "unknown";
            }
        } catch (RuntimeException e) {
            return "unknown";
        }
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isNetworkAvailable() {
        try {
            return NetworkUtils.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceDevice() {
        return Build.DEVICE;
    }

    public static String getSystemName() {
        return "Android";
    }

    /**
     * Android release, e.g. "13".
     */
    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * SIM operator name, or "" without a SIM or telephony service.
     */
    public static String getSimOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the top activity of this app's task is the class named className.
     */
    @SuppressWarnings("deprecation")
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            return top != null && className.equals(top.getClassName());
        }
        return false;
    }

    /**
     * Status bar height in px from the system dimension, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * Navigation bar height in px from the system dimension, or 0 when the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = Utils.getApp();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
