/*
 * Rebuilds a URL with extra query parameters appended, and reads a URL's query into a map; both
 * methods log their intermediate values.
 */
package com.belbevik.core.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParseUrlUtils {

    public static String parse(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri parse = Uri.parse(url);
        Log.i("scheme", "scheme: " + parse.getScheme());
        Log.i("authority", "authority: " + parse.getAuthority());
        Log.i("path", "path: " + parse.getPath());
        Log.i("hash", "hash: " + parse.getFragment());

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder
                .scheme(parse.getScheme())
                .authority(parse.getAuthority())
                .path(parse.getPath())
                .encodedQuery(parse.getEncodedQuery())
                .fragment(parse.getFragment());

        //添加参数
        if (ObjectUtils.isNotEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are encoded; a key already in the URL is added a second time,
                // not replaced.
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        url = uriBuilder.toString();
        Log.i("url", "parse: " + url);
        return url;
    }

    /**
     * 获取url参数
     */
    public static Map<String, String> getQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            // Empty or null input gives null, not an empty map.
            return null;
        }
        Map<String, String> queryParams = new HashMap<>(16);
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();

        for (String name : names) {
            // For a name that appears more than once, only its first value is kept.
            queryParams.put(name,uri.getQueryParameter(name));
            Log.i("params", "QueryParams: " + queryParams);
        }
        return queryParams;
    }

}
