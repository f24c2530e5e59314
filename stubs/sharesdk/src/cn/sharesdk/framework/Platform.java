// Stand-in for ShareSDK, written for this app's calls; not the SDK's code.
package cn.sharesdk.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A social platform (login, user info, sharing). No platform client is available here: every
 * request ends in the listener's onError with an exception "分享不可用" (a share) or "登录不可用"
 * (a login), delivered on the main thread (so a listener set right after the request still gets
 * it); onComplete is never called.
 */
public abstract class Platform {
    /** Share type: an image. */
    public static final int SHARE_IMAGE = 1;
    /** Share type: a web page link. */
    public static final int SHARE_WEBPAGE = 2;
    /** Share type: a video. */
    public static final int SHARE_VIDEO = 3;
    /** Share type: a WeChat mini program. */
    public static final int SHARE_WXMINIPROGRAM = 4;

    private static final String TAG = "ShareSDK";
    /** Action code passed to the listener for a user info request. */
    private static final int ACTION_USER_INFO = 1;
    /** Action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /** Name of the platform, the same as its class's NAME. */
    public abstract String getName();

    /** The stored account (always empty here). */
    public PlatformDb getDb() {
        return db;
    }

    /** Whether a login is stored and still valid: never here. */
    public boolean isAuthValid() {
        return false;
    }

    /** Drops the stored account; there is none here. */
    public void removeAccount(boolean removeCookie) {
    }

    /**
     * Tells on the main thread whether the platform's client app can be used: false here.
     */
    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        mainHandler.post(() -> callback.onCallback(false));
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Needed by the Kotlin property syntax ThirdLoginView sets the listener with. */
    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** True turns single sign-on through the client app off; nothing to switch here. */
    public void SSOSetting(boolean disable) {
    }

    /** Asks for the user's info (logging in first); ends in onError "登录不可用". */
    public void showUser(String account) {
        fail(ACTION_USER_INFO);
    }

    /** Shares the given content; ends in onError "分享不可用". */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        Log.w(TAG, getName() + " not available");
        mainHandler.post(() -> {
            PlatformActionListener l = listener;
            if (l != null) {
                l.onError(this, action, new UnsupportedOperationException(action == ACTION_SHARE ? "分享不可用" : "登录不可用"));
            }
        });
    }

    /**
     * What to share. Nothing is shared here, so the values are not kept.
     */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        /** Link behind the title (QQ). */
        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        /** Network address of the image. */
        public void setImageUrl(String imageUrl) {
        }

        /** Local file of the image. */
        public void setImagePath(String imagePath) {
        }

        public void setImageData(Bitmap imageData) {
        }

        /** Local file to share (Douyin). */
        public void setFilePath(String filePath) {
        }

        /** One of the SHARE_ constants of {@link Platform}. */
        public void setShareType(int shareType) {
        }

        /** Original id of the WeChat mini program. */
        public void setWxUserName(String wxUserName) {
        }

        /** Page path inside the WeChat mini program. */
        public void setWxPath(String wxPath) {
        }

        /** Which version of the mini program opens (0: release). */
        public void setWxMiniProgramType(int wxMiniProgramType) {
        }

        /** Activity the share starts from. */
        public void setActivity(Activity activity) {
        }
    }
}
