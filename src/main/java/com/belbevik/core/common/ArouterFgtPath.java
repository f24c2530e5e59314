/*
 * Holds string constants used to open fragments. Most slash-prefixed values are route paths to
 * destination fragments. The bare words, and the entries that extend a fragment's path with an
 * extra segment, are argument keys sent along with a route. Nothing is computed here, and a key
 * only works if the code that sends an argument and the fragment that reads it use exactly the
 * same text.
 */
package com.belbevik.core.common;

/**
 * Every member is a compile-time constant, so classes that reference these constants receive the
 * string value at build time and must be rebuilt after a value changes.
 */
public class ArouterFgtPath {

    public static final String FRAG_ARTICLE_CATES = "/main/articlecates";//栏目
    public static final String FRAG_COMMON_ARTICLE = "/main/common_article";//文章详情页
    /**
     * These two routes sit under the /core prefix, unlike the /main routes around them.
     */
    public static final String CORE_SINGLE_NEWS="/core/news";
    public final static String CORE_TOP_INDICATOR = "/core/indicator";
    public static final String FRAG_SHORT_VIDEOS_PATH = "/short/video";//短视频路由地址
    /**
     * 地方网
     */
    public final static String FRA_URL = "/main/openurl";//  url
    /**
     * Differs from FRA_URL only in its last character, so a mix-up between the two silently
     * targets the other route instead of failing.
     */
    public final static String FRA_URL2 = "/main/openurl2";//  url

    /**
     * 定义媒体感路由地址
     */
    public static final String MEDIARANK_AROUTER_PATH = "/politics/fragment/MediaRankFragment";

    /**
     * Despite its ID suffix, the value is path-shaped and shares the /politics/fragment prefix
     * with MEDIARANK_AROUTER_PATH.
     */
    public static final String MEDIARANK_AROUTER_ID = "/politics/fragment/mediarankId";

    /**
     * 定义遇见路由地址
     */
    public final static String EXPOSE_AROUTER_PATH = "/other/topic/TopicFragment";
    /**
     * 定义直播路由地址
     */
    public final static String FRA_LIVE_AROUTER_PATH = "/live/LiveFragment";
    /**
     * 直播列表
     */
    public final static String FRA_LIVE_AROUTER_LIST_PATH = "/live/LiveListFragment";
    /**
     * 定义直播路由param
     */
    public final static String FRA_LIVE_AROUTER_HEAD = "live_head";
    /**
     * Unlike the route constants, these live argument keys are bare words without a leading slash.
     */
    public final static String FRA_LIVE_AROUTER_ID = "live_id";
    /**
     * Holds a separate key from live_id, so a caller can send both the live id and the
     * subscription id at the same time without one overwriting the other.
     */
    public final static String FRA_LIVE_SUBS_ID = "live_subs_id";

    /**
     * 定义竖屏直播路由地址
     */
    public final static String FRA_VERTICAL_LIVE_AROUTER_PATH = "/live/VerticalLiveListFragment";
    /**
     * 定义竖屏直播路由param
     */
    public final static String FRA_VERTICAL_LIVE_AROUTER_ID = "vertical_live_id";

    /**
     * 定义新的竖屏直播路由地址
     */
    public final static String FRA_VERTICAL_LIVE_NEW_AROUTER_PATH = "/live/VerticalLiveListNewFragment";
    /**
     * 定义竖屏直播路由param
     */
    public final static String FRA_VERTICAL_LIVE_NEW_AROUTER_ID = "sub_vertical_live_id";


    /**
     * 定义时政路由地址
     */
    public final static String FRA_POLITICS_AROUTER_PATH = "/politics/frag/PoliticsNetFragment";

    //时政cateid
    public final static String FRA_POLITICS_AROUTER_CATEID = "/politics/frag/PoliticsNetFragment/CATEID";
    //时政headdataList
    public final static String FRA_POLITICS_AROUTER_HEAD = "/politics/frag/PoliticsNetFragment/HEAD";
    //时政list
    public final static String FRA_POLITICS_AROUTER_BEAN = "/politics/frag/PoliticsNetFragment/BEAN";
    //时政是否时首页（专题页1）
    public final static String FRA_POLITICS_AROUTER_MOLD = "/politics/frag/PoliticsNetFragment/MOLD";
    //时政进入folid firoId(从首页进入folid没值，其他地方进入时folid=catid）
    public final static String FRA_POLITICS_AROUTER_JID = "/politics/frag/PoliticsNetFragment/JID";
    //时政第几个tab页（首页）
    public final static String FRA_POLITICS_AROUTER_POSITION = "/politics/frag/PoliticsNetFragment/POSITION";
    //时政是否可以搜索（专题页0）
    public final static String FRA_POLITICS_AROUTER_SEARCH = "/politics/frag/PoliticsNetFragment/SEARCH";
    //时政第几个tab页（专题页1）没赋值显示第一个，赋值打开对应tab
    public final static String FRA_POLITICS_AROUTER_TAB = "/politics/frag/PoliticsNetFragment/TAB";


    /**
     * 定义视听路由地址
     */
    public final static String FRA_SDTV_AROUTER_PATH = "/fragment/sdtvfragment";
    /**
     * 定义视听路由param{mode}
     */
    public final static String FRA_SDTV_MODE = "mode";
    /**
     * 定义参与路由地址
     */
    public final static String FRA_PAIKE_AROUTER_PATH = "/other/ac/PaikeFragment";
    /**
     * The PaikeFragment argument keys reuse the /other/ac prefix of its route, so they are
     * path-shaped strings rather than bare words.
     */
    public final static String FRA_PAIKE_AROUTER_PARAM = "/other/ac/param";
    public final static String FRA_PAIKE_AROUTER_THEME = "/other/ac/theme";

    /**
     * Is a key for the same fragment; its text is mixed-case, so any code that reads it must match
     * that exact casing.
     */
    public final static String FRA_PAIKE_AROUTER_ISMY = "/other/ac/isMine";


    /**
     * 定义参与路由地址
     */
    public final static String FRA_DIS_AROUTER_PATH = "/comm/ac/DiscussFragment";
    /**
     * The discussion fragment's keys are formed from the route path plus a slash and an upper-case
     * suffix, which keeps them distinct from the keys of other fragments.
     */
    public final static String FRA_DIS_AROUTER_ID = "/comm/ac/DiscussFragment/ID";
    public final static String FRA_DIS_AROUTER_TITLE = "/comm/ac/DiscussFragment/TITLE";
    public final static String FRA_DIS_AROUTER_DIS = "/comm/ac/DiscussFragment/DIS";
    public final static String FRA_DIS_AROUTER_HEAD = "/comm/ac/DiscussFragment/HEAD";
    /**
     * CLASSKEY and COLUMNKEY follow the same suffix pattern, so each key text appears only once in
     * this class.
     */
    public final static String FRA_DIS_AROUTER_CLASSKEY = "/comm/ac/DiscussFragment/CLASSKEY";
    public final static String FRA_DIS_AROUTER_COLUMNKEY = "/comm/ac/DiscussFragment/COLUMNKEY";


    /**
     * 订阅
     */
    public final static String FRAGMENT_MY_SUBSCRIBE_AROUTER_PATH = "/subscibe/MySubscibeFragment";

    /**
     * 定义大记者路由地址
     */
    public final static String FRA_JOURNA_AROUTER_PATH = "/journa/frag/JournaFragment";
    /**
     * 定义电视直播路由地址
     */
    public final static String FRA_TV_AROUTER_PATH = "/tv_radio/list";
    /**
     * This detail route shares the /tv_radio prefix with the list, choose, new and desc routes.
     */
    public final static String FRA_TV_AROUTER_DETAIL_PATH = "/tv_radio/detailfg";
    /**
     * 定义选择路由地址
     */
    public final static String FRA_CHOOSE_PATH = "/tv_radio/choose";
    /**
     * 定义电视直播路由地址
     */
    public final static String FRA_TV_AROUTER_NEW_PATH = "/tv_radio/new";
    //统一的参数名称
    public final static String FRA_TVRADIO_AROUTER_TYPE = "type";
    /**
     * The bare text "id" is generic, so it equals any other key whose text is also "id".
     */
    public final static String FRA_TVRADIO_AROUTER_ID = "id";
    //描述类型，电台还是电视台
    public final static String ATY_SESC_TYPE = "desc";
    /**
     * Shares the desc naming with ATY_SESC_TYPE, but this value is the slash-prefixed route, while
     * that constant is the bare argument key.
     */
    public final static String ATY_SESC_PATH = "/tv_radio/desc";

    /**
     * 描述类型，短视频到独立
     */
    public final static String ATY_SHORTVIDEO_TYPE = "/sd/component/main/video";

    /**
     * 县级服务版块
     * 县级服务fragment
     */
    public static final String FRA_COUNTY_SERVER = "/county/server/CountyServerFgt";

    /**
     * 志愿服务首页
     */
    public static final String FRA_VOLUN_HOME = "/volunteer/home";
    /**
     * 志愿服务之志愿资讯(listFgt)
     */
    public static final String FRA_VOLUN_NEWS = "/volunteer/newsfragment";
    /**
     * 志愿服务之志愿资讯(subFgt)
     */
    public static final String FRA_VOLUN_SUBS = "/volunteer/subsvolunteerfragment";
    /**
     * 志愿服务之志愿项目（我的、志愿项目列表）
     */
    public static final String FRA_VOLUN_LIST = "/volunteer/list";
    /**
     * 志愿者url列表(带搜索)
     */
    public static final String FRA_VOLUN_URL = "/volunteer/url";
    /**
     * 志愿者url列表(不带搜索)
     */
    public static final String FRA_VOLUN_MY = "/volunteer/my";

}
