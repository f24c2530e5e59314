/*
 * Persists cookies in a private SharedPreferences file and returns the unexpired ones that match a
 * request URL. saveCookie stores each cookie as its response URL and its cookie text joined by
 * '|'. loadCookie splits that text at the first '|' and parses the cookie again against that URL.
 * All three methods are synchronized on the store.
 */
package com.belbevik.core.net.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences, one entry per host, name and path, so they outlive the
 * process.
 */
public class SPCookieStore {
    private static final String SEPARATOR = "|";
    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Example: cookie sid with path / from api.example goes under the key
            // api.example|sid|/, so a later cookie with the same host, name and path overwrites
            // it.
            String key = url.host() + SEPARATOR + cookie.name() + SEPARATOR + cookie.path();
            // An already expired cookie deletes its stored entry instead of being written.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, url + SEPARATOR + cookie);
            }
        }
        editor.apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Every entry is scanned rather than looked up by key, because cookie.matches decides by
        // the request's domain, path and scheme.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String value = String.valueOf(entry.getValue());
            int split = value.indexOf(SEPARATOR);
            HttpUrl origin = HttpUrl.parse(value.substring(0, split));
            Cookie cookie = origin == null ? null : Cookie.parse(origin, value.substring(split + 1));
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public synchronized void removeAllCookie() {
        preferences.edit().clear().apply();
    }
}
