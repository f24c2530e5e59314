// Stand-in for JPush SDK, written for this app's calls; not the SDK's code.
package cn.jpush.android.api;

/**
 * A notification as handed to the app (the app parses it from JSON with Gson).
 */
public class NotificationMessage {
    /** Extras of the notification, as JSON text. */
    public String notificationExtras;
}
