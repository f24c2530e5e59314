package com.drabetro.cloud.base;

import android.os.Environment;

/**
 * Folders of the app's media files.
 */
public class AppConfig {
    /** Where the camera writes the pictures taken for an upload. */
    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/drabetro/image/";
    /** The smaller copies of pictures made for upload, deleted once they are sent. */
    public static final String BAK_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/drabetro/bak/";
}
