package com.belbevik.core.util;

import com.belbevik.core.common.Constant;
import com.tencent.mmkv.MMKV;

/**
 * Persistent flag for the user agreement, kept in MMKV under {@link Constant#USER_AGREEMENT}.
 */
public class StorageUtil {

    /**
     * True once the user has accepted the agreement and it has not been reset since.
     */
    public static boolean getUserAgreement() {
        return MMKV.defaultMMKV().decodeBool(Constant.USER_AGREEMENT, false);
    }

    /**
     * Records that the user accepted the agreement.
     */
    public static void saveUserAgreement() {
        MMKV.defaultMMKV().encode(Constant.USER_AGREEMENT, true);
    }

    /**
     * Clears the acceptance, e.g. after a newer privacy version, so the dialog shows again.
     */
    public static void setUserAgreementFalse() {
        MMKV.defaultMMKV().encode(Constant.USER_AGREEMENT, false);
    }
}
