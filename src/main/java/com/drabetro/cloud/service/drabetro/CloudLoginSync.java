package com.drabetro.cloud.service.drabetro;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;

/**
 * Hands the logged-in member on to the cloud's other services, which read its id from the
 * settings.
 */
public class CloudLoginSync {

    public static void sync(Context context) {
        XmlUtils.getInstance(context).saveKey("memberid", AccountUtils.getMemberId(context));
    }
}
