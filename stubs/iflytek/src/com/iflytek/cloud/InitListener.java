// Stand-in for the iFlytek speech SDK, written for this app's calls; not the SDK's code.
package com.iflytek.cloud;

/**
 * Told how creating a recognizer went.
 */
public interface InitListener {
    void onInit(int code);
}
