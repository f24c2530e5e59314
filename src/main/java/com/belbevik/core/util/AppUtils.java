/*
 * Reads app settings from this package's manifest meta-data and from a JSON environment document.
 * That document is stored Base64-encoded under "EnvironmentBase64", decoded and cached in the
 * default MMKV store, then parsed with Gson by the accessors for org id, bottom navigation,
 * default tab, icon and font size. getSnapShotType, getPoliticsTypeTitle and getMyCenterControl
 * parse the static mConfig instead, which only getOrgId and getMainTopNavs fill, so those
 * accessors depend on one of them having run first. The rest are small Android helpers for login
 * state, the settings screen, file extensions, context unwrapping, fold detection, device id and
 * hint text size.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AppUtils {

    /**
     * Meta-data key of the Base64 environment JSON, reused as the MMKV key under which its decoded
     * text is cached.
     */
    private static final String ENVIRONMENT_BASE64 = "EnvironmentBase64";

    /**
     * Meta-data key read by loadingTypeIsJson.
     */
    private static final String LOADING_TYPE = "LoadingType";
    /**
     * Decoded environment JSON, written only by getOrgId (and only when BaseApp.orgid is empty)
     * and by getMainTopNavs; it stays null until then.
     */
    public static String mConfig;

    /**
     * Key inside the environment JSON that holds the org id.
     */
    private static final String ORG_ID = "ORG_ID";

    /**
     * Key inside the environment JSON that holds the default bottom tab index.
     */
    private static final String DEFAULT_TAB_INDEX = "DefaultTabIndex";

    /**
     * Returns the whole meta-data bundle of the app's own package; a failed package lookup is only
     * printed.
     */
    public static Bundle getAppInfo() {
        ApplicationInfo info = null;
        try {
            info = Utils.getApp().getPackageManager().getApplicationInfo(
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.metaData;
    }

    /**
     * Bundle.getInt falls back to 0 when the key is absent or does not hold an int.
     */
    public static int getMetaData(String key) {
        ApplicationInfo info = null;
        try {
            info = Utils.getApp().getPackageManager().getApplicationInfo(
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int theme = info.metaData.getInt(key, 0);
        return theme;
    }

    /**
     * Any value type is passed through String.valueOf, so an int entry of 5 comes back as "5"; an
     * absent key gives "".
     */
    public static String getMetaString(String key) {
        ApplicationInfo info = null;
        try {
            info = Utils.getApp().getPackageManager().getApplicationInfo(
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info.metaData.get(key) != null) {
            return String.valueOf(info.metaData.get(key));
        } else {
            return "";
        }
    }

    /**
     * Decodes with Base64.DEFAULT and stores the text in MMKV; any failure, such as a missing key,
     * is only printed and leaves the cache as it was.
     */
    public static void readAndSaveEnvironmentBase64() {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager().getApplicationInfo(
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA
            );
            String base64str = info.metaData.getString(ENVIRONMENT_BASE64);
            // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
            String realStr = new String(Base64.decode(base64str.getBytes(), Base64.DEFAULT));
            MMKV.defaultMMKV().encode(ENVIRONMENT_BASE64, realStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache first: when MMKV holds nothing, it fills the cache from the manifest and calls itself
     * again to return the freshly stored text.
     */
    public static String getEnvironmentBase64() {
        String environment = MMKV.defaultMMKV().decodeString(ENVIRONMENT_BASE64);
        Log.e("www----", "EnvironmentBase64=" + environment);
        if (TextUtils.isEmpty(environment)) {
            readAndSaveEnvironmentBase64();
            return getEnvironmentBase64();
        } else {
            return environment;
        }
    }

    /**
     * Decodes straight from the manifest on every call and bypasses the MMKV cache.
     */
    public static String readMetaDataFromApplication() {
        ApplicationInfo appInfo = null;
        String base64str = "";
        try {
            appInfo = Utils.getApp().getPackageManager().getApplicationInfo(
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA
            );
            base64str = appInfo.metaData.getString(ENVIRONMENT_BASE64);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  new String(Base64.decode(base64str.getBytes(), Base64.DEFAULT));
    }

    /**
     * BaseApp.orgid wins when set; otherwise the ORG_ID value is read from the environment JSON,
     * and mConfig is refreshed as a side effect. A missing ORG_ID makes env.get return null, so
     * getAsString throws and the catch returns "".
     */
    public static String getOrgId() {
        if (ObjectUtils.isNotEmpty(BaseApp.orgid)) {
            return BaseApp.orgid;
        }
        String environment = mConfig =  getEnvironmentBase64();
        String id = "";
        try {
            JsonObject env = GsonUtils.fromJson(environment, JsonObject.class);
            if (env != null) {
                id = env.get(ORG_ID).getAsString();
            }
        } catch (Exception e) {
            // Errors go to the analytics service only when a non-empty "user_agreement" value is
            // stored in MMKV.
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement", ""))) {
                MobclickAgent.reportError(BaseApp.getAppContext(), "解析orgid异常");
                MobclickAgent.reportError(BaseApp.getAppContext(), e);
            }
            id = "";
        }

        return id;
    }

    // 获取主页底部导航
    public static List<MainNavigationEntity> getMainBottomNavs() {
        String environment = getEnvironmentBase64();
        String json = null;
        List<MainNavigationEntity> navs = null;
        try {
            JsonObject env = GsonUtils.fromJson(environment, JsonObject.class);
            // The "nav" element is written back to JSON text and parsed into a typed list. The
            // method returns null when the environment or "nav" is missing or when parsing fails,
            // because the catch swallows the error.
            if (env != null && env.get("nav") != null) {
                json = env.get("nav").toString();
                navs = GsonUtils.fromJson(json, new TypeToken<List<MainNavigationEntity>>(){}.getType());
            }
        } catch (Exception e) {
        }
        return navs;
    }
    public enum ThemeType{THEME_ONE, THEME_TWO, THEME_THREE};

    /**
     * Returns 0 when the key is absent. Neither parsing step is wrapped in a try, so malformed
     * JSON or a non-numeric value throws to the caller.
     */
    public static int getBottomNavDefaultIndex() {
        String environment = getEnvironmentBase64();
        int defaultTabIndex = 0;
        JsonObject env = GsonUtils.fromJson(environment, JsonObject.class);
        if (env != null && env.has(DEFAULT_TAB_INDEX)) {
            defaultTabIndex = env.get(DEFAULT_TAB_INDEX).getAsInt();
        }
        return defaultTabIndex;
    }

    /**
     * Returns "" when the environment has no "icon" entry.
     */
    public static String getConfigIcon() {
        String environment = getEnvironmentBase64();
        String icon="";
        JsonObject env = GsonUtils.fromJson(environment, JsonObject.class);
        if(env!=null && env.has("icon")){
            icon = env.get("icon").getAsString();
        }
        return icon;
    }

    /**
     * Copies "fontSize" into MMKV under the same name. When the key is absent nothing is written,
     * so any earlier stored size stays.
     */
    public static void setFontSize(){
        String environment = getEnvironmentBase64();
        JsonObject env = GsonUtils.fromJson(environment, JsonObject.class);
        if(env!=null && env.has("fontSize")){
            int fontSize = env.get("fontSize").getAsInt();//设置字体大小
            MMKV.defaultMMKV().encode("fontSize", fontSize);
        }
    }

    public static String getFontPath(){
        return AppUtils.getMetaString("FONT_PATH");
    }

    public static String getFontBoldPath(){
        return AppUtils.getMetaString("FONT_BOLD_PATH");
    }

    /**
     * ShareSupports is read as "&"-separated entries of the form type=first,rest. For example,
     * "a=111,222&b=333" with type "a" matches "a=111,222", keeps "111,222" and returns "111". The
     * "=" in the prefix stops "a" from matching an entry starting "ab=".
     */
    public static String getPlatformAppId(String type){
        String platform="";
        String ShareSupports = getMetaString("ShareSupports");
        String [] platforms = ShareSupports.split("&");
        for(String str:platforms){
            Log.i("===========", "getPlatformAppId: "+str);
            if(str.startsWith(type+"=")){
                platform = str.substring(str.indexOf("=")+1);
                String arr[]=  platform.split(",");
                Log.i("===", "getPlatformAppId: "+arr[0]);
                return arr[0];
            }
        }
        return "";
    }

    public static ThemeType getMainTopNavs() {
        // Refreshes mConfig straight from the manifest rather than from the MMKV cache.
        String environment = mConfig = readMetaDataFromApplication();
        JsonObject env = GsonUtils.fromJson(environment, JsonObject.class);
        if (env != null) {
            env.get("theme").getAsString();
        }
        return ThemeType.THEME_ONE;
    }

    public static String getmConfig(){
        return mConfig;
    }


    public static int getThemeModel(){
        return 0;
    }



    /**
     * Reads snapshot.detailTemplete from mConfig and returns 1 when mConfig is null or that path
     * is missing or not an int. The parse of mConfig itself sits outside the try.
     */
    public static int getSnapShotType() {
        JsonObject env = GsonUtils.fromJson(mConfig, JsonObject.class);
        if (env != null) {
            try {
                int type = env.get("snapshot").getAsJsonObject().get("detailTemplete").getAsInt();
                return type;
            }catch (Exception e){
                return 1;
            }
        }
        return 1;
    }



    public static String getSr() {
        return "YOUR_SR_KEY";
    }

    public static String getSrNew() {
        return "YOUR_SR_NEW_KEY";
    }

    public static String getSrNewFllow() {
        return "YOUR_SR_NEW_FOLLOW_KEY";
    }



    /**
     * Not logged in means no user entity, or a user whose token is null or empty.
     */
    public static boolean isNotLogin() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            if (TextUtils.isEmpty(userEntity.getToken())) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取应用详情界面
     */
    public static void gotoAppSettings(Context mContext) {
        // The "package:<name>" URI opens the details page of this app. A startActivity failure,
        // such as no matching activity or a non-Activity context without FLAG_ACTIVITY_NEW_TASK,
        // is printed.
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        try {
            mContext.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取文件扩展名（不含点），无扩展名时原样返回
    public static String getExtensionName(String filename) {

        if (!TextUtils.isEmpty(filename)) {
            int dot = filename.lastIndexOf(".");
            // The dot must exist and must not be the last character. "a.tar.gz" gives "gz",
            // "archive." and "readme" are returned whole, and null or "" come back unchanged.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * True when the key is absent or equals "json"; any other value gives false.
     */
    public static boolean loadingTypeIsJson() {
        Bundle bundle = AppUtils.getAppInfo();
        if (bundle.containsKey(LOADING_TYPE)) {
            String type = bundle.getString(LOADING_TYPE);
            return "json".equals(type);
        }
        return true;
    }

    /**
     * 通过context获取对应的activity
     */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // 逐层解包 ContextWrapper，直到找到 Activity
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        // Reached once unwrapping finds a context that is neither an Activity nor a
        // ContextWrapper, as with the application context's base.
        return null;
    }

    /**
     * Counts the screen as folded when height dp divided by width dp is at most 1.127. For
     * example, 841/768 ≈ 1.095 gives true and 800/360 ≈ 2.22 gives false. Any landscape layout
     * where the height is below the width also gives true.
     */
    public static boolean isDeviceFolded(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Log.i("www", "isDeviceFolded: " + configuration);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        boolean isFold = false;
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);

            if ((float) configuration.screenHeightDp / configuration.screenWidthDp <= 1.127) {
                isFold = true;
            }
        }
        return isFold;
    }

    /**
     * On API 25 and above it uses ANDROID_ID. Below that it uses the telephony device id and falls
     * back to ANDROID_ID when that is empty. Any exception returns whatever device_id holds at
     * that point, starting from the built-in default.
     */
    public static String getDeviceId() {
        String device_id = "862231038542955";
        try {
            TelephonyManager tm = (TelephonyManager)Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION_CODES.N_MR1 <= Build.VERSION.SDK_INT) {
                device_id =  Settings.System.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                device_id = tm.getDeviceId();
                if(TextUtils.isEmpty(device_id)){
                    device_id =  Settings.System.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
            return device_id;
        }catch (Exception e){
            return device_id;
        }

    }

    /**
     * The size span covers the whole hint and is measured in dp because of the true flag, so 14
     * gives a 14dp hint. SpannedString makes an immutable copy for setHint.
     */
    public static void setHintTextSize(EditText text, String hint, int textSize) {
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHint(new SpannedString(ss));
    }

    /**
     * Follows govask.form.typeTitle in mConfig and returns "" when mConfig is null. A missing step
     * on that path throws to the caller, since there is no try.
     */
    public static String getPoliticsTypeTitle() {
        JsonObject env = GsonUtils.fromJson(mConfig, JsonObject.class);
        if (env != null) {
            String data = env.get("govask").getAsJsonObject().get("form").getAsJsonObject().get("typeTitle").getAsString();
            return data;
        }
        return "";
    }


    /**
     * Returns the "menu" array as JSON text and also persists it under the MMKV key "mycenter".
     * When there is no menu, it returns "" and stores nothing.
     */
    public static String getMyCenterControl() {
        JsonObject env = GsonUtils.fromJson(mConfig, JsonObject.class);
        String menu = "";
        if (env != null && env.get("menu")!=null) {
            JsonArray menuArray = env.get("menu").getAsJsonArray();
            menu = menuArray.toString();

            MMKV.defaultMMKV().encode("mycenter", menu);
        }
        return menu;
    }

    /**
     * Overwrites the same "mycenter" entry that getMyCenterControl writes.
     */
    public static void setMyCenterControl(String json) {
        MMKV.defaultMMKV().encode("mycenter", json);
    }
}
