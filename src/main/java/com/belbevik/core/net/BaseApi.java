package com.belbevik.core.net;

import okhttp3.CookieJar;

/**
 * The cookie jar of the API clients, shared so a logout can clear it.
 */
public class BaseApi {
    public static final CookieJar COOKIE_JAR = SDHeartApi.COOKIE_JAR;
}
