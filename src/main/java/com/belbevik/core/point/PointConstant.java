package com.belbevik.core.point;

/**
 * Names used with {@link PointUtil}: event names, "from" labels for {@link PointUtil#toLogin},
 * page titles, the values of the flag fields of {@link PointBean}, the keys read from a push
 * message, and the time constants of the play-event throttle.
 */
public final class PointConstant {

    // ---- events ----

    /** A tab of an account's detail page was chosen. */
    public static final String TAB_CLICK = "tab_click";
    /** An account's detail page was opened. */
    public static final String MEDIA_CLICK = "media_click";
    /** An account was followed. */
    public static final String ATTENTION_MEDIA = "attention_media";
    /** A live room was entered. */
    public static final String ENTER_ROOM = "enter_room";
    /** A live room was left. */
    public static final String CLOSE_ROOM = "close_room";
    /** A video was liked. */
    public static final String CONTENT_LIKE = "content_like";
    /** A video was added to the favourites. */
    public static final String CONTENT_FAVORITE = "content_favorite";
    /** A video started playing. */
    public static final String VIDEO_PLAY = "video_play";
    /** A video stopped (paused or ended). */
    public static final String VIDEO_OVER = "video_over";
    /** A TV channel started playing. */
    public static final String TV_PLAY = "tv_play";
    /** A TV channel stopped. */
    public static final String TV_OVER = "tv_over";
    /** A radio channel started playing. */
    public static final String RADIO_PLAY = "radio_play";
    /** A radio channel stopped. */
    public static final String RADIO_OVER = "radio_over";
    /** An article was opened. */
    public static final String PRESS_CLICK_ENTER = "press_click_enter";
    /** An article was closed; carries the read duration. */
    public static final String PRESS_CLICK_EXIT = "press_click_exit";
    /** Reading an article aloud started. */
    public static final String NEWS_READ_PLAY = "news_read_play";
    /** Reading an article aloud stopped. */
    public static final String NEWS_READ_OVER = "news_read_over";
    /** A top tab (channel) was chosen. */
    public static final String NEWS_TOP_TAB = "news_top_tab";
    /** A banner item was tapped. */
    public static final String NEWS_CLICK_BANNER = "news_click_banner";
    /** A bottom navigation button was tapped. */
    public static final String ART_BUTTON_TAB = "art_button_tab";
    /** The search box was tapped. */
    public static final String SEARCH_CLICK = "search_click";
    /** A search was run; carries the keyword. */
    public static final String SEARCH_DONE = "search_done";
    /** A service was opened from the services page. */
    public static final String SERVICE_PAGE_CLICK = "service_page_click";
    /** The tips (topic) page was opened. */
    public static final String TIPS_PAGE_VIEW = "tips_page_view";
    /** A button of the invite-friends page was tapped. */
    public static final String INVITATION_PAGEVIEW_CLICK = "invitation_pageview_click";
    /** A button of the red-packet (withdraw) page was tapped. */
    public static final String WITHDRAW_CLICK = "withdraw_click";
    /** A push notification was opened. */
    public static final String PUSH_CLICK = "push_click";
    /** The floating player window was tapped to return to its page. */
    public static final String ENTER_WINDOW_CLICK = "enter_window_click";
    /** The floating player window was closed. */
    public static final String CLOSE_WINDOW_CLICK = "close_window_click";
    /** The grey (mourning) display mode was applied; carries the config. */
    public static final String IS_GRAY_MODEL = "is_gray_model";

    // ---- "from" labels for PointUtil.toLogin ----

    /** Login asked for by an account's detail page. */
    public static final String SUB_FROM = "sub_from";
    /** Login asked for by the add-subscription page. */
    public static final String ADD_SUB_FROM = "add_sub_from";
    /** Login asked for by a live room. */
    public static final String LIVE_FROM = "live_from";
    /** Login asked for by the video list. */
    public static final String VEDIO_FROM = "vedio_from";
    /** Login asked for by the snapshot (paike) page. */
    public static final String PAIKE_FROM = "paike_from";
    /** Login asked for by a web page. */
    public static final String WEB_FROM = "web_from";

    // ---- page titles ----

    /** The news home page. */
    public static final String HOME = "home";
    /** The TV home page. */
    public static final String TV_HOME = "tv_home";
    /** The politics (accounts) home page. */
    public static final String OSPS_HOME = "osps_home";

    // ---- set_type values ----

    /** A video played in the vertical (full-screen list) player. */
    public static final String VERTICAL_TYPE = "vertical";
    /** A video played in the horizontal (article) player. */
    public static final String HORIZONTAL_TYPE = "horizontal";

    // ---- is_auto / is_renew / is_finish values ----

    public static final int isTrue = 1;
    public static final int isFalse = 0;

    // ---- keys of a push message ----

    /** Extra of a push message holding its JSON payload. */
    public static final String pushData = "pushData";
    /** Payload key naming the page to open; preferred over {@link #type}. */
    public static final String opentype = "opentype";
    /** Payload key naming the content type. */
    public static final String type = "type";

    // ---- times ----

    /** Factor from seconds (server timestamps) to milliseconds. */
    public static final long MILLISECOND_CHANGE = 1000L;
    /**
     * Shortest time in milliseconds between two reported play starts; a start sooner than this
     * after the last reported one is dropped, so a player's repeated PLAYING callbacks count once.
     */
    public static final long DURATION_TIME = 1000L;

    private PointConstant() {
    }
}
