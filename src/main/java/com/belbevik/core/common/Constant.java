/*
 * Holds shared key strings, numeric codes, an address and a recording-file path for the rest of
 * the app. Each member is static, and most are compile-time constant strings or ints, which Java
 * copies into every class that reads them. WAV_URL is the exception: it is neither final nor a
 * literal, so it is computed when this class is first initialized, by calling
 * BaseApp.getAppContext() and asking that context for its external "msc" files directory. The app
 * context must therefore be available the first time WAV_URL is read.
 */
package com.belbevik.core.common;

import com.belbevik.core.base.BaseApp;

/**
 * Callers reach members through the class name; every field is static.
 */
public class Constant {

    /**
     * A static final literal is inlined into each referencing class, so changing the value takes
     * effect only where those classes are recompiled.
     */
    public static final String CORE_VERSION = "3.7.6";
    public static final int SCREEN_DEFAULT_HEIGHT = 360;
    /**
     * Uses the same three-part dotted form as CORE_VERSION.
     */
    public static final String VERSION_DEF = "0.0.0";

    public static final String ISGRAYMODE = "isGrayMode";  //全局灰色模式
    public static final String FONT_SIZE = "fontSize";     //文字大小

    /**
     * At run time only the string value tells one key from another. Renaming a constant changes
     * nothing stored, but editing its text changes which entry is matched.
     */
    public static final String CODE = "code";
    public static final String PARAM = "param";
    public static final String DATA = "data";

    public static final String CONFIG = "config";
    public static final String HOME_URL = "home_url";
    public static final String TITLE = "title";

    //基础config信息
    public static final String BASE_CONFIG_INFO = "base_config_info";
    //安装包是否强制更新
    public static final String FORCE_TO_UPDATE = "force_to_update";
    //在线版本APP_VERSION
    public static final String ONLINE_APP_VERSION = "online_app_version";
    //覆盖安装
    public static final String COVER_INSTALL = "cover_install";
    //点击跳过
    public static final int AD_JUMP = 222;

    public static final String IS_DARK_FONT = "isDarkFont"; //沉浸式状态栏字体颜色设置参数
    public static final String TWOLINES = "top_show_one_or_two"; //切换 Line 1,Line 2

    public static final String WEB_DEBUG = "web_debug"; //webView调试模式
    public static final String APP_VERSION = "app_version";
    public static final String USER_AGREEMENT = "user_agreement";
    public static final String FLOAT_WINDOW = "float_window";
    //Zip压缩包版本号
    public static final String ZIP_VERSION = "zip_version";
    public static final String BOTTOM_NAV = "bottom_nav";
    public static final String MY_MENU_CONFIG = "my_menu_config";
    //缩略图尺寸
    public static final String THUMB_SIZE = "thumbSize";
    //检查版本更新的时间
    public static final String CHECK_VERSION_TIME = "check_version_time";

    /**
     * Other constants in this class may hold this same text, and then they name the same key.
     */
    public static final String USER_INFO = "user_info";

    public static final String SPEECH_ID = "=SPEECH_APP_ID";
    // 外部存储中的录音文件路径
    public static String WAV_URL = BaseApp.getAppContext().getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav";

    public static final String TV_RADIO = "tv_radio";
    public static final String TV_AUTO_CODE = "tv_auto";


    //拒绝存储权限
    public static final String DENY_STORAGE_PERMISSION = "deny_storage_permission";
    //拒绝位置服务权限
    public static final String DENY_LOCATION_PERMISSION = "deny_location_permission";

    //直播新增个性化海报尺寸参数
    public static final String LIVE_POSTER_SIZE = "live_posterSize";
    // 定位的信息
    public static final String LOCATION_INFO = "location_info";

    // 定位的信息
    public static final String LOCATION = "loaction";

    // 定位的错误信息
    public static final String LOCATION_ERROR = "location_ERROR";
    //实名认证状态
    public static final String VERIFIED_STATE = "verified";

    /**
     * Has the same value as USER_INFO, so a lookup through either constant uses one key.
     */
    public static final String USER_CHILDREN_INFO = "user_info";

    public static final String USER_AUTHORIZE = "userAuthorize";

    public static final String NEWSCLUB_TITLE = "newsclub_title";
    //新闻团交互地址
    public static final String NEWSCLUB_INTERACTION = "newsclub_interaction";
    //得到哪个tab为默认选项
    public static final String DEFAULT_TAB_INDEX = "DefaultTabIndex";

    public static final String DENY_READ_PHONE_PERMISSION = "deny_read_phone_permission";

    //图片变形的比例
    public static final String VARHEIGHT = "varHeight";

    /**
     * Kept as text rather than a number; compare it with equals, not ==, against other strings.
     */
    public static final String SD_ID = "21";

    /**
     * Unlike most members this is a full page address with its query and hash route, not a key
     * name.
     */
    public static final String CHANGE_PHONE_URL = "https://app.service.example/service2/modify-phone/index.html?__SHARE_DISABLE__=1#/";

    public static final String VOLUNTEERNUMBER_INFO = "VolunteerNumber";
    //是否是义工
    public static final String ISVOLUNTEER = "isVolunteer";
    //是否是创始人
    public static final String ISTEAMCREATOR = "isTeamCreator";
    //用户ID
    public static final String MEMBERID = "memberId";
    /**
     * Also a numeric ID held as a String, like SD_ID.
     */
    public static final String VOLUNTEER_ID = "271";
    //sdk传过来的IMEI
    public static final String IMEI = "IMEI";
    //sdk传过来的OAID
    public static final String OAID = "OAID";
    //白名单
    public static final String WHITELIST_CODE = "whiteList";
    //电台直播 auto code
    public static final String RADIO_AUTO_CODE = "radio_auto";
    //广告
    public static final String VIDEO_AD_URL = "VideoAdUrl";
    //应用的 scheme
    public static final String KSD_SCHEME = "sdxw";
}
