package com.belbevik.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folders. Each path ends with "/" so a file name can be appended directly; the folder is
 * created if missing.
 */
public class CacheUtils {

    private static final String VOICE_DIR = "voice";
    private static final String APK_DIR = "apk";

    /**
     * Folder for voice recordings.
     */
    public static String getVoiceDir(Context context) {
        return getCacheSubDir(context, VOICE_DIR);
    }

    /**
     * Folder for downloaded update packages.
     */
    public static String getApkCacheDir(Context context) {
        return getCacheSubDir(context, APK_DIR);
    }

    /**
     * The external cache is used when storage is mounted, otherwise the internal cache.
     */
    private static String getCacheSubDir(Context context, String name) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
