// Stand-in for the iFlytek speech SDK, written for this app's calls; not the SDK's code.
package com.iflytek.cloud;

/**
 * A piece of recognized text, as JSON.
 */
public class RecognizerResult {
    private final String result;

    public RecognizerResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
