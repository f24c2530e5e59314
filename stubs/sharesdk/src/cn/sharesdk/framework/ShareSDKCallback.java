// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.framework;

/**
 * Receives one answer of a ShareSDK query.
 */
public interface ShareSDKCallback<T> {
    void onCallback(T result);
}
