/*
 * Checks whether another app is installed and opens it, both through the package manager of the
 * application that UtilsInit returns.
 */
package com.eldero.android.jscomplat.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

/** Other apps on the device. */
public class AppUtils {

    public static boolean isInstallApp(String packageName) {
        // A null or all-whitespace name counts as not installed, without asking the package
        // manager.
        if (StringUtils.isSpace(packageName)) {
            return false;
        }
        try {
            UtilsInit.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(String packageName) {
        Intent intent = UtilsInit.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent, for an unknown package or one with no launcher screen, means
        // nothing is started.
        if (intent != null) {
            UtilsInit.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
