// Stand-in for the iFlytek speech SDK, written for this app's calls; not the SDK's code.
package com.iflytek.cloud;

/**
 * Result codes.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The speech service is not available here. */
    public static final int ERROR_NOT_AVAILABLE = 21001;
}
