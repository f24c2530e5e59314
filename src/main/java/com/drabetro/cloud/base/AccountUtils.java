package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.google.gson.Gson;

/**
 * The logged-in account, kept in the settings.
 */
public class AccountUtils {
    private static final String KEY = "account_entity";

    public static void setAccountEntity(Context context, AccountEntity entity) {
        XmlUtils.getInstance(context).saveKey(KEY, entity == null ? null : new Gson().toJson(entity));
    }

    /** The stored account, or null when nobody is logged in. */
    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(KEY, null);
        return json == null ? null : FastJsonTools.createJsonBean(json, AccountEntity.class);
    }

    /** Whether a member is logged in. */
    public static boolean isLogin(Context context) {
        return !getMemberId(context).isEmpty();
    }

    /** The logged-in member's id, "" when nobody is logged in. */
    public static String getMemberId(Context context) {
        AccountEntity entity = getAccountEntity(context);
        return entity == null || entity.getMemberid() == null ? "" : entity.getMemberid();
    }
}
