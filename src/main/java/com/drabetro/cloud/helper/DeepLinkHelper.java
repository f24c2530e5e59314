package com.drabetro.cloud.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabetro.cloud.activities.NewsActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.net.URLDecoder;

public class DeepLinkHelper {
    public static boolean launchedFromLink = false;

    /**
     * Returns an empty intent when source is null or has no itemEntity extra. Otherwise it copies
     * only the itemEntity and class extras, so action, data and flags are not carried over.
     */
    public static Intent copyTvBroadcastExtras(Intent source) {
        Intent target = new Intent();
        if (source != null && source.getSerializableExtra("itemEntity") != null) {
            TvBroadcastItemEntity entity = (TvBroadcastItemEntity) source.getSerializableExtra("itemEntity");
            String className = source.getStringExtra("class");
            target.putExtra("itemEntity", entity);
            target.putExtra("class", className);
        }
        return target;
    }

    /**
     * Never returns null. A missing intent or URI gives an empty Bundle, and so does any scheme
     * other than huangheyun or an empty query.
     */
    public static Bundle parseDeepLinkBundle(Intent intent) {
        Bundle bundle = new Bundle();
        if (intent == null || intent.getData() == null) {
            return bundle;
        }

        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String foo = uri.getQuery();
        if ("huangheyun".equals(scheme) && !TextUtils.isEmpty(foo)) {
            String str = scheme + "://" + host + "?params=";
            // The host is stored before parsing, so it is present even when parsing later fails.
            bundle.putSerializable("host", host);

            if ("newsdetail".equals(host)) {
                try {
                    NewItem newItem = FastJsonTools.createJsonBean(
                            URLDecoder.decode(uri.toString().replace(str, ""), "UTF-8"),
                            NewItem.class);
                    // An empty content id is replaced with "0" only when appid is 3; items with
                    // any other appid keep the id as parsed.
                    if (newItem.getAppid() == 3 && TextUtils.isEmpty(newItem.getContentid())) {
                        newItem.setContentid("0");
                    }
                    bundle.putSerializable("newItem", newItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("app".equals(host)) {
                try {
                    MenuEntity menuEntity = FastJsonTools.createJsonBean(
                            URLDecoder.decode(uri.toString().replace(str, ""), "UTF-8"),
                            MenuEntity.class);
                    bundle.putSerializable("MenuEntity", menuEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bundle;
    }

    /**
     * Returns without effect when there are no extras, or for any host other than newsdetail or
     * app.
     */
    public static void openDeepLink(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String host = bundle.getString("host");
        if ("newsdetail".equals(host)) {
            NewItem newItem = (NewItem) bundle.getSerializable("newItem");
            Intent newsIntent = new Intent();
            newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no parsed item (for example after a failed parse), nothing is started.
            if (newItem != null) {
                ActivityUtils.startNewsDetailActivity(context, newsIntent, new Bundle(), newItem, 6, 0);
            }
        } else if ("app".equals(host)) {
            MenuEntity menuEntity = (MenuEntity) bundle.getSerializable("MenuEntity");
            // A failed parse leaves no MenuEntity, so no menu screen opens.
            if (menuEntity == null) {
                return;
            }
            Intent menuIntent = new Intent(context, NewsActivity.class);
            menuIntent.putExtra("MenuEntity", menuEntity);
            // NEW_TASK is required when startActivity is called from a Context that is not an
            // Activity.
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(menuIntent);
        }
    }
}
