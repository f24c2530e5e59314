// Stand-in for MobPush SDK, written for this app's calls; not the SDK's code.
package com.mob.pushsdk;

import android.content.Context;

/**
 * Receives push events. The push service is not available here, so no event is ever delivered.
 */
public interface MobPushReceiver {
    /** A custom (pass-through) message arrived. */
    void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    /** A notification arrived. */
    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    /** The user opened a notification. */
    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    /** Result of a tag operation; errorCode 0 means success. */
    void onTagsCallback(Context context, String[] tags, int operation, int errorCode);

    /** Result of an alias operation; errorCode 0 means success. */
    void onAliasCallback(Context context, String alias, int operation, int errorCode);
}
