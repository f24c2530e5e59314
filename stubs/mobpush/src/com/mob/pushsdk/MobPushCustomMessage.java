// Stand-in for MobPush SDK, written for this app's calls; not the SDK's code.
package com.mob.pushsdk;

/**
 * A custom (pass-through) push message. None is ever created here, as no push service runs.
 */
public class MobPushCustomMessage {
}
