package com.belbevik.core.net.gson;

import java.io.IOException;

/**
 * An answer the server refused, with its message.
 */
public class ResultException extends IOException {

    private final String errmsg;

    public ResultException(String errmsg) {
        super(errmsg);
        this.errmsg = errmsg;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
