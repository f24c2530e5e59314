package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Checks a scanned coupon code ("coupon://..."), looked up by route "/ticket/qrcode_verify".
 */
public interface QrCodeVerifyProvider extends IProvider {

    void verify(String code);
}
