// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Receives the outcome of a platform action (login, user info, share).
 */
public interface PlatformActionListener {
    /** The action succeeded; the map holds what the platform returned. */
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    /** The action failed. */
    void onError(Platform platform, int action, Throwable error);

    /** The user cancelled the action. */
    void onCancel(Platform platform, int action);
}
