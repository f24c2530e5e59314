// Stand-in for EasyFloat, written for this app's calls; not the SDK's code.
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay permission checks.
 */
public class PermissionUtils {

    /**
     * Whether the app may draw over other apps (always true before Android 6, where the
     * permission is granted at install).
     */
    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
