/*
 * Holds shared constant values so callers can use fields instead of literals. The string values
 * include list filter keys, permission names and their "scope."-prefixed forms, action names such
 * as checkVersion and setNavigationBarTitle, share targets and JSON field names. There are also
 * Chinese display texts for filter labels, status labels and error messages, and int values for
 * error codes, type ids and sizes. Nothing here holds state or runs logic, and every value is an
 * immutable static final, so any class or thread can read them at any time.
 */
package com.belbevik.component_volunteer.utils;

/**
 * The class has only public static final fields and no methods, so nothing needs constructing or
 * initializing before use.
 */
public class VolunteerConstant {
    public static final String HTTP_PATH = "http";
    public static final String FILE_PATH = "file://";
    public static final String SACN_CODE = "1";
    /**
     * CAT_TYPE and NEWS_TYPE are upper-case while the type keys below are lower-case, and
     * String.equals is case-sensitive, so the exact case of each value matters.
     */
    public static final String CAT_TYPE = "ACT";
    public static final String NEWS_TYPE = "NEWS";
    public static final String ACTIVITY_TYPE = "activity";
    public static final String ACT_RELEASE_TYPE = "act_release";
    public static final String ACT_SIGN_TYPE = "act_sign";
    public static final String JOIN_ACT_TYPE = "join_act";
    public static final String JOIN_ORG_TYPE = "join_org";

    public static final String FOR_HEARTCLASS_TYPE = "for_heartclass";
    public static final String FOR_PUBLICCLASS_TYPE = "for_publicclass";
    public static final String FOR_OLD_TYPE = "for_old";
    public static final String FOR_CHILD_TYPE = "for_child";
    public static final String FOR_CLASS_TYPE = "for_class";
    public static final int TOP_BANNER_HEIGHT = 180;
    public static final int CLASS_BANNER_HEIGHT = 100;
    public static final String ORGANIZE_TYPE = "organize";
    public static final String POSITION_TYPE = "position";
    /**
     * Each LIST_*_TYPE key here matches a LIST_* display label further down by name.
     * LIST_ADDRESS_CODE_TYPE has no label of its own. LIST_ADDRESS_TYPE holds "orgid" rather than
     * an address word, so compare against the value, not the name.
     */
    public static final String LIST_CATEGORY_TYPE = "dept_type";
    public static final String LIST_SERVICE_TYPE = "service_object";
    public static final String LIST_ADDRESS_TYPE = "orgid";
    public static final String LIST_ADDRESS_CODE_TYPE = "area_code";
    public static final String LIST_SERVICE_CATEGORY_TYPE = "service_type";
    public static final String LIST_STATE_TYPE = "attend_state";
    public static final String VOLTER_PROJECT_TYPE = "volter_project";
    public static final String IWILL_TABS_TYPE = "iwill_tabs";
    public static final String MINE_TYPE = "mine";
    public static final String ORG_SUB_TYPE = "org_sub";
    public static final String VOLTER_SUB_TYPE = "volter_sub";
    public static final String MANAGE_TEAM_TYPE = "manage_team";

    /**
     * These are the filter labels for category, service target, location, service category and
     * activity status.
     */
    public static final String LIST_CATEGORY = "类别";
    public static final String LIST_SERVICE = "服务对象";
    public static final String LIST_ADDRESS = "所在地";
    public static final String LIST_SERVICE_CATEGORY = "服务类别";
    public static final String LIST_STATE = "活动状态";

    /**
     * These are the texts for organization, activity, location, location failed, current location
     * area and contact phone. ADDRESS and PHONE end with a colon and ADDRESS_TV ends with a space,
     * so a value can be appended directly.
     */
    public static final String ORGANIZE = "组织";
    public static final String ACTIVITY = "活动";
    public static final String ADDRESS = "位置:";
    public static final String ADDRESS_ERROR = "定位失败";
    public static final String ADDRESS_TV = "当前定位区域 ";
    public static final String PHONE = "联系电话:";

    public static final int DIALOG_HEIGH = 241;

    /**
     * These are the status texts for in progress, not started and ended, plus the text for all.
     */
    public static final String ING_STATUS = "进行中";
    public static final String PREPARE_STATUS = "未开始";
    public static final String OVER_STATUS = "已结束";
    public static final String ALL = "全部";

    /**
     * Each base permission name from here on, and ADDPHONECALENDAR, ADDPHONECONTACT and USERINFO
     * below, has a SCOPE_ twin holding the same name prefixed with "scope.". For example, "camera"
     * pairs with "scope.camera". A change to one value must be made to its twin too.
     */
    public static final String RECORD = "record";
    public static final String CAMERA = "camera";
    public static final String WRITEPHOTOSALBUM = "writePhotosAlbum";
    public static final String USERLOCATION = "userLocation";
    public static final String USERLOCATIONBACKGROUND = "userLocationBackground";
    public static final String BLUETOOTH = "bluetooth";
    public static final String SCOPE_RECORD = "scope.record";
    public static final String SCOPE_CAMERA = "scope.camera";
    public static final String SCOPE_WRITEPHOTOSALBUM = "scope.writePhotosAlbum";
    public static final String SCOPE_USERLOCATION = "scope.userLocation";
    public static final String SCOPE_USERLOCATIONBACKGROUND = "scope.userLocationBackground";
    public static final String SCOPE_BLUETOOTH = "scope.bluetooth";

    public static final String SCOPE_ADDPHONECALENDAR = "scope.addPhoneCalendar";
    public static final String SCOPE_ADDPHONECONTACT = "scope.addPhoneContact";
    public static final String SCOPE_USERINFO = "scope.userInfo";
    public static final String CHECK_VERSION = "checkVersion";
    public static final String SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle";
    public static final String SET_BACKGROUND_COLOR = "setBackgroundColor";
    public static final String SET_NAVIGATION_BAR_COLOR = "setNavigationBarColor";
    public static final String SHAREPLATFORM = "sharePlatform";
    public static final String STATUSBARDARKSTYLE = "statusBarDarkStyle";


    public static final String ADDPHONECALENDAR = "addPhoneCalendar";
    public static final String ADDPHONECONTACT = "addPhoneContact";
    public static final String USERINFO = "userInfo";

    public static final String XT_JS_BRIDGE = "_xt_js_bridge_";
    public static final String MSG = "msg";
    public static final String CORE_VERSION ="coreVersion";
    public static final String PERMISSION = "permission";
    public static final String SCOPE = "scope";
    public static final String ISNEWVERSION = "isNewVersion";
    public static final String VERSION ="version";
    public static final String DURATION ="duration";
    public static final String SHARETYPE ="shareType";
    public static final String INTRO ="intro";
    /**
     * The share target values are all lower-case, including the two-word "wechattimeline".
     */
    public static final String DOUYIN ="douyin";
    public static final String WECHAT ="wechat";
    public static final String WECHATTIMELINE ="wechattimeline";
    public static final String WEIBO ="weibo";
    public static final String QQ ="qq";
    public static final String CHECKDICTATIONPERMISSION ="checkDictationPermission";
    public static final String BARHIDE ="barHide";
    /**
     * The messages pair by name with the codes below: ERROR_MESSAGE ("an error occurred") goes
     * with 9000 and ERROR_MESSAGE_PERMISSION ("no permission") goes with 9004.
     */
    public static final String ERROR_MESSAGE = "发生错误";
    public static final String ERROR_MESSAGE_PERMISSION = "暂无权限";
    public static final int ERROR_CODE = 9000;
    public static final int ERROR_CODE_PERMISSION = 9004;

    /**
     * These three distinct consecutive ids, 1000 to 1002, share their names with ORGANIZE_TYPE,
     * ACTIVITY_TYPE and POSITION_TYPE above, and a new id must not reuse any of them.
     */
    public static final int ORGANIZE_TYPE_ID = 1000;
    public static final int ACTIVITY_TYPE_ID = 1001;
    public static final int POSITION_TYPE_ID = 1002;
    public static final int LOGIN_STATE = 20;

    public static final String AUTHORIZE = "authorize";
    public static final String SHOWFULLVIDEOPLAYER = "showFullVideoPlayer";
    public static final String URL = "url";
    public static final String TYPE_CODE = "typeCode";
    public static final String OPENTYPE = "opentype";
    public static final String WECHATAPPLET = "WechatApplet";
    public static final String ISVOLUNTEER = "isVolunteer";
    public static final String VOLUNTEER = "volunteer";

    /**
     * These are generic field names. JSON_PARAMS holds "params", not "json_params".
     */
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    public static final String NAME = "name";
    public final static String JSON = "json";
    public final static String JSON_PARAMS = "params";
    public final static String ROOT = "root";
    public final static String ACTION = "action";
    public final static String NAMES = "names";
}
