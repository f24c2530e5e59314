package com.belbevik.core.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

/**
 * Signatures of the app's protocol messages.
 */
public class EncryptUtil {

    /**
     * Key of a TV heartbeat: the MD5 of the user's token followed by the time in seconds, as 32
     * lower-case hex digits. A null token counts as the text "null".
     */
    public static String getHeartKey(String token, long time) {
        return EncryptUtils.encryptMD5ToString(token + time).toLowerCase(Locale.ROOT);
    }
}
