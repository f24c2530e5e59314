package com.belbevik.core.common;

/**
 * The opentypes a bottom navigation tab may have: one per page the main screen can open as a tab.
 * BottomView reads every declared field of this class by reflection and drops the tabs whose
 * opentype is not among the values, so this class holds nothing but these constants.
 */
public class MainNavOpentype {
    /** Government affairs page. */
    public static final String GA = "ga";
    public static final String GA_INDEX = "ga_index";
    /** Politics (ask the government) page. */
    public static final String OSPS = "osps";
    public static final String OSPS_INDEX = "osps_index";
    /** Article list of one category. */
    public static final String ARTICLE_LIST = "article_list";
    /** Web page. */
    public static final String WEBAPP = "webapp";
    public static final String URL = "url";
    /** County service hub. */
    public static final String SERVICE = "service";
    /** Message centre. */
    public static final String MESSAGE = "message";
    /** User centre. */
    public static final String MINE = "mine";
    /** News clues (topics). */
    public static final String NEWSCLUE = "newsclue";
    /** Short videos. */
    public static final String ARTICLE_VIDEO = "article_video";
    /** Categories as tabs. */
    public static final String ARTICLE_TABS = "article_tabs";
    /** Category overview. */
    public static final String ARTICLECATES = "articlecates";
    /** Media ranking. */
    public static final String MEDIA = "media";
    public static final String MEDIA_MATRIX = "media_matrix";
    /** Radio list. */
    public static final String RADIO = "radio";
    /** TV list. */
    public static final String TV = "tv";
    /** News home. */
    public static final String HOME = "home";
    /** Live list. */
    public static final String LIVE = "live";
    /** TV and radio, new style. */
    public static final String TV_2 = "tv_2.0";
    public static final String RADIO_2 = "radio_2.0";
    /** TV and radio together. */
    public static final String RADIOTV = "radiotv";
    /** Reader snapshots. */
    public static final String SNAPSHOT = "snapshot";
    /** Common article page of one category. */
    public static final String ARTICLECATE = "articlecate";
    /** Volunteer community home. */
    public static final String WMSJ_HOME = "wmsj_home";
    /** Volunteer community web pages. */
    public static final String WMSJ_WEB = "wmsj_web";
}
