// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.framework;

/**
 * The account a platform stored after a login. No login can succeed here, so it is always empty.
 */
public class PlatformDb {

    /** Nickname of the account; null when none is stored. */
    public String getUserName() {
        return null;
    }

    /** Id of the account on the platform; null when none is stored. */
    public String getUserId() {
        return null;
    }

    /** Access token; null when none is stored. */
    public String getToken() {
        return null;
    }

    /** "m", "f" or null when unknown. */
    public String getUserGender() {
        return null;
    }

    /** Avatar URL; null when none is stored. */
    public String getUserIcon() {
        return null;
    }

    /** When the token expires, in epoch milliseconds; 0 when none is stored. */
    public long getExpiresTime() {
        return 0;
    }

    /** The stored account as JSON text: "{}" as nothing is stored. */
    public String exportData() {
        return "{}";
    }
}
