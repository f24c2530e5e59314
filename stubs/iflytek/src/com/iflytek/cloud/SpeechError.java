// Stand-in for the iFlytek speech SDK, written for this app's calls; not the SDK's code.
package com.iflytek.cloud;

/**
 * Why recognition failed.
 */
public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + code + ")" : getMessage();
    }
}
