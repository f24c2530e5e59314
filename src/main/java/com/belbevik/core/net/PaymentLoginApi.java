package com.belbevik.core.net;

/**
 * The payment account's requests (scan-to-login).
 */
public class PaymentLoginApi {

    public static NetServer getNetServer() {
        return ApiCore.init();
    }
}
