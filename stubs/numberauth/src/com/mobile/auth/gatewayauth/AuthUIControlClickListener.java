// Stand-in for the Aliyun number-auth SDK, written for this app's calls; not the SDK's code.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Clicks on the authorisation page, by event code. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
