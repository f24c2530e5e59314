// Stand-in for MobPush SDK, written for this app's calls; not the SDK's code.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A push notification. None is ever created here, as no push service runs; it is Serializable
 * because the app passes it on in a Bundle.
 */
public class MobPushNotifyMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mobNotifyId;
    private String channelName;
    private String content;
    private HashMap<String, String> extrasMap;

    /** Id of the notification. */
    public String getMobNotifyId() {
        return mobNotifyId;
    }

    /** Name of the channel that delivered it. */
    public String getChannelName() {
        return channelName;
    }

    /** Text of the notification. */
    public String getContent() {
        return content;
    }

    /** Extra key/value data sent with it, or null. */
    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{mobNotifyId=" + mobNotifyId + ", channelName=" + channelName
                + ", content=" + content + ", extrasMap=" + extrasMap + "}";
    }
}
