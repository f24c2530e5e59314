package com.eldero.android.jscomplat.jpaas;

import android.provider.Settings;

import com.eldero.android.jscomplat.utils.UtilsInit;

/** The JSSDK's settings: those given at start-up, the licence check and the plug-in switches. */
public class ConstantNew {
    /** Whether start-up asks the vendor's gateway for the licence. */
    public static boolean APP_CHECK = true;
    public static boolean GOT_NOTIFICATION_PLUGIN = true;
    public static boolean GOT_REQUEST_PLUGIN = true;
    public static boolean GOT_DEVICE_PLUGIN = true;
    public static boolean GOT_MEDIA_PLUGIN = true;

    public static final int IMAGE_CODE = 1;
    /** The request code ChooseImagePlugin starts the camera with. */
    public static final int CAPTURE_CODE = 2;
    public static final int TAKE_VIDEO_CODE = 3;

    public static String UUID = "";
    public static String JSSDK_UPLOADFOLDER = "";
    public static String APPMARK;
    public static String APPWORD;
    public static String DECRYPT_SECRET;
    public static String JIS_API;

    public static void init(String jpaasurl, String appmark, String appword, String secret, boolean rsaDec,
                            String jisapi, String mobileid, String siteid, String sitename, String channelid,
                            String japplySiteId) {
        APPMARK = appmark;
        APPWORD = appword;
        DECRYPT_SECRET = secret;
        JIS_API = jisapi;
        UUID = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        JSSDK_UPLOADFOLDER = UtilsInit.getApp().getCacheDir().getPath() + "/jssdk/upload/";
    }
}
