package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.baotounews.api.m.R;

import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.helper.LoginHelper;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Screen-wide actions.
 */
public class ActivityUtils {

    /**
     * Credits the logged-in member for an action (e.g. "SYS_LOGIN"); the stored account takes the
     * new total. Nothing happens when nobody is logged in.
     */
    public static void getIntegarl(Context context, String action) {
        String memberId = AccountUtils.getMemberId(context);
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        CTMediaCloudRequest.getInstance().getIntegarl(memberId, action, AccountEntity.class, new CmsSubscriber<AccountEntity>(context) {
            @Override
            public void onSuccess(AccountEntity entity) {
                if (entity != null && memberId.equals(AccountUtils.getMemberId(context))) {
                    AccountUtils.setAccountEntity(context, entity);
                }
            }

            @Override
            public void onFailure(String errStr) {
            }
        });
    }

    /** The colour the cloud screens are themed in. */
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.color_3981F1);
    }

    /** Opens a news item's page. */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean fromList) {
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(item.getUrl())).putExtras(bundle);
        context.startActivity(intent);
    }

    /** Opens a news item's page, opened from a source (list, slide, link ...) at a position. */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, int source, int position) {
        startNewsDetailActivity(context, intent, bundle, item, true);
    }

    /** Starts the login (one-key login first, then the phone screen) for the screen that asked. */
    public static void startLoginActivity(Activity activity, LoginType type) {
        LoginHelper.Companion.startLoginAty(activity);
    }
}
