// Stand-in for the Aliyun number-auth SDK, written for this app's calls; not the SDK's code.
package com.mobile.auth.gatewayauth.model;

/** A result of the SDK as its JSON text reads: code, message and, on success, the token. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
