package com.belbevik.core.net;

/**
 * Server addresses. They all derive from one host, read from the system property "api.host"
 * (tests and the start command point it at the local server replacement); it must end in '/'.
 */
public class ApiConstance {

    private static final String HOST = System.getProperty("api.host", "https://api.example/");

    public static final String API_CORE = HOST;

    public static final String API_DAGUAN = HOST + "daguan/";

    public static final String API_SEARCH_URL = HOST + "search/index.html?_orgid_=__ORG_ID__";

    public static final String API_AGREEMENT = HOST + "v1/app/about/agreement";

    public static final String API_PRIVACY = HOST + "v1/app/about/privacy_policy";

    public static final String API_CARD_DETAIL = HOST + "card/detail?param=";

    public static final String API_LOGIN_CARD_BASE = HOST;

    /**
     * The live websocket; the property "api.ws" points it elsewhere (the server replacement serves
     * it on a port of its own).
     */
    public static final String API_WS = System.getProperty("api.ws", HOST.replaceFirst("^http", "ws") + "ws");

    public static final String BASE_URL_KSD_LIVE = HOST + "live/";
}
